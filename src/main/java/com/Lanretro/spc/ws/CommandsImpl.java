/*
 * Exposes remote command operations as SOAP methods. Each run method maps its call to a fixed
 * command name and hands CommandsUtil the injected context, the target and an optional reboot
 * option, then returns CommandsUtil's result unchanged. The target is either a list of computer
 * GUIDs or one group GUID. The scan variants first check that the caller's scan type is one of
 * three exact strings. The status methods pass time bounds, a record list input, or a result id
 * with paging numbers straight through. Only clearCommandDetailList runs session validation and a
 * permission check here before acting, and the class keeps no state beyond the context.
 */
package com.lanretro.spc.ws;

import com.sygate.scm.server.util.ServerLogger;
import com.lanretro.spc.ws.commands.CommandsUtil;
import com.lanretro.spc.ws.commands.returns.CommandClientResult;
import com.lanretro.spc.ws.commands.returns.CommandResult;
import com.lanretro.spc.ws.commands.returns.CommandStatusDetailResult;
import com.lanretro.spc.ws.commands.returns.CommandStatusSummaryResult;
import com.lanretro.spc.ws.commands.returns.RebootOptions;
import com.lanretro.spc.ws.inputs.RecordListInput;
import com.lanretro.spc.ws.session.SessionUtil;
import com.lanretro.spc.ws.util.returns.BadArgumentFault;
import com.lanretro.spc.ws.util.returns.InsufficientAccessFault;
import com.lanretro.spc.ws.util.returns.InvalidSessionFault;
import com.lanretro.spc.ws.util.returns.SpcFault;

import java.util.logging.Level;

import javax.annotation.Resource;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;

@WebService
public class CommandsImpl {


	/**
	 * The container injects this context, which gives access to the request being served. Every
	 * method passes it along rather than keeping request data in fields.
	 */
	@Resource 
	WebServiceContext wsContext;


	/*********************************************** Run Client Commands ******************************************************/

	@WebMethod
	public CommandClientResult runClientCommandUpdateContent(
			@WebParam(name = "computerGUIDList") String[] computerGUIDList) 
	throws SpcFault, InvalidSessionFault, InsufficientAccessFault, BadArgumentFault {
		// Sends Update_Now to each GUID in the list. The fourth argument is null here; in this
		// class only the reboot methods pass a non-null option.
		return CommandsUtil.runClientCommand(wsContext, computerGUIDList, "Update_Now", null);
	}

	@WebMethod
	public CommandClientResult runClientCommandDisableNTP(
			@WebParam(name = "computerGUIDList") String[] computerGUIDList) 
	throws SpcFault, InvalidSessionFault, BadArgumentFault, InsufficientAccessFault {
		// The command string sent is FwOff, and the next method sends FwOn. The group methods of
		// the same names send the same strings, so the client and group sides stay in step.
		return CommandsUtil.runClientCommand(wsContext, computerGUIDList, "FwOff", null);
	}

	@WebMethod
	public CommandClientResult runClientCommandEnableNTP(
			@WebParam(name = "computerGUIDList") String[] computerGUIDList) 
	throws SpcFault, InvalidSessionFault, BadArgumentFault, InsufficientAccessFault {
		return CommandsUtil.runClientCommand(wsContext, computerGUIDList, "FwOn", null);
	}

	@WebMethod
	public CommandClientResult runClientCommandEnableAP(
			@WebParam(name = "computerGUIDList") String[] computerGUIDList) 
			throws SpcFault, InvalidSessionFault, BadArgumentFault, InsufficientAccessFault {
		return CommandsUtil.runClientCommand(wsContext, computerGUIDList, "ApOn", null);
	}

	@WebMethod
	public CommandClientResult runClientCommandReboot(
			@WebParam(name = "computerGUIDList") String[] computerGUIDList,
			@WebParam(name = "rebootOption") RebootOptions rebootOption) 
	throws SpcFault, InvalidSessionFault, BadArgumentFault, InsufficientAccessFault {
		// The caller's rebootOption is forwarded exactly as received. This class does not check
		// it, so a null value reaches CommandsUtil as null.
		return CommandsUtil.runClientCommand(wsContext, computerGUIDList, "Reboot", rebootOption);
	}


