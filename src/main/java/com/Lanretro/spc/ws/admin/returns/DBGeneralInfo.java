package com.lanretro.spc.ws.admin.returns;

/**
 * The product and description of the database the server runs on.
 */
public class DBGeneralInfo {

	/**
	 * Every field starts null and is stored as given. Nothing here ties refId to the other fields.
	 */
	private String databaseProductName;
	private String databaseProductVersion;
	private String description;
	private String refId;
	
	public String getDatabaseProductName() {
		return databaseProductName;
	}
	public void setDatabaseProductName(String databaseProductName) {
		this.databaseProductName = databaseProductName;
	}
	public String getDatabaseProductVersion() {
		return databaseProductVersion;
	}
	public void setDatabaseProductVersion(String databaseProductVersion) {
		this.databaseProductVersion = databaseProductVersion;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getRefId() {
		return refId;
	}
	public void setRefId(String refId) {
		this.refId = refId;
	}
}
