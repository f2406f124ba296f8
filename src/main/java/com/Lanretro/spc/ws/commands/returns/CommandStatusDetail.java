/*
 * Public-field record of one client's progress on a command: times, computer and user identity,
 * client id, and state and sub-state ids with a description, all starting null.
 */
package com.lanretro.spc.ws.commands.returns;

public class CommandStatusDetail {

	
	
	// Member Variables

	public String cmdId = null;
	public String beginTime = null;
	public String lastUpdateTime = null;
	public String computerName = null;
	public String computerIp = null;
	public String domainName = null;
	public String currentLoginUser = null;
	public String stateId = null;
	public String subStateId = null;
	public String subStateDesc = null;		
	public String clientId = null;	
	

	public CommandStatusDetail()
	{
		
	}
}
