/*
 * Holds per-client status details for a command, passing result id, count and more-data flag up to
 * RecordListResult.
 */
package com.lanretro.spc.ws.commands.returns;

import com.lanretro.spc.ws.util.LogUtil;
import com.lanretro.spc.ws.util.returns.RecordListResult;

import java.util.List;
import java.util.logging.Level;

public class CommandStatusDetailResult extends RecordListResult {

	
	
	public final long wsVersionNumber=1;	
	public String cmdId;	
	public List<CommandStatusDetail> cmdStatusDetail;
	
	public CommandStatusDetailResult(){}

	public CommandStatusDetailResult(String commandId)
	{
		// Logs without the level check CommandResult uses, so the message string is always built.
		LogUtil.log(Level.FINEST, "Return: cmdId: "+commandId);
		cmdId = commandId;
	}
	
	/**
	 * Leaves cmdId null; only the String constructor sets it.
	 */
	public CommandStatusDetailResult(List<CommandStatusDetail> cmdStatusDetail)
	{
		super();
		this.cmdStatusDetail = cmdStatusDetail;
	}
	
	public CommandStatusDetailResult(String resultId, int resultCount, boolean moreData,
			List<CommandStatusDetail> cmdStatusDetail)
	{
		super(resultId, resultCount, moreData);
		this.cmdStatusDetail = cmdStatusDetail;
	}
}
