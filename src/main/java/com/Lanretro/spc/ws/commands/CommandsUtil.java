package com.lanretro.spc.ws.commands;

import com.sygate.scm.common.communicate.ResponseObject;
import com.sygate.scm.common.configobject.schema.SemClientGroup;
import com.sygate.scm.common.configobject.schema.SemClientGroupTree;
import com.sygate.scm.common.configobject.schema.SemDomain;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.configmanager.GroupManager;
import com.sygate.scm.server.consolemanager.AdminCredential;
import com.sygate.scm.server.consolemanager.WsConsoleSession;
import com.sygate.scm.server.consolemanager.requesthandler.Handler;
import com.sygate.scm.server.consolemanager.requesthandler.SendCommandHandler;
import com.sygate.scm.server.db.util.DatabaseUtilities;
import com.sygate.scm.server.servlet.RequestData;
import com.sygate.scm.server.util.ServerLogger;
import com.sygate.scm.util.GUID;
import com.lanretro.spc.ws.commands.returns.CommandClientResult;
import com.lanretro.spc.ws.commands.returns.CommandComputerGUIDError;
import com.lanretro.spc.ws.commands.returns.CommandResult;
import com.lanretro.spc.ws.commands.returns.CommandStatusDetail;
import com.lanretro.spc.ws.commands.returns.CommandStatusDetailResult;
import com.lanretro.spc.ws.commands.returns.CommandStatusSummary;
import com.lanretro.spc.ws.commands.returns.CommandStatusSummaryResult;
import com.lanretro.spc.ws.commands.returns.RebootOptions;
import com.lanretro.spc.ws.inputs.RecordListInput;
import com.lanretro.spc.ws.session.ResultCache;
import com.lanretro.spc.ws.session.SessionUtil;
import com.lanretro.spc.ws.util.AdminPermissions;
import com.lanretro.spc.ws.util.DbUtil;
import com.lanretro.spc.ws.util.LogUtil;
import com.lanretro.spc.ws.util.WSDateUtil;
import com.lanretro.spc.ws.util.WSProperties;
import com.lanretro.spc.ws.util.WebServiceUtil;
import com.lanretro.spc.ws.util.returns.BadArgumentFault;
import com.lanretro.spc.ws.util.returns.InsufficientAccessFault;
import com.lanretro.spc.ws.util.returns.InvalidSessionFault;
import com.lanretro.spc.ws.util.returns.SpcFault;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.ws.WebServiceContext;

import org.w3c.dom.Document;

/**
 * Helper methods behind the command web methods. Commands go to the client computers through the
 * server's SendCommand console handler, which records each command and keeps the state of every
 * computer it was sent to; the status methods read that state back. Each web method follows the
 * order of the other services: decode inputs when encoding is allowed, validate the session, check
 * privileges, do the work, encode the outputs, then audit success or failure.
 */
public class CommandsUtil {

	/**
	 * The command each name stands for, with the disallowed-command code that withholds it from an
	 * administrator (SemAdminPrivilege.DisallowedCommand): scans 0xF1 (quick), 0xF2 (full) and 0xF3
	 * (custom, withheld with either of the other two), 0xF4 restart, 0xF6 content update, 0xF7 the
	 * client's protection services. An update and scan needs the rights of both of its parts.
	 */
	private static final Map<String, String[]> COMMAND_RIGHTS = new HashMap<String, String[]>();
	static {
		// A name not in this map is refused by getCommandRights with invalidCommand. Keys are
		// matched case-sensitively.
		COMMAND_RIGHTS.put("Update_Now", new String[] { "0xF6" });
		COMMAND_RIGHTS.put("FwOff", new String[] { "0xF7" });
		COMMAND_RIGHTS.put("FwOn", new String[] { "0xF7" });
		COMMAND_RIGHTS.put("ApOn", new String[] { "0xF7" });
		COMMAND_RIGHTS.put("Reboot", new String[] { "0xF4" });
		COMMAND_RIGHTS.put("ScanNow_Quick", new String[] { "0xF1" });
		COMMAND_RIGHTS.put("ScanNow_Full", new String[] { "0xF2" });
		COMMAND_RIGHTS.put("ScanNow_Custom", new String[] { "0xF3" });
		// A combined command lists both codes, and hasCommandRights requires every one.
		COMMAND_RIGHTS.put("Update_ScanNow_Quick", new String[] { "0xF6", "0xF1" });
		COMMAND_RIGHTS.put("Update_ScanNow_Full", new String[] { "0xF6", "0xF2" });
		COMMAND_RIGHTS.put("Update_ScanNow_Custom", new String[] { "0xF6", "0xF3" });
	}

	/** Prompt types of a restart besides WSProperties.getNoPrompt(): a countdown, or a snooze. */
	private static final int PROMPT_COUNTDOWN = 0;
	private static final int PROMPT_SNOOZE = 1;

	/** Filter and sort columns of a command's status detail, as DbUtil reads them ("column@operator"). */
	private static final Map<String, String> DETAIL_COLUMNS = new HashMap<String, String>();
	static {
		// Keys are the caller's column names. Values pair the SQL column with its operator, split
		// at '@'. The COMMANDID filter also goes through this map.
		DETAIL_COLUMNS.put(RecordListInput.COLUMN_COMMANDID, "S.COMMAND_ID@=");
		DETAIL_COLUMNS.put(RecordListInput.COLUMN_COMPUTER, "C.COMPUTER_NAME@LIKE");
		DETAIL_COLUMNS.put(RecordListInput.COLUMN_STATUS, "S.STATE_ID@=");
		DETAIL_COLUMNS.put(RecordListInput.COLUMN_DETAILS, "S.SUB_STATE_DESC@LIKE");
		// Both time values are rewritten to numbers by getCommandIdFilter before the SQL is built.
		DETAIL_COLUMNS.put(RecordListInput.COLUMN_STARTTIME, "S.BEGIN_TIME@>=");
		DETAIL_COLUMNS.put(RecordListInput.COLUMN_ENDTIME, "S.LAST_UPDATE_TIME@<=");
	}

