/*
 * Bundles the lu schedule, content types and languages, plus the last successful and last
 * attempted run, as a mutable bean with plain accessors.
 */
package com.lanretro.spc.ws.admin.returns;

import java.util.List;

public class LuInfo {
	/**
	 * luFrequency is a free-form String and luInterval a boxed Integer that may be null; nothing
	 * here relates the two or checks their values.
	 */
	private String luFrequency;
    private Integer luInterval;
	private List<String>luContentTypes;
	private List<String>luLanguages;
	/**
	 * Both run markers are plain strings, so their format is whatever the setter was given, and no
	 * ordering between them is enforced.
	 */
	private String lastSuccessfulLu;
	private String lastAttemptedLu;

	
	public String getLastSuccessfulLu() {
		return lastSuccessfulLu;
	}
	public void setLastSuccessfulLu(String lastSuccessfulLu) {
		this.lastSuccessfulLu = lastSuccessfulLu;
	}
	public String getLastAttemptedLu() {
		return lastAttemptedLu;
	}
	public void setLastAttemptedLu(String lastAttemptedLu) {
		this.lastAttemptedLu = lastAttemptedLu;
	}
	public String getLuFrequency() {
		return luFrequency;
	}
	public void setLuFrequency(String luFrequency) {
		this.luFrequency = luFrequency;
	}
	public Integer getLuInterval() {
		return luInterval;
	}
	public void setLuInterval(Integer luInterval) {
		this.luInterval = luInterval;
	}
	public List<String> getLuContentTypes() {
		return luContentTypes;
	}
	/**
	 * Keeps the caller's list reference, as the languages setter does too, so edits to either list
	 * after setting are visible here.
	 */
	public void setLuContentTypes(List<String> luContentTypes) {
		this.luContentTypes = luContentTypes;
	}
	public List<String> getLuLanguages() {
		return luLanguages;
	}
	public void setLuLanguages(List<String> luLanguages) {
		this.luLanguages = luLanguages;
	}
}
