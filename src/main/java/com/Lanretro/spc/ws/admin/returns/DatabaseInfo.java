package com.lanretro.spc.ws.admin.returns;

/**
 * Carries the same fixed version value as the other top-level return types.
 */
public class DatabaseInfo {
	
	public final long wsVersionNumber = 1L;
	
	private DBGeneralInfo generalInfo = null;
	private DBAccessInfo accessInfo = null;
	private DBManagementSettings managementInfo = null;

	/**
	 * Creates all three sections up front, so the getters return non-null until a setter stores
	 * null.
	 */
	public DatabaseInfo() {
		super();
		generalInfo = new DBGeneralInfo();
		accessInfo = new DBAccessInfo();
		managementInfo = new DBManagementSettings();
	}
	/**
	 * @return the generalInfo
	 */
	public DBGeneralInfo getGeneralInfo() {
		return generalInfo;
	}
	/**
	 * @param generalInfo the generalInfo to set
	 */
	public void setGeneralInfo(DBGeneralInfo generalInfo) {
		this.generalInfo = generalInfo;
	}
	/**
	 * @return the accessInfo
	 */
	public DBAccessInfo getAccessInfo() {
		return accessInfo;
	}
	/**
	 * @param accessInfo the accessInfo to set
	 */
	public void setAccessInfo(DBAccessInfo accessInfo) {
		this.accessInfo = accessInfo;
	}
	/**
	 * @return the managementInfo
	 */
	public DBManagementSettings getManagementInfo() {
		return managementInfo;
	}
	/**
	 * @param managementInfo the managementInfo to set
	 */
	public void setManagementInfo(DBManagementSettings managementInfo) {
		this.managementInfo = managementInfo;
	}

}
