/*
 * Holds three site-wide feature flags as a bean; each is a primitive boolean, so all read false
 * until set.
 */
package com.lanretro.spc.ws.admin.returns;

public class SiteGeneralSettings {
	
	private boolean passwordFeatures;
	private boolean appLearning;
	private boolean dataCollection;
	
	/**
	 * Uses a get prefix where the other two flags use is; both forms are valid bean accessors for
	 * a boolean, so code reading this flag must call getPasswordFeatures.
	 */
	public boolean getPasswordFeatures() {
		return passwordFeatures;
	}
	public void setPasswordFeatures(boolean passwordFeatures) {
		this.passwordFeatures = passwordFeatures;
	}
	public boolean isAppLearning() {
		return appLearning;
	}
	public void setAppLearning(boolean appLearning) {
		this.appLearning = appLearning;
	}
	public boolean isDataCollection() {
		return dataCollection;
	}
	public void setDataCollection(boolean dataCollection) {
		this.dataCollection = dataCollection;
	}


	
}