	/**
	 * Deleted clients are never listed. getComputers may append a second placeholder for GROUP_ID.
	 */
	protected static final String SELECT_COMPUTERS = "SELECT COMPUTER_ID, GROUP_ID, POLICY_MODE, HARDWARE_KEY"
			+ " FROM SEM_CLIENT WHERE DELETED = 0 AND DOMAIN_ID = ?";

	/**
	 * The first placeholder is the completed state, and every state at or above it counts as done.
	 * The LEFT OUTER JOIN keeps commands with no state rows; for them CLIENTS and DONE are both 0.
	 */
	protected static final String SELECT_SUMMARY = "SELECT M.COMMAND_ID, M.COMMAND_NAME, M.DESCRIPTION, M.ADMIN_ID,"
			+ " M.CREATION_TIME, COUNT(S.COMPUTER_ID) AS CLIENTS,"
			+ " SUM(CASE WHEN S.STATE_ID >= ? THEN 1 ELSE 0 END) AS DONE"
			+ " FROM SEM_COMMAND M LEFT OUTER JOIN SEM_COMMAND_STATE S ON S.COMMAND_ID = M.COMMAND_ID"
			+ " WHERE M.DOMAIN_ID = ? AND M.CREATION_TIME >= ? AND M.CREATION_TIME <= ?"
			+ " GROUP BY M.COMMAND_ID, M.COMMAND_NAME, M.DESCRIPTION, M.ADMIN_ID, M.CREATION_TIME"
			+ " ORDER BY M.CREATION_TIME";

	/**
	 * TOP takes the page limit plus one, so a result over the limit shows without reading it all.
	 * The WHERE ends with the domain test, so filters and privileges are appended with AND.
	 */
	protected static final String SELECT_DETAIL = "SELECT TOP (?) S.COMMAND_ID, S.BEGIN_TIME, S.LAST_UPDATE_TIME,"
			+ " C.COMPUTER_NAME, V.IP_ADDR1_TEXT, C.COMPUTER_DOMAIN_NAME, C.USER_NAME, S.STATE_ID, S.SUB_STATE_ID,"
			+ " S.SUB_STATE_DESC, C.CLIENT_ID FROM SEM_COMMAND_STATE S INNER JOIN SEM_COMMAND M"
			+ " ON M.COMMAND_ID = S.COMMAND_ID INNER JOIN SEM_CLIENT C ON C.COMPUTER_ID = S.COMPUTER_ID"
			+ " AND C.DELETED = 0 LEFT OUTER JOIN V_SEM_COMPUTER V ON V.COMPUTER_ID = S.COMPUTER_ID"
			+ " WHERE M.DOMAIN_ID = ?";

	/**
	 * The session must hold an administrator with the clients right and at least one command right.
	 */
	public static void checkPermissions(WebServiceContext context) throws InsufficientAccessFault {
		// Reads the credential from the session, so callers validate the session first.
		AdminCredential credential = SessionUtil.getAdminCredential(context);
		AdminPermissions adminPermissions = new AdminPermissions(credential.getDomainID(),
				credential.admin.getId(), credential.isSysAdmin());
		// The user privilege is checked before the command privilege, and its fault comes first.
		if (!adminPermissions.hasComputerUserPrivelege()) {
			throw new InsufficientAccessFault("WSException.insufficientUserPrivileges");
		}
		if (!adminPermissions.hasCommandPrivelege()) {
			throw new InsufficientAccessFault("WSException.insufficientCommandRights");
		}
	}

