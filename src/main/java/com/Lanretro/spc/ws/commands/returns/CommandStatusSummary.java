/*
 * Public-field summary of one command, with progress and affected-client counts starting at 0.
 */
package com.lanretro.spc.ws.commands.returns;

public class CommandStatusSummary {

	
	
	// Member Variables

	public String cmdId;
	public String cmdName;
	public String cmdDesc; 	
	public String adminId;
	public String createTime;
	public int percentComplete = 0;
	public int clientsAffected = 0;
	
	
	public CommandStatusSummary()
	{
	
	}
	
}
