/*
 * Holds whether network application monitoring is on for a client group and the action it uses.
 */
package com.lanretro.spc.ws.clients.returns;

public class ClientGroupNetAppMonitorSettings
{
	public Boolean isNetworkAppMonitorEnable;
	public String networkAppMonitorAction;
	
	public ClientGroupNetAppMonitorSettings()
	{

	}
	
	/**
	 * Takes a primitive boolean, so this setter can only make the Boolean field true or false;
	 * before the first call the field is null.
	 */
	public void setNetworkAppMonitorEnable(boolean isNetworkAppMonitorEnable) 
	{
		this.isNetworkAppMonitorEnable = isNetworkAppMonitorEnable;
	}

	public void setNetworkAppMonitorAction(String networkAppMonitorAction) 
	{		

		this.networkAppMonitorAction = networkAppMonitorAction;		


	}	
}