	/**
	 * Sends the command to each listed computer that can take it, and reports the others with the
	 * reason: not found, in user mode, no full access to its group, or no agent to take it (not
	 * found). The caller needs the command's right; when no listed computer can take it, nothing is
	 * sent.
	 */
	public static CommandClientResult runClientCommand(WebServiceContext context, String[] computerGUIDList,
			String command, RebootOptions rebootOptions)
			throws SpcFault, InvalidSessionFault, InsufficientAccessFault, BadArgumentFault {
		AdminCredential credential = null;
		try {
			// Decoding runs before the session check and writes into the caller's array. A bad
			// entry gives invalidComputerGUIDList.
			if (WebServiceUtil.isEncodingAllowed(context) && computerGUIDList != null) {
				for (int i = 0; i < computerGUIDList.length; i++) {
					computerGUIDList[i] = WebServiceUtil.decodeString(computerGUIDList[i],
							"WSException.invalidComputerGUIDList");
				}
			}
			SessionUtil.validateSession(context);
			checkPermissions(context);
			credential = SessionUtil.getAdminCredential(context);
			// An empty list is checked after permissions, so a caller without rights gets the
			// access fault.
			if (computerGUIDList == null || computerGUIDList.length == 0) {
				throw new BadArgumentFault("WSException.invalidComputerGUIDList");
			}
			// The command name and the restart options are checked before the rights test.
			String[] rights = getCommandRights(command);
			String parameters = getRebootParameters(command, rebootOptions);

			AdminPermissions adminPermissions = new AdminPermissions(credential.getDomainID(),
					credential.admin.getId(), credential.isSysAdmin());
			if (!hasCommandRights(adminPermissions, rights)) {
				throw new InsufficientAccessFault("WSException.insufficientCommandRights");
			}
			// All computers of the domain are loaded once, keyed by COMPUTER_ID as stored.
			Map<String, String[]> computers = getComputers(credential, null);
			List<CommandComputerGUIDError> errors = new ArrayList<CommandComputerGUIDError>();
			List<String> targets = new ArrayList<String>();
			for (String computerId : computerGUIDList) {
				// A lookup succeeds only when the stored id is upper-case with no surrounding
				// blanks. A null id becomes "" and is not found.
				String key = computerId == null ? "" : computerId.trim().toUpperCase();
				String[] computer = computers.get(key);
				int error = -1;
				if (computer == null) {
					error = CommandResult.ERROR_COMPUTER_NOT_FOUND;
				} else if ("0".equals(computer[1])) {
					error = CommandResult.ERROR_COMPUTER_IN_USER_MODE;
				} else if (adminPermissions.getGroupAccess(computer[0]) != AdminPermissions.FULL_ACCESS) {
					error = CommandResult.ERROR_GROUP_PERMISSION;
				} else if (computer[2] == null) {
					error = CommandResult.ERROR_COMPUTER_NOT_FOUND;
				}
				// -1 marks no error, so every error constant must be 0 or more.
				if (error >= 0) {
					// The error carries the id as the caller gave it, untrimmed.
					errors.add(new CommandComputerGUIDError(computerId, error));
				} else if (!targets.contains(key)) {
					targets.add(key);
				}
			}
			// When every computer failed, nothing is sent and the per-computer errors are not
			// returned.
			if (targets.isEmpty()) {
				throw new BadArgumentFault("WSException.noHardwareKeyFoundInComputerList");
			}
			// The description counts the targets, for example "3 computer(s)".
			String commandId = sendCommand(credential, command, targets, null,
					targets.size() + " computer(s)", parameters);

			// Outputs are encoded after sending, so a failure here gives a fault for a command
			// that was already sent.
			if (WebServiceUtil.isEncodingAllowed(context)) {
				commandId = WebServiceUtil.encodeString(commandId);
				for (CommandComputerGUIDError error : errors) {
					error.computerGUID = WebServiceUtil.encodeString(error.computerGUID);
				}
			}
			// Every method here audits with this same code.
			LogUtil.auditWSSuccessEvent(credential, 20482, "WSSuccessEvent.runClientCommand");
			return new CommandClientResult(commandId, errors);
		} catch (Exception e) {
			ServerLogger.webServiceLog(e);
			LogUtil.auditWSErrorEvent(credential, 20482, e.getMessage(), "WSFailureEvent.runClientCommand");
			// rethrow throws known faults itself and returns only a new SpcFault, so this throw
			// covers every other case.
			throw rethrow(e);
		} finally {
			ServerLogger.webServiceLog(Level.FINE, "Exiting Commands WebMethod: runClientCommand " + command);
		}
	}

	/**
	 * Sends the command to the computers of one group of the caller's domain that can take it: those
	 * in policy mode with an agent. The caller needs full access to the group and the command's
	 * right.
	 */
	public static CommandResult runGroupCommand(WebServiceContext context, String groupGUID, String command,
			RebootOptions rebootOptions) throws SpcFault, InvalidSessionFault, InsufficientAccessFault, BadArgumentFault {
		AdminCredential credential = null;
		try {
			if (WebServiceUtil.isEncodingAllowed(context)) {
				groupGUID = WebServiceUtil.decodeString(groupGUID, "WSException.invalidGroupID");
			}
			SessionUtil.validateSession(context);
			checkPermissions(context);
			credential = SessionUtil.getAdminCredential(context);
			// A blank group id is refused after the permission checks.
			if (groupGUID == null || groupGUID.trim().equals("")) {
				throw new BadArgumentFault("WSException.invalidGroupID");
			}
			String[] rights = getCommandRights(command);
			String parameters = getRebootParameters(command, rebootOptions);

			// The group is looked up in the caller's domain tree only, so a group of another
			// domain gives invalidGroupID.
			SemDomain domain = ConfigManager.getConfigManager().getSemDomainObject(credential.getDomainID());
			SemClientGroupTree tree = ConfigManager.getConfigManager().getSemClientGroupTreeObject(
					new GUID(domain.getObjReference().getTargetId()), credential.getDomainID());
			SemClientGroup group = GroupManager.retrieveGroupById(tree, groupGUID);
			if (group == null) {
				throw new BadArgumentFault("WSException.invalidGroupID");
			}
			AdminPermissions adminPermissions = new AdminPermissions(credential.getDomainID(),
					credential.admin.getId(), credential.isSysAdmin());
			// Full access to the group is checked before the command rights.
			if (adminPermissions.getGroupAccess(group.getId()) != AdminPermissions.FULL_ACCESS) {
				throw new InsufficientAccessFault("WSException.insufficientGroupPermissions");
			}
			if (!hasCommandRights(adminPermissions, rights)) {
				throw new InsufficientAccessFault("WSException.insufficientCommandRights");
			}
			List<String> targets = new ArrayList<String>();
			// Exact GROUP_ID match, so computers in subgroups are not included.
			for (Map.Entry<String, String[]> computer : getComputers(credential, group.getId()).entrySet()) {
				// Same rule as runClientCommand: user-mode computers and those without a hardware
				// key are skipped without any error.
				if (!"0".equals(computer.getValue()[1]) && computer.getValue()[2] != null) {
					targets.add(computer.getKey());
				}
			}
			if (targets.isEmpty()) {
				throw new BadArgumentFault("WSException.groupIsEmpty");
			}
			// The description is the group's full path.
			String commandId = sendCommand(credential, command, targets, group.getId(),
					GroupManager.getGroupFullPath(group), parameters);

			if (WebServiceUtil.isEncodingAllowed(context)) {
				commandId = WebServiceUtil.encodeString(commandId);
			}
			LogUtil.auditWSSuccessEvent(credential, 20482, "WSSuccessEvent.runGroupCommand");
			return new CommandResult(commandId);
		} catch (Exception e) {
			ServerLogger.webServiceLog(e);
			LogUtil.auditWSErrorEvent(credential, 20482, e.getMessage(), "WSFailureEvent.runGroupCommand");
			throw rethrow(e);
		} finally {
			ServerLogger.webServiceLog(Level.FINE, "Exiting Commands WebMethod: runGroupCommand " + command);
		}
	}

