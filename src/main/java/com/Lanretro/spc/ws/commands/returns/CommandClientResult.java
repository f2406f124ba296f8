/*
 * Command result that adds a list pairing each client or group GUID with an int error code.
 */
package com.lanretro.spc.ws.commands.returns;

import java.util.List;

public class CommandClientResult extends CommandResult {
	
	
	public List<CommandComputerGUIDError> clientOrGroupGUID;
	
	public CommandClientResult(){}
	
	public CommandClientResult(String commandId, List<CommandComputerGUIDError> clientOrGroupGUID)
	{
		super(commandId);
		this.clientOrGroupGUID = clientOrGroupGUID;
	}
	
}