	/**
	 * Accepts exactly ScanNow_Full, ScanNow_Quick or ScanNow_Custom and forwards the same string
	 * as the command name. The match is case-sensitive and does not trim.
	 */
	@WebMethod
	public CommandClientResult runClientCommandScan(
			@WebParam(name = "computerGUIDList") String[] computerGUIDList,
			@WebParam(name = "scanType") String scanType) 
	throws SpcFault, BadArgumentFault, InvalidSessionFault, InsufficientAccessFault {
		// Null, empty or whitespace-only values fail here with the blank message. Trim is used
		// only for this test, so " ScanNow_Full" with a leading space passes this check, matches
		// no case below, and ends at the final fault.
		if(scanType == null || scanType.trim().equals("")){
			throw new BadArgumentFault("Scan Type value is blank");
		}
		else if(scanType.equals("ScanNow_Full")){
			return CommandsUtil.runClientCommand(wsContext, computerGUIDList, "ScanNow_Full", null);
		}
		else if(scanType.equals("ScanNow_Quick")){
			return CommandsUtil.runClientCommand(wsContext, computerGUIDList, "ScanNow_Quick", null);
		}
		else if(scanType.equals("ScanNow_Custom")){
			return CommandsUtil.runClientCommand(wsContext, computerGUIDList, "ScanNow_Custom", null);
		}else{
			// Any other non-blank value is rejected before anything is sent, for example
			// "scannow_full" or "Update_ScanNow_Full".
			throw new BadArgumentFault("Scan Type value did not match any of the cases");
		}
	}
	
	/**
	 * Uses the same blank and exact-match checks as runClientCommandScan, but accepts only the
	 * three Update_ prefixed names. A plain "ScanNow_Full" is rejected here.
	 */
	@WebMethod
	public CommandClientResult runClientCommandUpdateContentAndScan(
			@WebParam(name = "computerGUIDList") String[] computerGUIDList,
			@WebParam(name = "scanType") String scanType) 
	throws SpcFault, BadArgumentFault, InvalidSessionFault, InsufficientAccessFault {
		if(scanType == null || scanType.trim().equals("")){
			throw new BadArgumentFault("Scan Type value is blank");
		}
		else if(scanType.equals("Update_ScanNow_Full")){
			return CommandsUtil.runClientCommand(wsContext, computerGUIDList, "Update_ScanNow_Full", null);
		}
		else if(scanType.equals("Update_ScanNow_Quick")){
			return CommandsUtil.runClientCommand(wsContext, computerGUIDList, "Update_ScanNow_Quick", null);
		}
		else if(scanType.equals("Update_ScanNow_Custom")){
			return CommandsUtil.runClientCommand(wsContext, computerGUIDList, "Update_ScanNow_Custom", null);
		}else{
			throw new BadArgumentFault("Scan Type value did not match any of the cases");
		}
	}
	
	
	/*********************************************** Run Group Commands ******************************************************/

	@WebMethod
	public CommandResult runGroupCommandUpdateContent(
			@WebParam(name = "groupGUID") String groupGUID) 
	throws SpcFault, InvalidSessionFault, InsufficientAccessFault, BadArgumentFault {
		// Group methods target one group GUID instead of a list and return CommandResult rather
		// than CommandClientResult. They use the same command names as their client counterparts.
		return CommandsUtil.runGroupCommand(wsContext, groupGUID, "Update_Now", null);
	}

	@WebMethod
	public CommandResult runGroupCommandDisableNTP(
			@WebParam(name = "groupGUID") String groupGUID) 
	throws SpcFault, InvalidSessionFault, InsufficientAccessFault, BadArgumentFault {
		return CommandsUtil.runGroupCommand(wsContext,groupGUID, "FwOff", null);
	}

	@WebMethod
	public CommandResult runGroupCommandEnableNTP(
			@WebParam(name = "groupGUID") String groupGUID) 
	throws SpcFault, InvalidSessionFault, InsufficientAccessFault, BadArgumentFault {
		return CommandsUtil.runGroupCommand(wsContext, groupGUID, "FwOn", null);
	}

	@WebMethod
	public CommandResult runGroupCommandEnableAP(
			@WebParam(name = "groupGUID") String groupGUID) 
	throws SpcFault, InvalidSessionFault, InsufficientAccessFault, BadArgumentFault {
		return CommandsUtil.runGroupCommand(wsContext, groupGUID, "ApOn", null);
	}

	@WebMethod
	public CommandResult runGroupCommandReboot(
			@WebParam(name = "groupGUID") String groupGUID,
			@WebParam(name = "rebootOption") RebootOptions rebootOption) 
	throws SpcFault, InvalidSessionFault, InsufficientAccessFault, BadArgumentFault {
		// As with the client reboot, rebootOption is forwarded unchecked, including null.
		return CommandsUtil.runGroupCommand(wsContext, groupGUID, "Reboot", rebootOption);
	}