	/**
	 * The commands of the caller's domain created from beginTime until now.
	 */
	public static CommandStatusSummaryResult getCommandStatusSummary(WebServiceContext context, String beginTime)
			throws SpcFault, InvalidSessionFault, InsufficientAccessFault, BadArgumentFault {
		return getCommandStatusSummary(context, beginTime, null);
	}

	/**
	 * The commands of the caller's domain created between beginTime and endTime (now when endTime
	 * is null), oldest first, each with the number of computers it was sent to and the share of
	 * them that have finished it (completed, rejected, cancelled or failed).
	 */
	public static CommandStatusSummaryResult getCommandStatusSummary(WebServiceContext context, String beginTime,
			String endTime) throws SpcFault, InvalidSessionFault, InsufficientAccessFault, BadArgumentFault {
		AdminCredential credential = null;
		Connection conn = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		try {
			if (WebServiceUtil.isEncodingAllowed(context)) {
				beginTime = WebServiceUtil.decodeString(beginTime, "WSException.invalidBeginTime");
				endTime = WebServiceUtil.decodeString(endTime, "WSException.invalidEndTime");
			}
			SessionUtil.validateSession(context);
			checkPermissions(context);
			credential = SessionUtil.getAdminCredential(context);
			long begin = toTime(beginTime, "WSException.invalidBeginTime");
			// "Now" is the time of the call. An equal begin and end are allowed, and both ends are
			// inclusive in the SQL.
			long end = endTime == null ? System.currentTimeMillis() : toTime(endTime, "WSException.invalidEndTime");
			if (end < begin) {
				throw new BadArgumentFault("WSException.invalidEndTime");
			}

			conn = DatabaseUtilities.getDefaultDatabaseConnection();
			statement = conn.prepareStatement(SELECT_SUMMARY);
			// Binding order follows SELECT_SUMMARY's placeholders: state, domain, begin, end.
			statement.setInt(1, CommandResult.COMMAND_STATUS_COMPLETED);
			statement.setString(2, credential.getDomainID().getStringRepresentation());
			statement.setLong(3, begin);
			statement.setLong(4, end);
			rs = statement.executeQuery();
			List<CommandStatusSummary> summaries = new ArrayList<CommandStatusSummary>();
			while (rs.next()) {
				CommandStatusSummary summary = new CommandStatusSummary();
				summary.cmdId = rs.getString("COMMAND_ID");
				summary.cmdName = rs.getString("COMMAND_NAME");
				summary.cmdDesc = rs.getString("DESCRIPTION");
				summary.adminId = rs.getString("ADMIN_ID");
				summary.createTime = WSDateUtil.convertToString(rs.getLong("CREATION_TIME"));
				summary.clientsAffected = rs.getInt("CLIENTS");
				// Integer division rounds down: 2 of 3 done gives 66. With no clients the result
				// is 0 instead of dividing by zero.
				summary.percentComplete = summary.clientsAffected == 0 ? 0
						: rs.getInt("DONE") * 100 / summary.clientsAffected;
				summaries.add(summary);
			}
			// Encoding runs after all rows are read. The numeric fields are not encoded.
			if (WebServiceUtil.isEncodingAllowed(context)) {
				for (CommandStatusSummary summary : summaries) {
					summary.cmdId = WebServiceUtil.encodeString(summary.cmdId);
					summary.cmdName = WebServiceUtil.encodeString(summary.cmdName);
					summary.cmdDesc = WebServiceUtil.encodeString(summary.cmdDesc);
					summary.adminId = WebServiceUtil.encodeString(summary.adminId);
					summary.createTime = WebServiceUtil.encodeString(summary.createTime);
				}
			}
			LogUtil.auditWSSuccessEvent(credential, 20482, "WSSuccessEvent.getCommandStatusSummary");
			return new CommandStatusSummaryResult(summaries);
		} catch (Exception e) {
			ServerLogger.webServiceLog(e);
			LogUtil.auditWSErrorEvent(credential, 20482, e.getMessage(), "WSFailureEvent.getCommandStatusSummary");
			throw rethrow(e);
		} finally {
			// Closed in reverse order of opening, on success and on failure.
			DatabaseUtilities.closeResultSet(rs);
			DatabaseUtilities.closeStatement(statement);
			DatabaseUtilities.closeConnection(conn);
			ServerLogger.webServiceLog(Level.FINE, "Exiting Commands WebMethod: getCommandStatusSummary");
		}
	}

