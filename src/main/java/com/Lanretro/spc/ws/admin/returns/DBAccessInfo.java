package com.lanretro.spc.ws.admin.returns;

/**
 * The access details of the database the server runs on.
 */
public class DBAccessInfo {

	/**
	 * Every field starts null, and each setter stores its value as given, without checks.
	 */
	private String databaseInstanceId;
	private String driverName;
	private String driverVersion;
	private String databaseName;
	private String serverAddress;
	/**
	 * Holds the user name only; this class has no password field.
	 */
	private String userName;
	private String databaseUrl;
	
	public String getDatabaseInstanceId() {
		return databaseInstanceId;
	}
	public void setDatabaseInstanceId(String databaseInstanceId) {
		this.databaseInstanceId = databaseInstanceId;
	}
	public String getDriverName() {
		return driverName;
	}
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	public String getDriverVersion() {
		return driverVersion;
	}
	public void setDriverVersion(String driverVersion) {
		this.driverVersion = driverVersion;
	}
	public String getDatabaseName() {
		return databaseName;
	}
	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}
	public String getServerAddress() {
		return serverAddress;
	}
	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getDatabaseUrl() {
		return databaseUrl;
	}
	public void setDatabaseUrl(String databaseUrl) {
		this.databaseUrl = databaseUrl;
	}
}
