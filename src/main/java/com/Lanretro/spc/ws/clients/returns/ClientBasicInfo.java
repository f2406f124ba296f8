/*
 * Mutable bean describing one client: its identity, version, domain, type, owning group, current
 * user, connection status, last check-in and policy serial. Each value has a plain getter and
 * setter pair. Every field starts as null, and no setter checks or converts its argument. Code
 * reading it must therefore treat null as "never set" rather than as a real value.
 */
package com.lanretro.spc.ws.clients.returns;

public class ClientBasicInfo 
{
	/**
	 * The id and name fields are independent Strings, so nothing stops clientId and computerId
	 * from being set inconsistently.
	 */
	private String clientId = null;
	private String clientName = null;
	private String computerId = null;
	private String clientVersion = null;
	private String clientDomainName = null;
	private String clientType = null;
	private String groupId = null;
	private String groupName = null;
	private String currentUser = null;
	/**
	 * Boxed Integer rather than int, so an unset status stays null instead of reading as zero.
	 * Unboxing it into an int while it is null throws NullPointerException.
	 */
	private Integer connStatus = null;
	/**
	 * Kept as a String exactly as supplied; nothing here parses it or orders it as a time.
	 */
	private String  lastCheckin = null;	
	private String policySerialNumber = null;
		
	
	public String getClientId() {
		return clientId;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}


	public String getClientName() {
		return clientName;
	}
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}


	public String getComputerId() {
		return computerId;
	}
	public void setComputerId(String computerId) {
		this.computerId = computerId;
	}


	public String getClientVersion() {
		return clientVersion;
	}
	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}
	public String getClientDomainName() {
		return clientDomainName;
	}
	public void setClientDomainName(String clientDomainName) {
		this.clientDomainName = clientDomainName;
	}


	public String getClientType() {
		return clientType;
	}
	public void setClientType(String clientType) {
		this.clientType = clientType;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getCurrentUser() {
		return currentUser;
	}
	public void setCurrentUser(String currentUser) {
		this.currentUser = currentUser;
	}
	public Integer getConnStatus() {
		return connStatus;
	}
	public void setConnStatus(Integer connStatus) {
		this.connStatus = connStatus;
	}
	public String getLastCheckin() {
		return lastCheckin;
	}
	public void setLastCheckin(String lastCheckin) {
		this.lastCheckin = lastCheckin;
	}


	/**
	 * Returned as stored, so it may be null or empty if the caller never filled it in.
	 */
	public String getPolicySerialNumber() {
		return policySerialNumber;
	}


	public void setPolicySerialNumber(String policySerialNumber) {
		this.policySerialNumber = policySerialNumber;
	}
}