	/**
	 * The state of one command on each computer it was sent to, in the groups the caller may see. A
	 * COMMANDID filter is required; the other columns of RecordListInput may filter (STARTTIME and
	 * ENDTIME take dates) and sort. The page from start is returned; when more rows follow, the whole
	 * list is cached for getCommandDetailPage under the returned result id.
	 */
	public static CommandStatusDetailResult getCommandStatusDetail(WebServiceContext context,
			RecordListInput recordListInput) throws SpcFault, InvalidSessionFault, InsufficientAccessFault,
			BadArgumentFault {
		AdminCredential credential = null;
		Connection conn = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		try {
			// Filter and sort values are decoded in place before any check.
			if (WebServiceUtil.isEncodingAllowed(context) && recordListInput != null) {
				for (RecordListInput.FilterInfo filterInfo : recordListInput.filterList) {
					filterInfo.setFilterColumn(WebServiceUtil.decodeString(filterInfo.getFilterColumn()));
					filterInfo.setFilterValue(WebServiceUtil.decodeString(filterInfo.getFilterValue()));
				}
				for (RecordListInput.SortingInfo sortingInfo : recordListInput.sortingList) {
					sortingInfo.setSortingColumn(WebServiceUtil.decodeString(sortingInfo.getSortingColumn()));
				}
			}
			SessionUtil.validateSession(context);
			checkPermissions(context);
			credential = SessionUtil.getAdminCredential(context);
			// A null input is reported as a missing COMMANDID filter.
			if (recordListInput == null) {
				throw new BadArgumentFault("WSException.commandIDFilterReqd");
			}
			ResultCache cache = ResultCache.getResultCache(context);
			int start = recordListInput.getStart();
			int count = recordListInput.getCount();
			if (start < 0) {
				throw new BadArgumentFault("WSException.invalidStartValue");
			}
			// The count must be from 1 to the cache limit, and the fault carries both bounds.
			if (count <= 0 || count > cache.getMaxRecordperResultSet()) {
				throw new BadArgumentFault("WSException.invalidPageSize", Integer.valueOf(1),
						Integer.valueOf(cache.getMaxRecordperResultSet()));
			}
			// Must run before getFilterCriteria, which then sees STARTTIME and ENDTIME as numbers.
			// It also enforces the filter count and rejects duplicate columns.
			String commandId = getCommandIdFilter(recordListInput);

			// The statement binds only two parameters, so the DbUtil clauses must add no
			// placeholders.
			StringBuilder sql = new StringBuilder(SELECT_DETAIL);
			String filters = DbUtil.getFilterCriteria(DETAIL_COLUMNS, recordListInput);
			if (filters.length() > 0) {
				sql.append(" AND ").append(filters);
			}
			String privileges = DbUtil.getPrivelegesClause(Integer.toString(DbUtil.PRIVELEGES_ALLOWED_GROUPS),
					"C.GROUP_ID", credential);
			if (privileges.length() > 0) {
				sql.append(" AND ").append(privileges);
			}
			String sorting = DbUtil.getSortingCriteria(DETAIL_COLUMNS, recordListInput);
			// Without a sort, rows come ordered by computer name, so the first page and the cached
			// list share one order.
			sql.append(" ORDER BY ").append(sorting.length() > 0 ? sorting : "C.COMPUTER_NAME ASC");

			conn = DatabaseUtilities.getDefaultDatabaseConnection();
			statement = conn.prepareStatement(sql.toString());
			// For example, with a limit of 1000 this reads up to 1001 rows, and 1001 rows give
			// resultTooLarge.
			statement.setInt(1, cache.getMaxRecordperResultSet() + 1);
			statement.setString(2, credential.getDomainID().getStringRepresentation());
			rs = statement.executeQuery();
			List<CommandStatusDetail> details = new ArrayList<CommandStatusDetail>();
			while (rs.next()) {
				details.add(readDetail(rs));
			}
			if (details.size() > cache.getMaxRecordperResultSet()) {
				throw new SpcFault("WSException.resultTooLarge");
			}
			// Start 0 is allowed with no rows and gives an empty page. Any other start must point
			// at a row.
			if (start > 0 && start >= details.size()) {
				throw new BadArgumentFault("WSException.invalidStartValue");
			}

			// For example, with 25 rows, start 0 and count 10, there is more data and the full
			// list is cached.
			boolean moreData = details.size() > start + count;
			String resultId = null;
			if (moreData) {
				resultId = cache.getNewKey();
				// The cache holds the unencoded full list, and each page encodes its own copies.
				cache.addToCache(getCacheKey(credential, resultId),
						new CommandStatusDetailResult(resultId, details.size(), true, details));
			}
			// subList is copied into a new list because encode replaces entries; on a view it
			// would write into the cached list.
			CommandStatusDetailResult result = new CommandStatusDetailResult(resultId, details.size(), moreData,
					encode(context, new ArrayList<CommandStatusDetail>(
							details.subList(start, Math.min(details.size(), start + count)))));
			// cmdId is the filter value as given, not a value read from the rows.
			result.cmdId = commandId;
			if (WebServiceUtil.isEncodingAllowed(context)) {
				result.resultId = WebServiceUtil.encodeString(result.resultId);
				result.cmdId = WebServiceUtil.encodeString(result.cmdId);
			}
			LogUtil.auditWSSuccessEvent(credential, 20482, "WSSuccessEvent.getCommandStatusDetail");
			return result;
		} catch (Exception e) {
			ServerLogger.webServiceLog(e);
			LogUtil.auditWSErrorEvent(credential, 20482, e.getMessage(), "WSFailureEvent.getCommandStatusDetail");
			throw rethrow(e);
		} finally {
			DatabaseUtilities.closeResultSet(rs);
			DatabaseUtilities.closeStatement(statement);
			DatabaseUtilities.closeConnection(conn);
			ServerLogger.webServiceLog(Level.FINE, "Exiting Commands WebMethod: getCommandStatusDetail");
		}
	}

