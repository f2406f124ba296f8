/*
 * Returns a list of command summaries as a CommandResult.
 */
package com.lanretro.spc.ws.commands.returns;

import java.util.List;

public class CommandStatusSummaryResult extends CommandResult {

	
	
	public final long wsVersionNumber=1;
	
	public List<CommandStatusSummary> cmdStatusSummary;
	
	public CommandStatusSummaryResult()
	{
		
	}
	
	public CommandStatusSummaryResult(List<CommandStatusSummary> cmdStatusSummary)
	{
		// super(null) leaves cmdId null and, with FINEST logging on, logs it as null.
		super(null);
		this.cmdStatusSummary = cmdStatusSummary;
	}
}