	@WebMethod
	public CommandResult runGroupCommandScan(
			@WebParam(name = "groupGUID") String groupGUID,
			@WebParam(name = "scanType") String scanType) 
	throws SpcFault, BadArgumentFault, InvalidSessionFault, InsufficientAccessFault {
		// Validation is identical to runClientCommandScan; only the target changes to the single
		// group.
		if(scanType == null || scanType.trim().equals("")){
			throw new BadArgumentFault("Scan Type value is blank");
		}
		else if(scanType.equals("ScanNow_Full")){
			return CommandsUtil.runGroupCommand(wsContext, groupGUID, "ScanNow_Full", null);
		}
		else if(scanType.equals("ScanNow_Quick")){
			return CommandsUtil.runGroupCommand(wsContext, groupGUID, "ScanNow_Quick", null);
		}
		else if(scanType.equals("ScanNow_Custom")){
			return CommandsUtil.runGroupCommand(wsContext, groupGUID, "ScanNow_Custom", null);
		}else{
			throw new BadArgumentFault("Scan Type value did not match any of the cases");
		}
	}
	
	@WebMethod
	public CommandResult runGroupCommandUpdateContentAndScan(
			@WebParam(name = "groupGUID") String groupGUID,
			@WebParam(name = "scanType") String scanType) 
	throws SpcFault, BadArgumentFault, InvalidSessionFault, InsufficientAccessFault {
		// Accepts only the Update_ prefixed scan names, like runClientCommandUpdateContentAndScan.
		if(scanType == null || scanType.trim().equals("")){
			throw new BadArgumentFault("Scan Type value is blank");
		}
		else if(scanType.equals("Update_ScanNow_Full")){
			return CommandsUtil.runGroupCommand(wsContext, groupGUID, "Update_ScanNow_Full", null);
		}
		else if(scanType.equals("Update_ScanNow_Quick")){
			return CommandsUtil.runGroupCommand(wsContext, groupGUID, "Update_ScanNow_Quick", null);
		}
		else if(scanType.equals("Update_ScanNow_Custom")){
			return CommandsUtil.runGroupCommand(wsContext, groupGUID, "Update_ScanNow_Custom", null);
		}else{
			throw new BadArgumentFault("Scan Type value did not match any of the cases");
		}
	}

	
	/*********************************************** Get Command Results ******************************************************/

	@WebMethod
	public CommandStatusSummaryResult getCommandStatusSummary(
			@WebParam(name = "beginTime") String beginTime) 
	throws SpcFault, BadArgumentFault, InvalidSessionFault, InsufficientAccessFault {
		// beginTime is passed on as the raw string with no parsing in this class. This calls the
		// two-argument CommandsUtil overload, while the next method uses the three-argument one
		// that adds endTime.
		return CommandsUtil.getCommandStatusSummary(wsContext, beginTime);
	}


	@WebMethod
	public CommandStatusSummaryResult getCommandStatusSummaryEndTime(
			@WebParam(name = "beginTime") String beginTime, 
			@WebParam(name = "endTime") String endTime) 
	throws SpcFault, BadArgumentFault, InvalidSessionFault, InsufficientAccessFault {
		return CommandsUtil.getCommandStatusSummary(wsContext, beginTime, endTime);
	}
	
	
	@WebMethod
	public CommandStatusDetailResult getCommandStatusDetail(
			@WebParam(name = "recordListInput") RecordListInput  recordListInput) 
	throws SpcFault, BadArgumentFault, InvalidSessionFault, InsufficientAccessFault {
		// The whole RecordListInput goes to CommandsUtil as received, so any checks on its fields
		// happen there.
		return CommandsUtil.getCommandStatusDetail(wsContext, recordListInput);
	}
	

	@WebMethod
	public CommandStatusDetailResult getCommandDetailPage(
			@WebParam(name = "resultId") String resultId, 
			@WebParam(name = "start") int start, 
			@WebParam(name = "count") int count) 
	throws SpcFault, BadArgumentFault, InvalidSessionFault, InsufficientAccessFault {
		// resultId, start and count go through unchecked here. Range rules, such as a negative
		// start or a zero count, are left to CommandsUtil.
		return CommandsUtil.getCommandDetailPage(wsContext, resultId, start, count);
	}
	
	
	@WebMethod
	public void clearCommandDetailList(
			@WebParam(name = "resultId") String resultId) 
	throws SpcFault, InsufficientAccessFault, InvalidSessionFault, BadArgumentFault {
		// Logs entry and the result id at FINE before any check runs, so even rejected calls leave
		// a trace.
		ServerLogger.webServiceLog(Level.FINE, "Entering Commands WebMethod: clearCommandDetailList");
		ServerLogger.webServiceLog(Level.FINE, "Parameters"
				+ "\nResult ID:" + resultId);

		// Session validation comes before the permission check, and both come before the clear. If
		// either check throws, the cached list is not touched.
		SessionUtil.validateSession(wsContext);
		CommandsUtil.checkPermissions(wsContext);
		// This call takes resultId first and the context second, which is the reverse of the other
		// CommandsUtil calls in this class.
		CommandsUtil.clearCachedList(resultId, wsContext);
	}

	
}
