/*
 * Holds one administrator's account record as a plain data object. Its fields are public and are
 * read through getters, and with no setters the constructors fill them in one call. Every instance
 * carries wsVersionNumber 1.
 */
package com.lanretro.spc.ws.admin.returns;

public class AdminInfo {
	
	/**
	 * Final and set inline, so each instance reports 1 and no constructor or caller can change it.
	 */
	public final long wsVersionNumber = 1L;
	
	//Account
	public String adminUser;
	//Name
	public String adminUserFullName;
	//Level
	public int adminType;
	//Unique ID for administrator
	public String adminId;
	//Timestamp of the last login of this administrator to the Management Server
	public String timeStamp;
	
	public AdminInfo() {

	}

	/**
	 * Leaves adminType at the int default of 0; use the five-argument constructor to carry a
	 * level.
	 */
	public AdminInfo(String adminId, String adminUser, String adminUserFullName, String timeStamp) {
		this.adminId = adminId;
		this.adminUser = adminUser;
		this.adminUserFullName = adminUserFullName;
		this.timeStamp = timeStamp;
	}

	public AdminInfo(String adminId, String adminUser, String adminUserFullName, int adminType, String timeStamp) {
		this.adminId = adminId;
		this.adminUser = adminUser;
		this.adminUserFullName = adminUserFullName;
		this.adminType = adminType;
		this.timeStamp = timeStamp;
	}

	public String getadminUser() {
		return adminUser;
	}

	public String getadminUserFullName() {
		return adminUserFullName;
	}

	public int getadminType() {
		return adminType;
	}

	public String getAdminId() {
		return adminId;
	}

	public String getTimeStamp() {
		return timeStamp;
	}
}
