/*
 * Gathers settings that apply across the site: basic site data, general flags, license counts,
 * LuInfo and the latest content per type. Every part is null until set and is stored by reference.
 */
package com.lanretro.spc.ws.admin.returns;

import java.util.List;

public class SiteWideInfo {
	
	private SiteBasicInfo siteBasicInfo;
	private SiteGeneralSettings siteGeneralSettings;
	private LicenseInfo licenseInfo;
	private LuInfo luInfo;
	/**
	 * A List keeps every entry, including two LatestContent objects with the same contentType that
	 * equals treats as equal; Collections.sort on it orders entries by type.
	 */
	private List<LatestContent> latestContentList;
	
	public SiteBasicInfo getSiteBasicInfo() {
		return siteBasicInfo;
	}
	public void setSiteBasicInfo(SiteBasicInfo siteBasicInfo) {
		this.siteBasicInfo = siteBasicInfo;
	}
	public SiteGeneralSettings getSiteGeneralSettings() {
		return siteGeneralSettings;
	}
	public void setSiteGeneralSettings(SiteGeneralSettings siteGeneralSettings) {
		this.siteGeneralSettings = siteGeneralSettings;
	}
	public LicenseInfo getLicenseInfo() {
		return licenseInfo;
	}
	public void setLicenseInfo(LicenseInfo licenseInfo) {
		this.licenseInfo = licenseInfo;
	}
	public LuInfo getLuInfo() {
		return luInfo;
	}
	public void setLuInfo(LuInfo luInfo) {
		this.luInfo = luInfo;
	}
	public List<LatestContent> getLatestContentList() {
		return latestContentList;
	}
	public void setLatestContentList(List<LatestContent> latestContentList) {
		this.latestContentList = latestContentList;
	}
	
	
	
}
