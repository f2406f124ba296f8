package com.lanretro.spc.ws.clients.returns;

/**
 * Holds the id and name of a management server list.
 */
public class ManagementServerList {

	
	
	public String managementServerListId=null;
	public String managementServerListName=null;



	/**
	 * Leaves both fields null until a setter is called.
	 */
	public ManagementServerList()
	{




	}



	/**
	 * @param managementServerListId the managementServerListId to set
	 */
	public void setManagementServerListId(String managementServerListId) {
		this.managementServerListId = managementServerListId;
	}



	/**
	 * @param managementServerListName the managementServerListName to set
	 */
	public void setManagementServerListName(String managementServerListName) {
		this.managementServerListName = managementServerListName;
	}
	
	
}