	/**
	 * A page of a status detail list cached by getCommandStatusDetail for the same administrator.
	 */
	public static CommandStatusDetailResult getCommandDetailPage(WebServiceContext context, String resultId, int start,
			int count) throws SpcFault, InvalidSessionFault, InsufficientAccessFault, BadArgumentFault {
		try {
			if (WebServiceUtil.isEncodingAllowed(context)) {
				resultId = WebServiceUtil.decodeString(resultId, "WSException.invalidResultID");
			}
			SessionUtil.validateSession(context);
			checkPermissions(context);
			AdminCredential credential = SessionUtil.getAdminCredential(context);
			if (resultId == null) {
				throw new BadArgumentFault("WSException.invalidResultID");
			}
			ResultCache cache = ResultCache.getResultCache(context);
			if (count <= 0 || count > cache.getMaxRecordperResultSet()) {
				throw new BadArgumentFault("WSException.invalidCountValue");
			}
			// The key includes the domain and admin, so another admin's result id is not found.
			CommandStatusDetailResult cached = (CommandStatusDetailResult) cache.get(getCacheKey(credential, resultId));
			if (cached == null) {
				throw new BadArgumentFault("WSException.resultIdNotFound");
			}
			if (start < 0 || start >= cached.resultCount) {
				throw new BadArgumentFault("WSException.invalidStartValue");
			}
			// Copied for the same reason as in getCommandStatusDetail: encode must not write into
			// the cache.
			List<CommandStatusDetail> page = new ArrayList<CommandStatusDetail>(cached.cmdStatusDetail.subList(start,
					Math.min(cached.resultCount, start + count)));
			CommandStatusDetailResult result = new CommandStatusDetailResult(resultId, cached.resultCount,
					cached.resultCount > start + count, encode(context, page));
			// The cached list is never empty, since it was cached only when rows followed the
			// first page.
			result.cmdId = cached.cmdStatusDetail.get(0).cmdId;
			if (WebServiceUtil.isEncodingAllowed(context)) {
				result.resultId = WebServiceUtil.encodeString(result.resultId);
				result.cmdId = WebServiceUtil.encodeString(result.cmdId);
			}
			// Paging is not audited, unlike the first call.
			return result;
		} catch (Exception e) {
			ServerLogger.webServiceLog(e);
			throw rethrow(e);
		} finally {
			ServerLogger.webServiceLog(Level.FINE, "Exiting Commands WebMethod: getCommandDetailPage");
		}
	}

	/**
	 * Releases a status detail list cached for the caller; an unknown result id gives
	 * resultIdNotFound.
	 */
	public static void clearCachedList(String resultId, WebServiceContext context)
			throws SpcFault, InvalidSessionFault, InsufficientAccessFault, BadArgumentFault {
		try {
			if (WebServiceUtil.isEncodingAllowed(context)) {
				resultId = WebServiceUtil.decodeString(resultId, "WSException.invalidResultID");
			}
			AdminCredential credential = SessionUtil.getAdminCredential(context);
			if (resultId == null
					|| ResultCache.getResultCache(context).remove(getCacheKey(credential, resultId)) == null) {
				throw new BadArgumentFault("WSException.resultIdNotFound");
			}
		} catch (Exception e) {
			ServerLogger.webServiceLog(e);
			throw rethrow(e);
		} finally {
			ServerLogger.webServiceLog(Level.FINE, "Exiting Commands WebMethod: clearCommandDetailList");
		}
	}

	private static String[] getCommandRights(String command) throws BadArgumentFault {
		// A null command is refused with invalidCommand, the same as an unknown name.
		String[] rights = command == null ? null : COMMAND_RIGHTS.get(command);
		if (rights == null) {
			throw new BadArgumentFault("WSException.invalidCommand");
		}
		return rights;
	}

