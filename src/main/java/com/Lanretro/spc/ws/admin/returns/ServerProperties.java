/*
 * Combines one SiteWideInfo, one ServerSpecificInfo and a list of ServerBasicInfo into a single
 * result. All three start null, and the list is stored by reference. wsVersionNumber is fixed at 1
 * for each instance.
 */
package com.lanretro.spc.ws.admin.returns;

import java.util.List;

public class ServerProperties {
	
	public final long wsVersionNumber = 1L;
	
	private SiteWideInfo siteWideInfo;
	private ServerSpecificInfo serverSpecificInfo;
	private List<ServerBasicInfo> serverBasicInfo;
	
	public SiteWideInfo getSiteWideInfo() {
		return siteWideInfo;
	}
	public void setSiteWideInfo(SiteWideInfo siteWideInfo) {
		this.siteWideInfo = siteWideInfo;
	}
	public ServerSpecificInfo getServerSpecificInfo() {
		return serverSpecificInfo;
	}
	public void setServerSpecificInfo(ServerSpecificInfo serverSpecificInfo) {
		this.serverSpecificInfo = serverSpecificInfo;
	}
	public List<ServerBasicInfo> getServerBasicInfo() {
		return serverBasicInfo;
	}
	public void setServerBasicInfo(List<ServerBasicInfo> serverBasicInfo) {
		this.serverBasicInfo = serverBasicInfo;
	}
	
	

}
