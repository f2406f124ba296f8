/*
 * Settings bag for a client group's communication behaviour. Its public fields are read directly,
 * because the class has no getters, and its setters only assign. No setter validates or links
 * values: for example, randomizationRange is stored even when randomizationEnabled is false.
 */
package com.lanretro.spc.ws.clients.returns;

public class ClientGroupCommunicationSettings {
	
	public Boolean communicationEnabled;
	public String communicationMode;
	/**
	 * A Long that starts null; nothing here fills in a default or checks that the interval is
	 * positive.
	 */
	public Long heartbeatInterval;
	public Boolean appUploadEnable;
	public Boolean randomizationEnabled;
	public Integer randomizationRange;
	public Boolean reputationEnabled;
	public Boolean submissionsEnabled;
	/**
	 * The only field given an explicit null. The others are boxed types and get null by default,
	 * so all twelve fields start unset.
	 */
	public ManagementServerList managementServerList = null;
	public Boolean lastUsedGroupSettings;
	public Boolean lastUsedModeSettings;
	public Boolean allowClientUploadCriticalEventImmediately;

	
	/**
	 * A String constant, while heartbeatInterval is a Long, so using it as a default needs a parse
	 * such as Long.valueOf, which gives 300L. Nothing in this class applies it, so a fresh
	 * instance still has a null interval.
	 */
	public static final String DEFAULT_HEARTBEAT_INTERVAL = "300";
	
	public void setCommunicationEnabled(Boolean communicationEnabled) {
		this.communicationEnabled = communicationEnabled;
	}

	public void setCommunicationMode(String communicationMode) {
		this.communicationMode = communicationMode;
	}

	public void setHeartbeatInterval(Long heartbeatInterval) {
		this.heartbeatInterval = heartbeatInterval;
	}


	public void setRandomizationEnabled(Boolean randomizationEnabled) {
		this.randomizationEnabled = randomizationEnabled;
	}
	
	public void setRandomizationRange(Integer randomizationRange) {
		this.randomizationRange = randomizationRange;
	}

	public void setReputationEnabled(Boolean reputationEnabled) {
		this.reputationEnabled = reputationEnabled;
	}

	public void setSubmissionsEnabled(Boolean submissionsEnabled) {
		this.submissionsEnabled = submissionsEnabled;
	}

	public void setManagementServerList(ManagementServerList managementServerList) {
		this.managementServerList = managementServerList;
	}

	public void setLastUsedGroupSettings(Boolean lastUsedGroupSettings) {
		this.lastUsedGroupSettings = lastUsedGroupSettings;
	}
	
	public void setLastUsedModeSettings(Boolean lastUsedModeSettings) {
		this.lastUsedModeSettings = lastUsedModeSettings;
	}

	public void setAppUploadEnable(Boolean appUploadEnable) {
		this.appUploadEnable = appUploadEnable;
	}

	public void setAllowClientUploadCriticalEventImmediately(Boolean allowClientUploadCriticalEventImmediately) {
		this.allowClientUploadCriticalEventImmediately = allowClientUploadCriticalEventImmediately;
	}


}