	private static boolean hasCommandRights(AdminPermissions adminPermissions, String[] rights) {
		for (String right : rights) {
			// Every listed right is required; one missing right refuses the command.
			if (!adminPermissions.hasCommandPrivelege(right)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The options of a restart as the command carries them ("name=value;..."), null for other
	 * commands. Missing options mean a restart at once, without prompt, with the default message.
	 * A schedule (WSProperties.getAutoSchedule()) takes a day (0 every day, 1 to 7 one day of the
	 * week) and a time in minutes after midnight; randomizing takes 1 to 8 hours; a countdown prompt
	 * 1 to 60 minutes and a snooze prompt 5 to 60 minutes.
	 */
	private static String getRebootParameters(String command, RebootOptions options) throws BadArgumentFault {
		// Other commands carry no parameters, and any restart options are ignored.
		if (!"Reboot".equals(command)) {
			return null;
		}
		// Null options count as every option missing.
		RebootOptions o = options == null ? new RebootOptions() : options;
		int scheduleType = o.getScheduleType() == null ? WSProperties.getDefaultSchedule() : o.getScheduleType();
		int promptType = o.getPromptType() == null ? WSProperties.getNoPrompt() : o.getPromptType();
		// The default schedule ignores day and time. The auto schedule needs both in range, and
		// any other schedule type is invalid.
		boolean valid = scheduleType == WSProperties.getDefaultSchedule()
				|| (scheduleType == WSProperties.getAutoSchedule()
						&& inRange(o.getScheduleDay(), WSProperties.getScheduleMinDay(), WSProperties.getScheduleMaxDay())
						&& inRange(o.getScheduleTime(), WSProperties.getScheduleMinMinutes(),
								WSProperties.getScheduleMaxMinutes()));
		// When randomize is null or false, its value is not checked.
		if (Boolean.TRUE.equals(o.getRandomize())) {
			valid &= inRange(o.getRandomizeValue(), WSProperties.getRandomizeMinHours(),
					WSProperties.getRandomizeMaxHours());
		}
		if (promptType == PROMPT_COUNTDOWN) {
			valid &= inRange(o.getPromptValue(), WSProperties.getCountDownMinInterval(),
					WSProperties.getCountDownMaxInterval());
		} else if (promptType == PROMPT_SNOOZE) {
			valid &= inRange(o.getPromptValue(), WSProperties.getSnoozeMinInterval(),
					WSProperties.getSnoozeMaxInterval());
		} else {
			// Reached only for types other than 0 and 1, so the no-prompt value must differ from
			// both.
			valid &= promptType == WSProperties.getNoPrompt();
		}
		// Every problem gives this one fault, without saying which option was bad.
		if (!valid) {
			throw new BadArgumentFault("WSException.rebootOptionsInvalid");
		}
		String message = o.getRebootMessage() == null ? LogUtil.getDescriptionMsg("WS.rebootmessage")
				: o.getRebootMessage();
		// Unset numbers print as "null", for example "scheduleDay=null". A message with ';' or '='
		// is added unchanged.
		return "scheduleType=" + scheduleType + ";scheduleDay=" + o.getScheduleDay() + ";scheduleTime="
				+ o.getScheduleTime() + ";randomize=" + Boolean.TRUE.equals(o.getRandomize()) + ";randomizeValue="
				+ o.getRandomizeValue() + ";promptType=" + promptType + ";promptValue=" + o.getPromptValue()
				+ ";hardReboot=" + Boolean.TRUE.equals(o.getHardReboot()) + ";autoReboot="
				+ Boolean.TRUE.equals(o.getAutoReboot()) + ";rebootMessage=" + message;
	}

	private static boolean inRange(Integer value, int min, int max) {
		// Null is out of range, and both bounds are inclusive.
		return value != null && value.intValue() >= min && value.intValue() <= max;
	}

	/**
	 * The computers of the caller's domain (of one group when groupId is given) by computer id:
	 * group id, policy mode and hardware key.
	 */
	private static Map<String, String[]> getComputers(AdminCredential credential, String groupId) throws Exception {
		Connection conn = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		try {
			conn = DatabaseUtilities.getDefaultDatabaseConnection();
			// The GROUP_ID placeholder is added only when a group is given, and it is then bound
			// second.
			statement = conn.prepareStatement(SELECT_COMPUTERS + (groupId == null ? "" : " AND GROUP_ID = ?"));
			statement.setString(1, credential.getDomainID().getStringRepresentation());
			if (groupId != null) {
				statement.setString(2, groupId);
			}
			rs = statement.executeQuery();
			Map<String, String[]> computers = new HashMap<String, String[]>();
			while (rs.next()) {
				// Callers read the array by index: 0 group id, 1 policy mode, 2 hardware key. A
				// repeated COMPUTER_ID keeps the last row.
				computers.put(rs.getString("COMPUTER_ID"), new String[] { rs.getString("GROUP_ID"),
						rs.getString("POLICY_MODE"), rs.getString("HARDWARE_KEY") });
			}
			return computers;
		} finally {
			DatabaseUtilities.closeResultSet(rs);
			DatabaseUtilities.closeStatement(statement);
			DatabaseUtilities.closeConnection(conn);
		}
	}

	/**
	 * Hands the command to the server's SendCommand handler and returns the command id it gives.
	 */
	private static String sendCommand(AdminCredential credential, String command, List<String> computers,
			String groupId, String description, String parameters) throws Exception {
		RequestData requestData = new RequestData();
		requestData.put("ActionType", "SendCommand");
		requestData.put("Command", command);
		// Ids are joined with commas, for example "A,B".
		requestData.put("ComputerIDs", String.join(",", computers));
		requestData.put("Description", description);
		if (groupId != null) {
			requestData.put("GroupID", groupId);
		}
		if (parameters != null) {
			requestData.put("Parameters", parameters);
		}
		// The handler writes its answer onto this Response root, and the command id is read back
		// from it.
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		document.appendChild(document.createElement("Response"));
		Handler handler = new SendCommandHandler();
		handler.handleRequest(requestData, new WsConsoleSession(credential), document);
		ResponseObject response = new ResponseObject(document);
		// A handler error becomes serverCommError, carrying its return code and message.
		if (response.hasError()) {
			throw new SpcFault("WSException.serverCommError", response.getResponseCode().getReturnCode(),
					response.getErrorMessage());
		}
		// getAttribute gives "" when the attribute is absent, never null.
		return document.getDocumentElement().getAttribute("CommandID");
	}

	/**
	 * The value of the one COMMANDID filter; times given to STARTTIME and ENDTIME are turned into
	 * the numbers the table holds. At most WSProperties.getMaxAllowedInputFilters() filters, each
	 * column once.
	 */
	private static String getCommandIdFilter(RecordListInput recordListInput) throws BadArgumentFault {
		// The count is checked before any column.
		if (recordListInput.filterList.size() > WSProperties.getMaxAllowedInputFilters()) {
			throw new BadArgumentFault("WSException.inputFiltersCountExceeded");
		}
		String commandId = null;
		HashSet<String> columns = new HashSet<String>();
		for (RecordListInput.FilterInfo filterInfo : recordListInput.filterList) {
			String column = filterInfo.getFilterColumn();
			if (column == null || filterInfo.getFilterValue() == null) {
				throw new BadArgumentFault("WSException.invalidFilterCol");
			}
			// A repeated column is refused. Column names are compared case-sensitively.
			if (!columns.add(column)) {
				throw new BadArgumentFault("WSException.duplicateFilterColumn");
			}
			if (RecordListInput.COLUMN_COMMANDID.equals(column)) {
				commandId = filterInfo.getFilterValue();
			} else if (RecordListInput.COLUMN_STARTTIME.equals(column) || RecordListInput.COLUMN_ENDTIME.equals(column)) {
				// The time text is replaced in place by its number, so DbUtil builds the SQL from
				// the number.
				filterInfo.setFilterValue(Long.toString(toTime(filterInfo.getFilterValue(),
						RecordListInput.COLUMN_STARTTIME.equals(column) ? "WSException.invalidBeginTime"
								: "WSException.invalidEndTime")));
			}
		}
		// A blank command id counts as missing.
		if (commandId == null || commandId.trim().length() == 0) {
			throw new BadArgumentFault("WSException.commandIDFilterReqd");
		}
		return commandId;
	}

	private static long toTime(String time, String badArgumentKey) throws BadArgumentFault {
		try {
			return WSDateUtil.convertToLong(time);
		} catch (BadArgumentFault e) {
			// The original fault is replaced by one with the caller's key. Other exceptions pass
			// through.
			throw new BadArgumentFault(badArgumentKey);
		}
	}

	private static CommandStatusDetail readDetail(ResultSet rs) throws Exception {
		CommandStatusDetail detail = new CommandStatusDetail();
		detail.cmdId = rs.getString("COMMAND_ID");
		// getLong returns 0 for SQL NULL, so a missing time is shown as the conversion of 0.
		detail.beginTime = WSDateUtil.convertToString(rs.getLong("BEGIN_TIME"));
		detail.lastUpdateTime = WSDateUtil.convertToString(rs.getLong("LAST_UPDATE_TIME"));
		detail.computerName = rs.getString("COMPUTER_NAME");
		detail.computerIp = rs.getString("IP_ADDR1_TEXT");
		detail.domainName = rs.getString("COMPUTER_DOMAIN_NAME");
		detail.currentLoginUser = rs.getString("USER_NAME");
		detail.stateId = rs.getString("STATE_ID");
		detail.subStateId = rs.getString("SUB_STATE_ID");
		detail.subStateDesc = rs.getString("SUB_STATE_DESC");
		detail.clientId = rs.getString("CLIENT_ID");
		return detail;
	}

	/**
	 * Copies field by field, so a new field must be added here and in encode.
	 */
	private static CommandStatusDetail copy(CommandStatusDetail detail) {
		CommandStatusDetail copy = new CommandStatusDetail();
		copy.cmdId = detail.cmdId;
		copy.beginTime = detail.beginTime;
		copy.lastUpdateTime = detail.lastUpdateTime;
		copy.computerName = detail.computerName;
		copy.computerIp = detail.computerIp;
		copy.domainName = detail.domainName;
		copy.currentLoginUser = detail.currentLoginUser;
		copy.stateId = detail.stateId;
		copy.subStateId = detail.subStateId;
		copy.subStateDesc = detail.subStateDesc;
		copy.clientId = detail.clientId;
		return copy;
	}

	/** Encodes the string fields of a page (its own copies) when encoding is allowed. */
	private static List<CommandStatusDetail> encode(WebServiceContext context, List<CommandStatusDetail> page)
			throws Exception {
		if (WebServiceUtil.isEncodingAllowed(context)) {
			for (int i = 0; i < page.size(); i++) {
				// Copies replace the list's entries, leaving the objects shared with the cache
				// unchanged. page must be a list of its own, not a view of the cache.
				CommandStatusDetail detail = copy(page.get(i));
				detail.cmdId = WebServiceUtil.encodeString(detail.cmdId);
				detail.beginTime = WebServiceUtil.encodeString(detail.beginTime);
				detail.lastUpdateTime = WebServiceUtil.encodeString(detail.lastUpdateTime);
				detail.computerName = WebServiceUtil.encodeString(detail.computerName);
				detail.computerIp = WebServiceUtil.encodeString(detail.computerIp);
				detail.domainName = WebServiceUtil.encodeString(detail.domainName);
				detail.currentLoginUser = WebServiceUtil.encodeString(detail.currentLoginUser);
				detail.stateId = WebServiceUtil.encodeString(detail.stateId);
				detail.subStateId = WebServiceUtil.encodeString(detail.subStateId);
				detail.subStateDesc = WebServiceUtil.encodeString(detail.subStateDesc);
				detail.clientId = WebServiceUtil.encodeString(detail.clientId);
				page.set(i, detail);
			}
		}
		return page;
	}

	/** The cache key of a result: domain\admin\resultId, so it resolves only for the admin who made it. */
	private static String getCacheKey(AdminCredential credential, String resultId) {
		// For example, domain D, admin A and result R give "D\A\R".
		return credential.getDomainID().getStringRepresentation() + "\\" + credential.getAdminID() + "\\" + resultId;
	}

	/** Known faults keep their type; anything else becomes SpcFault. */
	private static SpcFault rethrow(Exception e) throws SpcFault, InvalidSessionFault, InsufficientAccessFault,
			BadArgumentFault {
		// Tested in this order before SpcFault, and the first type that matches wins.
		if (e instanceof InsufficientAccessFault) {
			throw (InsufficientAccessFault) e;
		}
		if (e instanceof InvalidSessionFault) {
			throw (InvalidSessionFault) e;
		}
		if (e instanceof BadArgumentFault) {
			throw (BadArgumentFault) e;
		}
		if (e instanceof SpcFault) {
			throw (SpcFault) e;
		}
		// Returned rather than thrown, so callers can write "throw rethrow(e)".
		return new SpcFault(e);
	}
}
