package com.lanretro.spc.ws.clients.returns;

/**
 * Groups the five parts of a client's properties into one object.
 */
public class ClientProperties {

	
	
	private ClientBasicInfo basicInfo=null;
	private ClientComputerInfo computerInfo=null;
	private ClientProTechStatus proTechStatus=null;
	private ClientNetworkInfo networkInfo=null;
	private ClientUserInfo userInfo=null;

	/**
	 * Creates an empty part for each section, so a fresh object never returns null from a getter
	 * and callers can set fields on a part at once.
	 */
	public ClientProperties() {
		
		basicInfo = new ClientBasicInfo();
		computerInfo = new ClientComputerInfo();
		proTechStatus = new ClientProTechStatus();
		networkInfo = new ClientNetworkInfo();
		userInfo = new ClientUserInfo();
	}

	
	/**
	 * @return the basicInfo
	 */
	public ClientBasicInfo getBasicInfo() {
		return basicInfo;
	}

	/**
	 * @param basicInfo the basicInfo to set
	 */
	public void setBasicInfo(ClientBasicInfo basicInfo) {
		
		// The setters store what they are given, including null, so after a set a getter may
		// return null even though the constructor never does.
		this.basicInfo = basicInfo;
	}

	/**
	 * @return the computerInfo
	 */
	public ClientComputerInfo getComputerInfo() {
		return computerInfo;
	}

	/**
	 * @param computerInfo the computerInfo to set
	 */
	public void setComputerInfo(ClientComputerInfo computerInfo) {
		this.computerInfo = computerInfo;
	}

	/**
	 * @return the proTechStatus
	 */
	public ClientProTechStatus getProTechStatus() {
		return proTechStatus;
	}

	/**
	 * @param proTechStatus the proTechStatus to set
	 */
	public void setProTechStatus(ClientProTechStatus proTechStatus) {
		this.proTechStatus = proTechStatus;
	}

	/**
	 * @return the networkInfo
	 */
	public ClientNetworkInfo getNetworkInfo() {
		return networkInfo;
	}

	/**
	 * @param networkInfo the networkInfo to set
	 */
	public void setNetworkInfo(ClientNetworkInfo networkInfo) {
		this.networkInfo = networkInfo;
	}

	/**
	 * @return the userInfo
	 */
	public ClientUserInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * @param userInfo the userInfo to set
	 */
	public void setUserInfo(ClientUserInfo userInfo) {
		this.userInfo = userInfo;
	}
	
}
