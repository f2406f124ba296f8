/*
 * Base return type for a command, holding its id and defining int codes for per-computer errors
 * and for command status stages.
 */
package com.lanretro.spc.ws.commands.returns;

import com.sygate.scm.server.util.ServerLogger;
import com.lanretro.spc.ws.util.LogUtil;

import java.util.logging.Level;

public class CommandResult {

	
	
	public static final int ERROR_COMPUTER_NOT_FOUND = 0;
	public static final int ERROR_COMMAND_NOT_IMPLEMENTED = 1;
	public static final int ERROR_GROUP_PERMISSION = 2;
	public static final int ERROR_COMMAND_PERMISSION = 3;
	public static final int ERROR_COMPUTER_IN_USER_MODE = 4;	
	
	/**
	 * Status codes 0 to 6 reuse the numbers of the error codes 0 to 4, so context tells which set
	 * a value belongs to.
	 */
	public static final int COMMAND_STATUS_INITIAL = 0;
	public static final int COMMAND_STATUS_RECEIVED = 1;
	public static final int COMMAND_STATUS_IN_PROGRESS = 2;
	public static final int COMMAND_STATUS_COMPLETED = 3;
	public static final int COMMAND_STATUS_REJECTED = 4;
	public static final int COMMAND_STATUS_CANCELLED = 5;	
	public static final int COMMAND_STATUS_ERROR = 6;
	
	public String cmdId;
	
	
	public CommandResult(){
		
	}
	
	public CommandResult(String commandId)
	{
		// Level values rise with severity, so the message is built only when the server level is
		// FINEST (300) or finer; at INFO (800) it is skipped.
		if(ServerLogger.getLogLevel().intValue() <= Level.FINEST.intValue()) 
			LogUtil.log(Level.FINEST, "Return: cmdId: "+commandId);
		cmdId = commandId;
		
	}
	
	
}
