package com.lanretro.spc.ws.clients.returns;

/**
 * Identifies a client group: its type, full path, id, name, description and domain.
 */
public class ClientGroupBasicInfo 
{
	
	/**
	 * Public fields with setters but no getters, so code can set them either way and field-based
	 * serializers read them directly.
	 */
	public String groupType;
	public String groupPath;
	public String groupId;
	public String groupName;
	public String groupDescription;
	public String domainId;
	
	
	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public void setGroupPath(String groupPath) {
		this.groupPath = groupPath;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupDescription(String groupDescription) {
		this.groupDescription = groupDescription;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

}
