package com.lanretro.spc.ws.clients.returns;

/**
 * The user of a client computer as the directory knows them; every field starts null.
 */
public class ClientUserInfo 
{
	/**
	 * The null initializers repeat the default. Any field not set stays null, and readers must
	 * expect that.
	 */
	private String userFullName = null;
	private String userEmail = null;
	private String userJobTitle = null;
	private String userDept = null;
	/**
	 * Held as text, so leading zeros and non-digits survive.
	 */
	private String userEmployeeNum = null;
	private String userEmployeeStatus = null;
	/**
	 * Phone numbers are text as given, never parsed or normalized.
	 */
	private String userOfficePhone = null;
	private String userMobilePhone = null;
	private String userHomePhone = null;
	

	public String getUserFullName() {
		return userFullName;
	}

	public void setUserFullName(String userFullName) {
		this.userFullName = userFullName;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getUserJobTitle() {
		return userJobTitle;
	}

	public void setUserJobTitle(String userJobTitle) {
		this.userJobTitle = userJobTitle;
	}

	public String getUserDept() {
		return userDept;
	}

	public void setUserDept(String userDept) {
		this.userDept = userDept;
	}

	public String getUserEmployeeNum() {
		return userEmployeeNum;
	}

	public void setUserEmployeeNum(String userEmployeeNum) {
		this.userEmployeeNum = userEmployeeNum;
	}

	public String getUserEmployeeStatus() {
		return userEmployeeStatus;
	}

	public void setUserEmployeeStatus(String userEmployeeStatus) {
		this.userEmployeeStatus = userEmployeeStatus;
	}

	public String getUserOfficePhone() {
		return userOfficePhone;
	}

	public void setUserOfficePhone(String userOfficePhone) {
		this.userOfficePhone = userOfficePhone;
	}

	public String getUserMobilePhone() {
		return userMobilePhone;
	}

	public void setUserMobilePhone(String userMobilePhone) {
		this.userMobilePhone = userMobilePhone;
	}

	public String getUserHomePhone() {
		return userHomePhone;
	}

	public void setUserHomePhone(String userHomePhone) {
		this.userHomePhone = userHomePhone;
	}
}
