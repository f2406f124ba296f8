/*
 * Base record of log upload and size and age limits, extended without changes by the control,
 * packet, security-and-risk, system and traffic log settings classes. Fields are public and have
 * setters but no getters.
 */
package com.lanretro.spc.ws.clients.returns;

public class LogSettings {

	
	
	/**
	 * Boxed fields stay null until set, so null means no value was given.
	 */
	public  Boolean uploadEnabled;
	public  Integer logMaxSize;
	public  Integer logMaxDays;
	public  Integer logMaxDamperPeriod;
	public  Integer logMaxDamperIdleTime;
	public  Integer maxUploadSize;

	public LogSettings(){

	}

	public void setUploadEnabled(Boolean uploadEnabled) {
		this.uploadEnabled = uploadEnabled;
	}

	public void setLogMaxSize(Integer logMaxSize) {
		this.logMaxSize = logMaxSize;
	}

	public void setLogMaxDays(Integer logMaxDays) {
		this.logMaxDays = logMaxDays;
	}

	public void setLogMaxDamperPeriod(Integer logMaxDamperPeriod) {
		this.logMaxDamperPeriod = logMaxDamperPeriod;
	}

	public void setLogMaxDamperIdleTime(Integer logMaxDamperIdleTime) {
		this.logMaxDamperIdleTime = logMaxDamperIdleTime;
	}

	public void setMaxUploadSize(Integer maxUploadSize) {
		this.maxUploadSize = maxUploadSize;
	}
	
	
}
