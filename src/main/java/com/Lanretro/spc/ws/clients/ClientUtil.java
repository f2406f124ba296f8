/*
 * Implements the client and client-group web methods of a management console: paged computer
 * lists, brief listings of one group, a group's effective settings, the group tree, moving a
 * computer to another group and creating a computer account. Each public web method runs the same
 * sequence: decode incoming strings when WebServiceUtil allows encoding, validate the session,
 * build AdminPermissions from the session's AdminCredential and check privileges, read from the
 * database or ConfigManager, then encode the answer's string fields just before returning it.
 * getClientList fetches rows through SELECT_CLIENT_LIST, getFramedWhereClause and
 * getDefinitionVersions, and returns the first page. When rows remain, it stores all of them in
 * the session's ResultCache under a domain\admin\resultId key, which getClientListPage reads and
 * clearClientList removes. Errors are logged, audited by several methods, and rethrown as the
 * declared fault type or wrapped in SpcFault.
 */
package com.lanretro.spc.ws.clients;

import com.google.gson.Gson;
import com.sygate.scm.common.communicate.CommunicationException;
import com.sygate.scm.common.communicate.ResponseObject;
import com.sygate.scm.common.configobject.AbstractSchema;
import com.sygate.scm.common.configobject.TimeUtil;
import com.sygate.scm.common.configobject.ValidationException;
import com.sygate.scm.common.configobject.rpc.RpcData;
import com.sygate.scm.common.configobject.rpc.SqlParameter;
import com.sygate.scm.common.configobject.schema.AppliedPolicyArray;
import com.sygate.scm.common.configobject.schema.AvPolicy;
import com.sygate.scm.common.configobject.schema.Communication;
import com.sygate.scm.common.configobject.schema.FwFirewallPolicy;
import com.sygate.scm.common.configobject.schema.FwIdsLibrary;
import com.sygate.scm.common.configobject.schema.IDS;
import com.sygate.scm.common.configobject.schema.IdsPolicy;
import com.sygate.scm.common.configobject.schema.Inheritance;
import com.sygate.scm.common.configobject.schema.Location;
import com.sygate.scm.common.configobject.schema.LocationArray;
import com.sygate.scm.common.configobject.schema.Log;
import com.sygate.scm.common.configobject.schema.LuContentPolicy;
import com.sygate.scm.common.configobject.schema.LuContentSelection;
import com.sygate.scm.common.configobject.schema.LuPolicy;
import com.sygate.scm.common.configobject.schema.ObjReference;
import com.sygate.scm.common.configobject.schema.OpAppProtectionPolicy;
import com.sygate.scm.common.configobject.schema.PolicyOverride;
import com.sygate.scm.common.configobject.schema.PrestartingProtection;
import com.sygate.scm.common.configobject.schema.SemAdministrator;
import com.sygate.scm.common.configobject.schema.SemAgentPolicy;
import com.sygate.scm.common.configobject.schema.SemClientGroup;
import com.sygate.scm.common.configobject.schema.SemClientGroupTree;
import com.sygate.scm.common.configobject.schema.SemDomain;
import com.sygate.scm.common.configobject.schema.SemGroupPolicy;
import com.sygate.scm.common.configobject.schema.SemLocationConfig;
import com.sygate.scm.common.configobject.schema.SemServerList;
import com.sygate.scm.common.configobject.schema.SemSite;
import com.sygate.scm.common.configobject.schema.ServerCertificate;
import com.sygate.scm.common.configobject.schema.SoftwareDeploymentEntity;
import com.sygate.scm.common.configobject.schema.SoftwareDeploymentPolicy;
import com.sygate.scm.common.configobject.schema.SoftwarePackage;
import com.sygate.scm.common.configobject.schema.TamperProtection;
import com.sygate.scm.common.configobject.schema.TamperProtectionSettings;
import com.sygate.scm.common.configobject.table.SemClient;
import com.sygate.scm.common.configobject.table.SemTable;
import com.sygate.scm.common.configobject.table.SemTableRow;
import com.sygate.scm.server.agentmanager.AgentManager;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.configmanager.GroupManager;
import com.sygate.scm.server.consolemanager.AdminCredential;
import com.sygate.scm.server.consolemanager.WsConsoleSession;
import com.sygate.scm.server.consolemanager.requesthandler.AddRecordHandler;
import com.sygate.scm.server.consolemanager.requesthandler.Handler;
import com.sygate.scm.server.db.schema.BaseTablePeer;
import com.sygate.scm.server.db.schema.SemClientPeer;
import com.sygate.scm.server.db.util.DatabaseUtilities;
import com.sygate.scm.server.servlet.RequestData;
import com.sygate.scm.server.util.ServerException;
import com.sygate.scm.server.util.ServerLogger;
import com.sygate.scm.server.util.SqlQueryBuilder;
import com.sygate.scm.util.GUID;
import com.sygate.scm.util.GUIDGenerator;
import com.sygate.scm.util.Utility;
import com.lanretro.spc.ws.admin.AdminUtil;
import com.lanretro.spc.ws.clients.returns.ClientBasicInfo;
import com.lanretro.spc.ws.clients.returns.ClientComputerInfo;
import com.lanretro.spc.ws.clients.returns.ClientGroupBasicInfo;
import com.lanretro.spc.ws.clients.returns.ClientGroupCommunicationSettings;
import com.lanretro.spc.ws.clients.returns.ClientGroupCustomIPSettings;
import com.lanretro.spc.ws.clients.returns.ClientGroupGeneralSettings;
import com.lanretro.spc.ws.clients.returns.ClientGroupInstalledPackageSettings;
import com.lanretro.spc.ws.clients.returns.ClientGroupLUContentSettings;
import com.lanretro.spc.ws.clients.returns.ClientGroupLogSettings;
import com.lanretro.spc.ws.clients.returns.ClientGroupNetAppMonitorSettings;
import com.lanretro.spc.ws.clients.returns.ClientGroupSettings;
import com.lanretro.spc.ws.clients.returns.ClientGroupStructure;
import com.lanretro.spc.ws.clients.returns.ClientGroupSystemLockDownSettings;
import com.lanretro.spc.ws.clients.returns.ClientNetworkInfo;
import com.lanretro.spc.ws.clients.returns.ClientProTechStatus;
import com.lanretro.spc.ws.clients.returns.ClientProperties;
import com.lanretro.spc.ws.clients.returns.ClientPropertiesBrief;
import com.lanretro.spc.ws.clients.returns.ClientPropertiesList;
import com.lanretro.spc.ws.clients.returns.ClientUserInfo;
import com.lanretro.spc.ws.clients.returns.ControlLogSettings;
import com.lanretro.spc.ws.clients.returns.LocationSpecificSettings;
import com.lanretro.spc.ws.clients.returns.ManagementServerList;
import com.lanretro.spc.ws.clients.returns.PacketLogSettings;
import com.lanretro.spc.ws.clients.returns.SecurityAndRiskLogSettings;
import com.lanretro.spc.ws.clients.returns.SystemLogSettings;
import com.lanretro.spc.ws.clients.returns.TrafficLogSettings;
import com.lanretro.spc.ws.inputs.RecordListInput;
import com.lanretro.spc.ws.registration.RegistrationUtil;
import com.lanretro.spc.ws.session.ResultCache;
import com.lanretro.spc.ws.session.SessionUtil;
import com.lanretro.spc.ws.util.AdminPermissions;
import com.lanretro.spc.ws.util.DbUtil;
import com.lanretro.spc.ws.util.DomainUtil;
import com.lanretro.spc.ws.util.LogUtil;
import com.lanretro.spc.ws.util.WSDateUtil;
import com.lanretro.spc.ws.util.WebServiceUtil;
import com.lanretro.spc.ws.util.returns.BadArgumentFault;
import com.lanretro.spc.ws.util.returns.ComputerAlreadyExistFault;
import com.lanretro.spc.ws.util.returns.GroupBlockedFault;
import com.lanretro.spc.ws.util.returns.InsufficientAccessFault;
import com.lanretro.spc.ws.util.returns.InvalidSessionFault;
import com.lanretro.spc.ws.util.returns.SpcFault;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.ws.WebServiceContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ClientUtil {

	/**
	 * addComputerAccount writes this value to POLICY_MODE for every account it creates.
	 * checkIfComputerExist only counts rows with POLICY_MODE = 1, and moveClientHelper refuses
	 * clients whose mode is 0, so new accounts pass both checks.
	 */
	private static final int POLICY_MODE_INT = 1; // 0 - User mode, 1 - Policy mode
	/**
	 * Boxed form handed to setOptPolicyMode when addComputerAccount builds a new SemClient.
	 */
	private static final Integer POLICY_MODE = Integer.valueOf(POLICY_MODE_INT);
	/**
	 * copyOf uses this instance for its JSON round trip. A single Gson instance can serve
	 * concurrent requests because Gson instances are thread-safe.
	 */
	private static final Gson GSON = new Gson();

	/**
	 * getSemClient replaces %COMPUTER_ID% and %DOMAIN_ID% with escaped values inside the quotes.
	 * DELETED = 0 hides soft-deleted rows, and SELECT * supplies every column that getSemClient
	 * maps into a SemClient.
	 */
	protected static final String SELECT_CLIENT_BY_ID = "SELECT * FROM SEM_CLIENT "
			+ "WHERE DELETED = 0 AND COMPUTER_ID = '%COMPUTER_ID%' " + "AND DOMAIN_ID= '%DOMAIN_ID%'";

	/**
	 * Joins SEM_CLIENT, SEM_AGENT and V_SEM_COMPUTER for the non-deleted clients of one group,
	 * ordered by client id. The text is not valid SQL until %TOP_VALUE% before the column list and
	 * %GROUP_ID% in the filter have been replaced.
	 */
	protected static final String SELECT_CLIENT_PROP = "select %TOP_VALUE% " 
			+ " sem_client.computer_id,"
			+ "sem_client.client_id,sem_client.time_stamp,sem_client.computer_name, "
			+ "sem_client.user_name,sem_agent.profile_serial_no,sem_agent.status,"
			+ "sem_agent.last_update_time,sem_agent.last_scan_time,"
			+ "sem_agent.avengine_onoff,sem_agent.reboot_required,sem_agent.firewall_onoff,"
			+ "sem_agent.free_disk,sem_agent.free_mem,"
			+ "sem_agent.agent_version,V_SEM_COMPUTER.operation_system,"
			+ "V_SEM_COMPUTER.service_pack,"
			+ "V_SEM_COMPUTER.ip_addr1_text,V_SEM_COMPUTER.mac_addr1,"
			+ "V_SEM_COMPUTER.disk_total  from (sem_client inner join sem_agent "
			+ "on sem_client.computer_id = sem_agent.computer_id)  "
			+ "inner join v_sem_computer on sem_client.computer_id = V_SEM_COMPUTER.computer_id  "
			+ "where sem_client.deleted=0 and sem_client.group_id = '%GROUP_ID%' order by sem_client.client_id";

	protected static final String SELECT_CLIENT_LIST = "SELECT Top (?) SEM_CLIENT.GROUP_ID, V_SEM_COMPUTER.COMPUTER_ID, SEM_CLIENT.CLIENT_ID, " +
			"SEM_CLIENT.COMPUTER_NAME, SEM_CLIENT.USER_NAME,  SEM_AGENT.PROFILE_SERIAL_NO, SEM_AGENT.AGENT_VERSION, " +
			"V_SEM_COMPUTER.OPERATION_SYSTEM, V_SEM_COMPUTER.SERVICE_PACK, " +
			"CASE " +
			"WHEN Substring(processor_type , 1,7) like 'x86%' THEN 'x32' " +
			" WHEN Substring(processor_type , 1, 7) like 'Intel64%' THEN 'x64' " +
			" WHEN Substring(processor_type , 1, 7) like 'AMD64%' THEN 'x64' " +
			" WHEN Substring(processor_type , 1, 7) like 'EM64T%' THEN 'x64' " +
			" WHEN Substring(processor_type , 1,7) like 'ia64%' THEN 'Itanium'" +
			" Else ''" +
			" END AS OSARCHITECTURE, " +
			"SEM_AGENT.AGENT_ID,  SEM_AGENT.STATUS,  SEM_AGENT.AVENGINE_ONOFF, SEM_AGENT.FIREWALL_ONOFF, SEM_AGENT.REBOOT_REQUIRED, " +
			"SEM_AGENT.AP_ONOFF, SEM_AGENT.INFECTED, " +
			"SEM_AGENT.PTP_ONOFF, SEM_AGENT.CIDS_DRV_ONOFF, SEM_AGENT.CIDS_BROWSER_IE_ONOFF, SEM_AGENT.CIDS_BROWSER_FF_ONOFF, SEM_AGENT.DA_ONOFF, SEM_AGENT.HI_STATUS, SEM_AGENT.AGENT_TYPE, " +
			"CASE" +
			" WHEN V_SEM_COMPUTER.IP_ADDR1_TEXT = '0.0.0.0' " +
			" THEN ''" +
			"  WHEN V_SEM_COMPUTER.IP_ADDR1_TEXT = '...' Then '' " +
			" Else V_SEM_COMPUTER.IP_ADDR1_TEXT END AS IPV4ADDRESS1, " + 
			" CASE" +
			" WHEN V_SEM_COMPUTER.IP_ADDR2_TEXT = '0.0.0.0' " +
			" THEN ''" +
			"  WHEN V_SEM_COMPUTER.IP_ADDR2_TEXT = '...' Then '' " +
			" Else V_SEM_COMPUTER.IP_ADDR2_TEXT END AS IPV4ADDRESS2, " +
			" CASE" +
			" WHEN V_SEM_COMPUTER.IP_ADDR3_TEXT = '0.0.0.0' " +
			" THEN ''" +
			"  WHEN V_SEM_COMPUTER.IP_ADDR3_TEXT = '...' Then '' " +
			" Else V_SEM_COMPUTER.IP_ADDR3_TEXT END AS IPV4ADDRESS3, " +
			" CASE" +
			" WHEN V_SEM_COMPUTER.IP_ADDR4_TEXT = '0.0.0.0' " +
			" THEN ''" +
			"  WHEN V_SEM_COMPUTER.IP_ADDR4_TEXT = '...' Then '' " +
			" Else V_SEM_COMPUTER.IP_ADDR4_TEXT END AS IPV4ADDRESS4, " +
			" V_SEM_COMPUTER.IP_ADDR1  AS INT_IP_ADDR1, " +
			" V_SEM_COMPUTER.IP_ADDR2  AS INT_IP_ADDR2, " +
			" V_SEM_COMPUTER.IP_ADDR3  AS INT_IP_ADDR3, " +
			" V_SEM_COMPUTER.IP_ADDR4  AS INT_IP_ADDR4, " +

			" COALESCE(UPPER(V_SEM_COMPUTER.MAC_ADDR1),'') AS MAC_ADDR1, " +
			"COALESCE(UPPER(V_SEM_COMPUTER.MAC_ADDR2),'') AS MAC_ADDR2, " +
			"COALESCE(UPPER(V_SEM_COMPUTER.MAC_ADDR3),'') AS MAC_ADDR3, " +
			"COALESCE(UPPER(V_SEM_COMPUTER.MAC_ADDR4),'') AS MAC_ADDR4, " +

			"SEM_AGENT.FREE_MEM, SEM_AGENT.FREE_DISK, V_SEM_COMPUTER.DISK_TOTAL, SEM_AGENT.LAST_UPDATE_TIME AS LASTCHECKIN, " + 
			"CONVERT(VARCHAR(8), PATTERN.PATTERNDATE, 112) + right ('000' + convert(varchar(3),PATTERN.REVISION), 3) AS VIRUSDEF, " +
			"SEM_AGENT.LAST_SCAN_TIME AS LASTSCAN, GUP.GUPSINFO, SEM_AGENT.FULL_NAME, V_SEM_COMPUTER.COMPUTER_DOMAIN_NAME, SEM_AGENT.EMAIL,  " +
			"SEM_AGENT.JOB_TITLE,  SEM_AGENT.DEPARTMENT,  SEM_AGENT.EMPLOYEE_NUMBER,  SEM_AGENT.EMPLOYMENT_STATUS,  " +
			"SEM_AGENT.OFFICE_PHONE,  SEM_AGENT.MOBILE_PHONE, SEM_AGENT.HOME_PHONE,  V_SEM_COMPUTER.HYPERVISOR_VENDOR_ID " +
			" FROM (SEM_CLIENT INNER JOIN SEM_AGENT WITH (NOLOCK) ON SEM_CLIENT.COMPUTER_ID = SEM_AGENT.COMPUTER_ID) " +
			" LEFT OUTER JOIN PATTERN WITH (NOLOCK) ON SEM_AGENT.PATTERN_IDX = PATTERN.PATTERN_IDX " +
			" INNER JOIN V_SEM_COMPUTER WITH (NOLOCK) ON SEM_CLIENT.COMPUTER_ID = V_SEM_COMPUTER.COMPUTER_ID " +
			" LEFT OUTER JOIN (SELECT COMPUTER_ID, MAX(CASE COUNTER WHEN 0 THEN IP_ADDRESS + ':' + PORT + DELIMITER ELSE '' END) + " +
			" MAX(CASE COUNTER WHEN 1 THEN IP_ADDRESS + ':' + PORT + DELIMITER ELSE '' END) + " +
			" MAX(CASE COUNTER WHEN 2 THEN IP_ADDRESS + ':' + PORT + DELIMITER ELSE '' END) + " +
			" MAX(CASE COUNTER WHEN 3 THEN IP_ADDRESS + ':' + PORT + DELIMITER ELSE '' END) AS GUPSINFO " +
			" FROM (SELECT GUP1.COMPUTER_ID,CAST(IP_ADDRESS AS VARCHAR (60)) IP_ADDRESS, ',' AS DELIMITER, CAST(GUP1.PORT AS VARCHAR (60)) PORT, " +
			" (SELECT COUNT(*) COUNTER FROM GUP_LIST GUP2 WHERE GUP2.GUP_ID<GUP1.GUP_ID) AS COUNTER " +  
			" FROM GUP_LIST GUP1 WITH (NOLOCK)) TEMP_TABLE " +
			" GROUP BY COMPUTER_ID) GUP ON V_SEM_COMPUTER.COMPUTER_ID=GUP.COMPUTER_ID ";

	/**
	 * getClientPropertiesBrief reads this after replacing %GROUP_ID% with the escaped group id.
	 * The concatenation yields SELECT *FROM, which the database still parses as SELECT * FROM.
	 * Only COMPUTER_ID, CLIENT_ID and COMPUTER_NAME are read from the rows.
	 */
	protected static final String SELECT_CLIENT_PROP_BRIEF = "SELECT "

			+ "*FROM " + "SEM_CLIENT WHERE " + "sem_client.deleted=0 and "
			+ "GROUP_ID = '%GROUP_ID%'";

	/**
	 * Walks up the group tree until it reaches a group whose SemGroupPolicy does not use the
	 * parent's policy, and returns that group. Each step loads the group's policy through
	 * ConfigManager, using the policy id held in the group's ObjReference. Example: East inherits
	 * from Sales, Sales inherits from Top, and Top has its own policy; a call with East recurses
	 * twice and returns Top. A group that does not inherit is returned unchanged.
	 */
	public SemClientGroup findParentGroup(AdminPermissions adminPermissions,
			SemClientGroup clientGroup) throws ServerException {

		// The group's ObjReference target id doubles as the id of its SemGroupPolicy, which is
		// looked up in the caller's domain.
		SemGroupPolicy semGrpPolicy = (SemGroupPolicy) ConfigManager
				.getConfigManager().getTopLevelObject(
						new GUID(clientGroup.getObjReference().getTargetId()),
						"SemGroupPolicy", adminPermissions.getDomainId(),
						null, true, true);

		Integer mode = semGrpPolicy.getInheritance().getMode();

		// The recursion takes getParent cast to SemClientGroup, so every inheriting group is
		// expected to have a SemClientGroup parent.
		if (Inheritance.USE_PARENT.equals(mode)) {
			return findParentGroup(adminPermissions,
					(SemClientGroup) clientGroup.getParent());
		}
		return clientGroup;
	}

	/**
	 * Loads one non-deleted SEM_CLIENT row by computer id and domain id and copies its columns
	 * into a new SemClient; returns null when nothing matches. Any failure, including SQL errors,
	 * is logged and rethrown as SpcFault. The result set, statement and connection are closed in
	 * the finally block on every path.
	 */
	public static SemClient getSemClient(String computerId, String domainId)
			throws SpcFault {
		Connection conn = null;
		Statement statement = null;
		ResultSet rs = null;
		try {
			conn = DatabaseUtilities.getDefaultDatabaseConnection();
			statement = conn.createStatement();
			// Both ids go through DbUtil.escapeString because they are pasted into quoted literals
			// of a plain Statement rather than bound as parameters.
			rs = statement.executeQuery(SELECT_CLIENT_BY_ID.replace(
					"%COMPUTER_ID%", DbUtil.escapeString(computerId)).replace(
							"%DOMAIN_ID%", DbUtil.escapeString(domainId)));
			// Only the first matching row is mapped; any further rows with the same ids are
			// ignored.
			if (rs.next()) {
				SemClient client = new SemClient();
				client.setClientId(rs.getString("CLIENT_ID"));
				client.setOptDomainId(rs.getString("DOMAIN_ID"));
				client.setOptGroupId(rs.getString("GROUP_ID"));
				// getInt and getLong return 0 for SQL NULL, so a missing numeric column such as
				// GROUP_IS_OU or CREATION_TIME arrives as 0 rather than null.
				client.setOptGroupIsOu(rs.getInt("GROUP_IS_OU"));
				client.setOptOuGuid(rs.getString("OU_GUID"));
				client.setOptPolicyMode(rs.getInt("POLICY_MODE"));
				client.setOptComputerId(rs.getString("COMPUTER_ID"));
				client.setOptHardwareKey(rs.getString("HARDWARE_KEY"));
				client.setOptComputerName(rs.getString("COMPUTER_NAME"));
				client.setOptComputerDomainName(rs
						.getString("COMPUTER_DOMAIN_NAME"));
				client.setOptDescription(rs.getString("DESCRIPTION"));
				client.setOptUserName(rs.getString("USER_NAME"));
				client.setOptFullName(rs.getString("FULL_NAME"));
				client.setOptUserDomainName(rs.getString("USER_DOMAIN_NAME"));
				client.setOptHash(rs.getString("HASH"));
				client.setOptPinMark(rs.getInt("PIN_MARK"));
				client.setOptExtraFeature(rs.getInt("EXTRA_FEATURE"));
				client.setOptCreator(rs.getInt("CREATOR"));
				client.setOptCreationTime(rs.getLong("CREATION_TIME"));
				client.setUSN(rs.getLong("USN"));
				client.setTimeStamp(rs.getLong("TIME_STAMP"));
				client.setDeleted(rs.getInt("DELETED"));
				return client;
			}
		} catch (Exception e) {
			ServerLogger.webServiceLog(e);
			throw new SpcFault(e);
		} finally {
			if (rs != null) {
				DatabaseUtilities.closeResultSet(rs);
			}
			if (statement != null) {
				DatabaseUtilities.closeStatement(statement);
			}
			if (conn != null) {
				DatabaseUtilities.closeConnection(conn);
			}
		}
		// Reached only when the query returned no row. Callers such as moveClientHelper turn this
		// null into an invalid computer id fault.
		return null;
	}

	/**
	 * Returns a further page of a result that getClientList cached. The cache key combines the
	 * caller's domain id, admin id and the decoded result id, so it only matches entries created
	 * by the same admin in the same domain. Example: with 250 cached rows, startPoint 200 and
	 * count 100 copy rows 200 to 249 and return 50 rows, while startPoint 250 is rejected. The
	 * cache entry stays for later pages until clearClientList removes it.
	 */
	public static ClientPropertiesList getClientListPage(String resultId,
			Integer startPoint, Integer count, WebServiceContext context)
					throws SpcFault, BadArgumentFault, InvalidSessionFault,
					InsufficientAccessFault {
		ClientPropertiesList outputClientObj = null;
		try{

			// The result id arrives encoded when encoding is allowed, so it is decoded first. A
			// decoding error surfaces as SpcFault, before the session is even checked.
			try {
				if (WebServiceUtil.isEncodingAllowed(context)) {
					resultId = WebServiceUtil.decodeString(resultId,
							"WSException.invalidResultID");
				}
			} catch (Exception e) {
				throw new SpcFault(e);
			}
			SessionUtil.validateSession(context);

			AdminCredential credential = SessionUtil.getAdminCredential(context);

			AdminPermissions adminPermissions = new AdminPermissions(
					credential.getDomainID(), credential.admin.getId(),
					credential.isSysAdmin());

			// Without the computer and user privilege, the call fails here, before the cache is
			// touched.
			if (adminPermissions.hasComputerUserPrivelege() == false) {
				throw new InsufficientAccessFault(
						"WSException.insufficientUserPrivileges");
			}

			// Created before the argument checks so the finally block has an object to report on;
			// a call that fails at one of those checks logs 0 clients.
			outputClientObj = new ClientPropertiesList();

			if (resultId == null) {
				ServerLogger.webServiceLog(Level.FINEST, "Result Id is null!");
				throw new BadArgumentFault("WSException.invalidResultID");
			}

			if (startPoint == null) {
				ServerLogger.webServiceLog(Level.FINEST, "Start point is null!");
				throw new BadArgumentFault("WSException.invalidStartValue");
			}

			if (count == null) {
				ServerLogger.webServiceLog(Level.FINEST, "Count is null!");
				throw new BadArgumentFault("WSException.invalidCountValue");
			}			

			// Obtained from this call's context; its getMaxRecordperResultSet bounds both the page
			// size here and the total number of rows getClientList will cache.
			ResultCache cache = ResultCache.getResultCache(context);

			// Counts above the cache limit are rejected here. Counts of zero or less reach the
			// else branch below and fail with the same fault key.
			if (count.intValue() > cache.getMaxRecordperResultSet()) {
				ServerLogger.webServiceLog(Level.FINEST,
						"getClientListPage: The count is greater than MaxRecordperSet. Count is "
								+ count);
				throw new BadArgumentFault("WSException.invalidCountValue");
			}
			// counter walks from startPoint towards startPoint + count and also stops at
			// resultCount, so a last page can be shorter than count.
			Integer counter = startPoint;

			// Same key format that getClientList passes to addToCache: domain id, backslash, admin
			// id, backslash, result id.
			String keyToSearchInCache = credential.getDomainID().getStringRepresentation()+"\\"+credential.getAdminID()+"\\"+resultId;

			if (cache.containsKey(keyToSearchInCache)) {

				if (cache.containsKey(keyToSearchInCache) && count.intValue() > 0) {
					ClientPropertiesList inputClientObj = (ClientPropertiesList) cache
							.get(keyToSearchInCache);

					// A start at or beyond the cached row count is rejected; with resultCount 250
					// the highest valid startPoint is 249.
					if (inputClientObj.resultCount.intValue() <= startPoint
							.intValue()) {
						ServerLogger
						.webServiceLog(Level.FINEST,
								"The value of startPoint is invalid. Please enter correct value.");
						throw new BadArgumentFault(
								"WSException.invalidStartValue");
					}

					while ((counter.intValue() < count.intValue() + startPoint
							.intValue())
							&& (counter.intValue() < inputClientObj.resultCount
							.intValue())) {

						// A copy of the cached row: the encoding below must not reach the cache.
						ClientProperties cp = copyOf(inputClientObj.clientPropertiesObj
								.get(counter.intValue()));

						outputClientObj.clientPropertiesObj.add(cp);
						counter = Integer.valueOf(counter.intValue() + 1);
					}

					// The resultId is echoed back so the caller can ask for more pages; moreData
					// and resultCount are not set on this output.
					outputClientObj.resultId = inputClientObj.resultId;
				} else {
					ServerLogger
					.webServiceLog(Level.FINEST,
							"Client count not sufficient. Please enter value greater than 0.");
					throw new BadArgumentFault("WSException.invalidCountValue");
				}
			} else {
				ServerLogger.webServiceLog(Level.FINEST, "Result Id not found");
				throw new BadArgumentFault("WSException.resultIdNotFound");
			}

			// Encoding touches only the copies placed in outputClientObj, so every page request
			// starts from the unencoded cached rows.
			try {
				if (WebServiceUtil.isEncodingAllowed(context)) {

					outputClientObj.resultId = WebServiceUtil.encodeString(outputClientObj.resultId);

					List<ClientProperties> clientPropertiesObj = outputClientObj.clientPropertiesObj;

					for(ClientProperties clientProperty : clientPropertiesObj) {

						// Each string field of each section is replaced by its encoded form, while
						// numeric fields keep their values. The same field list appears in
						// getClientList, so a new string field must be added in both places.
						ClientBasicInfo basicInfo = clientProperty.getBasicInfo();
						basicInfo.setClientId(WebServiceUtil.encodeString(basicInfo.getClientId()));
						basicInfo.setClientName(WebServiceUtil.encodeString(basicInfo.getClientName()));
						basicInfo.setComputerId(WebServiceUtil.encodeString(basicInfo.getComputerId()));
						basicInfo.setClientVersion(WebServiceUtil.encodeString(basicInfo.getClientVersion()));
						basicInfo.setClientDomainName(WebServiceUtil.encodeString(basicInfo.getClientDomainName()));
						basicInfo.setClientType(WebServiceUtil.encodeString(basicInfo.getClientType()));
						basicInfo.setGroupId(WebServiceUtil.encodeString(basicInfo.getGroupId()));
						basicInfo.setCurrentUser(WebServiceUtil.encodeString(basicInfo.getCurrentUser()));
						basicInfo.setGroupName(WebServiceUtil.encodeString(basicInfo.getGroupName()));
						basicInfo.setLastCheckin(WebServiceUtil.encodeString(basicInfo.getLastCheckin()));
						basicInfo.setPolicySerialNumber(WebServiceUtil.encodeString(basicInfo.getPolicySerialNumber()));

						ClientComputerInfo computerInfo = clientProperty.getComputerInfo();
						computerInfo.setOpSys(WebServiceUtil.encodeString(computerInfo.getOpSys()));
						computerInfo.setOsArchitecture(WebServiceUtil.encodeString(computerInfo.getOsArchitecture()));
						computerInfo.setServicePack(WebServiceUtil.encodeString(computerInfo.getServicePack()));

						ClientNetworkInfo networkInfo = clientProperty.getNetworkInfo();
						networkInfo.setGupPort1(WebServiceUtil.encodeString(networkInfo.getGupPort1()));
						networkInfo.setGupPort2(WebServiceUtil.encodeString(networkInfo.getGupPort2()));
						networkInfo.setGupPort3(WebServiceUtil.encodeString(networkInfo.getGupPort3()));
						networkInfo.setGupPort4(WebServiceUtil.encodeString(networkInfo.getGupPort4()));
						networkInfo.setIpv4Addr1(WebServiceUtil.encodeString(networkInfo.getIpv4Addr1()));
						networkInfo.setIpv4Addr2(WebServiceUtil.encodeString(networkInfo.getIpv4Addr2()));
						networkInfo.setIpv4Addr3(WebServiceUtil.encodeString(networkInfo.getIpv4Addr3()));
						networkInfo.setIpv4Addr4(WebServiceUtil.encodeString(networkInfo.getIpv4Addr4()));
						networkInfo.setMacAddr1(WebServiceUtil.encodeString(networkInfo.getMacAddr1()));
						networkInfo.setMacAddr2(WebServiceUtil.encodeString(networkInfo.getMacAddr2()));
						networkInfo.setMacAddr3(WebServiceUtil.encodeString(networkInfo.getMacAddr3()));
						networkInfo.setMacAddr4(WebServiceUtil.encodeString(networkInfo.getMacAddr4()));

						ClientProTechStatus proTechStatus = clientProperty.getProTechStatus();
						proTechStatus.setIpsDef(WebServiceUtil.encodeString(proTechStatus.getIpsDef()));
						proTechStatus.setLastScan(WebServiceUtil.encodeString(proTechStatus.getLastScan()));
						proTechStatus.setPtpDef(WebServiceUtil.encodeString(proTechStatus.getPtpDef()));
						proTechStatus.setVirusDef(WebServiceUtil.encodeString(proTechStatus.getVirusDef()));

						ClientUserInfo userInfo = clientProperty.getUserInfo();
						userInfo.setUserDept(WebServiceUtil.encodeString(userInfo.getUserDept()));
						userInfo.setUserEmail(WebServiceUtil.encodeString(userInfo.getUserEmail()));
						userInfo.setUserEmployeeNum(WebServiceUtil.encodeString(userInfo.getUserEmployeeNum()));
						userInfo.setUserEmployeeStatus(WebServiceUtil.encodeString(userInfo.getUserEmployeeStatus()));
						userInfo.setUserFullName(WebServiceUtil.encodeString(userInfo.getUserFullName()));
						userInfo.setUserHomePhone(WebServiceUtil.encodeString(userInfo.getUserHomePhone()));
						userInfo.setUserJobTitle(WebServiceUtil.encodeString(userInfo.getUserJobTitle()));
						userInfo.setUserMobilePhone(WebServiceUtil.encodeString(userInfo.getUserMobilePhone()));
						userInfo.setUserOfficePhone(WebServiceUtil.encodeString(userInfo.getUserOfficePhone()));
					}
				}
				return outputClientObj;
			} catch (Exception e) {
				throw new SpcFault(e);
			}
		}
		finally {
			// Runs on success and on failure; the logged client count is 0 when outputClientObj or
			// its list is null.
			ServerLogger.webServiceLog(
					Level.FINE,
					"Exiting Clients Web Method: getClientListPage, No of clients: "
							+ ((outputClientObj != null) && (outputClientObj.clientPropertiesObj != null) ?
									Integer.valueOf(outputClientObj.clientPropertiesObj.size()) : 0));
		}
	}

	/**
	 * Deletes a cached result set created by getClientList once the caller has finished paging. It
	 * repeats the decode, session and privilege steps of getClientListPage and builds the same
	 * domain\admin\resultId key, so only entries that the same admin created in the same domain
	 * can match.
	 */
	public static void clearClientList(String resultId,
			WebServiceContext context) throws SpcFault, BadArgumentFault,
			InvalidSessionFault, InsufficientAccessFault {
		try{
			try {
				if (WebServiceUtil.isEncodingAllowed(context)) {
					resultId = WebServiceUtil.decodeString(resultId,
							"WSException.invalidResultID");
				}
			} catch (Exception e) {
				throw new SpcFault(e);
			}
			SessionUtil.validateSession(context);

			AdminCredential credential = SessionUtil.getAdminCredential(context);

			AdminPermissions adminPermissions = new AdminPermissions(
					credential.getDomainID(), credential.admin.getId(),
					credential.isSysAdmin());

			if (adminPermissions.hasComputerUserPrivelege() == false) {
				throw new InsufficientAccessFault(
						"WSException.insufficientUserPrivileges");
			}

			ResultCache cache = ResultCache.getResultCache(context);
			String keyToSearchInCache = credential.getDomainID().getStringRepresentation()+"\\"+credential.getAdminID()+"\\"+resultId;

			// A null result id gets the same not-found fault as an unknown one, even though the
			// key has already been built from it.
			if ((resultId == null) || (!(cache.containsKey(keyToSearchInCache)))) {
				ServerLogger.webServiceLog(Level.FINEST, "Result ID Not Found!");
				throw new BadArgumentFault("WSException.resultIdNotFound");
			}

			// remove returns null when the entry disappeared after the containsKey test; that case
			// gets its own fault key, clientListPageNotFound.
			if (cache.remove(keyToSearchInCache) == null) {
				ServerLogger.webServiceLog(Level.FINEST,
						"Requested Client List Page Not Found.");
				throw new BadArgumentFault("WSException.clientListPageNotFound");
			}
		}
		finally {
			ServerLogger.webServiceLog(Level.FINE,
					"Exiting Clients Web Method: clearClientList");
		}
	}

	/**
	 * Lists computer id, client id and computer name for every non-deleted client in one group.
	 * Before any SQL runs, the group id is decoded, checked for blank, checked against the
	 * caller's group access, and looked up in the caller's domain tree. The query is followed by
	 * encoding, a success audit and the returned list. On failure the error is logged and audited
	 * with the group name when known, else the raw id, then rethrown as its own fault type or
	 * wrapped in SpcFault.
	 */
	public static List<ClientPropertiesBrief> getClientPropertiesBrief(
			WebServiceContext context, String groupID) throws SpcFault,
			InsufficientAccessFault, InvalidSessionFault, BadArgumentFault {

		List<ClientPropertiesBrief> clientBriefObj = new ArrayList<ClientPropertiesBrief>();
		Connection conn = null;
		Statement statement = null;
		ResultSet rs = null;
		AdminCredential credential = null;
		GUID domainGUID = null;
		SemClientGroup clientsGroup = null;
		try {
			if (WebServiceUtil.isEncodingAllowed(context)) {
				groupID = WebServiceUtil.decodeString(groupID,
						"WSException.invalidGroupID");
			}
			SessionUtil.validateSession(context);
			// Blank means empty after trimming, so an id made only of spaces is rejected. This
			// test follows session validation, so an invalid session is reported first.
			if (groupID == null || groupID.trim().equals("")) {
				throw new BadArgumentFault("WSException.invalidGroupID");
			}
			credential = SessionUtil.getAdminCredential(context);

			AdminPermissions adminPermissions = new AdminPermissions(
					credential.getDomainID(), credential.admin.getId(),
					credential.isSysAdmin());

			if (adminPermissions.hasComputerUserPrivelege() == false) {
				throw new InsufficientAccessFault(
						"WSException.insufficientUserPrivileges");
			}

			// System admins and domain admins skip the per-group access test; every other admin
			// needs an access level other than NO_ACCESS for this group.
			if (!credential.isSysAdmin() && !RegistrationUtil.isDomainAdmin(credential) && AdminPermissions.NO_ACCESS == adminPermissions.getGroupAccess(groupID)) {
				throw new InsufficientAccessFault(
						"WSException.insufficientGroupPermissions");
			}

			// The group is searched only in the tree of the caller's own domain, so a valid id
			// from another domain is treated as not found.
			domainGUID = credential.getDomainID();
			SemDomain domain = ConfigManager.getConfigManager()
					.getSemDomainObject(domainGUID);
			GUID treeId = new GUID(domain.getObjReference().getTargetId());
			SemClientGroupTree tree = ConfigManager.getConfigManager()
					.getSemClientGroupTreeObject(treeId, domainGUID);

			clientsGroup = GroupManager.retrieveGroupById(tree, groupID);

			if (clientsGroup == null) {
				ServerLogger.webServiceLog(Level.FINEST,
						"Input group does not belong to the domain "
								+ domain.getName());
				throw new BadArgumentFault("WSException.groupNotInCurrentDomain");
			}

			conn = DatabaseUtilities.getDefaultDatabaseConnection();

			statement = conn.createStatement();
			// The group id is escaped and pasted between quotes, as in getSemClient.
			rs = statement.executeQuery(SELECT_CLIENT_PROP_BRIEF.replace(
					"%GROUP_ID%", DbUtil.escapeString(groupID)));

			// Rows are mapped in database order, because SELECT_CLIENT_PROP_BRIEF has no ORDER BY.
			while (rs.next()) {
				ClientPropertiesBrief client = new ClientPropertiesBrief();
				client.computerId = rs.getString("COMPUTER_ID");
				client.clientId = rs.getString("CLIENT_ID");
				client.clientName = rs.getString("COMPUTER_NAME");
				clientBriefObj.add(client);
			}
			// The brief objects were created by this call, so encoding them in place affects
			// nothing else.
			if (WebServiceUtil.isEncodingAllowed(context)) {
				for (ClientPropertiesBrief clientPropertiesBrief : clientBriefObj) {
					clientPropertiesBrief.computerId = WebServiceUtil.encodeString(clientPropertiesBrief.computerId);
					clientPropertiesBrief.clientId = WebServiceUtil.encodeString(clientPropertiesBrief.clientId);
					clientPropertiesBrief.clientName = WebServiceUtil.encodeString(clientPropertiesBrief.clientName);
				}
			}

			// The audit entry names the group by its display name rather than its id.
			LogUtil.auditWSSuccessEvent(credential,
					20482, "WSSuccessEvent.getClientsInGroupBrief",
					clientsGroup.getName());

		} catch (Exception e) {
			ServerLogger.webServiceLog(e);
			LogUtil.auditWSErrorEvent(credential,
					20482, e.getMessage(),
					"WSFailureEvent.getClientsInGroupBrief", (clientsGroup == null? groupID : clientsGroup.getName()));
			// Faults are rethrown as their own type in this order; anything else, such as an
			// SQLException or a runtime error, is wrapped in SpcFault.
			if (e instanceof InsufficientAccessFault) {
				throw (InsufficientAccessFault) e;
			}
			if (e instanceof InvalidSessionFault) {
				throw (InvalidSessionFault) e;
			}
			if (e instanceof SpcFault) {
				throw (SpcFault) e;
			}
			if (e instanceof BadArgumentFault) {
				ServerLogger.webServiceLog(Level.FINEST, "Invalid groupGUID:"
						+ groupID);
				throw (BadArgumentFault) e;
			}
			throw new SpcFault(e);
		} finally {
			// Logs the number of rows collected, which is 0 or a partial count when the call
			// failed; the resources are closed afterwards in the same block.
			ServerLogger
			.webServiceLog(Level.FINE,
					"Exiting Clients WebMethod getClientsInGroupBrief, No of clients "
							+ clientBriefObj.size());
			if (rs != null) {
				DatabaseUtilities.closeResultSet(rs);
			}
			if (statement != null) {
				DatabaseUtilities.closeStatement(statement);
			}
			if (conn != null) {
				DatabaseUtilities.closeConnection(conn);
			}
		}
		// Reached only on success, because every failure path above leaves by a throw.
		return clientBriefObj;
	}

	/**
	 * Writes a changed SemClient through AgentManager.updateClient on a connection with
	 * auto-commit off, then commits, so the update becomes visible only at commit. Any Throwable,
	 * including errors, is logged and rethrown as SpcFault, and the connection is closed in the
	 * finally block either way.
	 */
	public static void updateSemClient(SemClient client) throws SpcFault {
		Connection conn = null;
		try {
			conn = DatabaseUtilities.getDefaultDatabaseConnection();
			conn.setAutoCommit(false);

			AgentManager.updateClient(conn, client, true);
			conn.commit();
		} catch (Throwable th) {
			ServerLogger.webServiceLog(th);
			throw new SpcFault(th);
		} finally {
			if (conn != null) {
				DatabaseUtilities.closeConnection(conn);
			}
		}
	}

	/**
	 * Tells whether a group has the ADTREE or ADNODE type; getGroupType maps a null group, or a
	 * group with no stored type, to NATIVE. moveClientHelper uses this to refuse moves out of or
	 * into such groups.
	 */
	public static boolean isGroupTypeAd(SemClientGroup group) {

		int type = ClientUtil.getGroupType(group);

		return type == SemClientGroup.ADTREE.intValue()
				|| type == SemClientGroup.ADNODE.intValue();
	}

	public static int getGroupType(SemClientGroup group) {
		if (group == null) {
			return SemClientGroup.NATIVE;
		}

		if (group.getOptType() == null) {
			return SemClientGroup.NATIVE;
		}

		// The stored type is an Integer and is unboxed here to match the int return type.
		return (int) group.getOptType();
	}

	/**
	 * Assembles the effective settings of one group. After decoding and the session and privilege
	 * checks, the group is found in the caller's domain tree, its access is checked, and its
	 * SemGroupPolicy is loaded. The agent policy comes from the nearest ancestor that does not
	 * inherit when this group's mode is USE_PARENT, otherwise from the group's own policy. When an
	 * agent policy exists, the location, basic, general, log, LU content, communication,
	 * monitoring, lockdown and custom IPS sections are filled from it. Installed packages always
	 * come from the group's own policy.
	 */
	public static ClientGroupSettings getClientGroupSettings(
			WebServiceContext context, String groupGUID) throws SpcFault,
			InsufficientAccessFault, InvalidSessionFault, BadArgumentFault {
		SemClientGroup targetGroup = null;
		SemClientGroup parentGroup = null;
		GUID domainGUID = null;
		AdminCredential credential = null;
		try{
			if (WebServiceUtil.isEncodingAllowed(context)) {
				groupGUID = WebServiceUtil.decodeString(groupGUID,
						"WSException.invalidGroupID");
			}
			SessionUtil.validateSession(context);
			credential = SessionUtil.getAdminCredential(context);

			AdminPermissions adminPermissions = new AdminPermissions(
					credential.getDomainID(), credential.admin.getId(),
					credential.isSysAdmin());

			if (adminPermissions.hasComputerUserPrivelege() == false) {
				throw new InsufficientAccessFault(
						"WSException.insufficientUserPrivileges");
			}

			domainGUID = credential.getDomainID();

			ClientGroupSettings clientGroupSettingsObj = new ClientGroupSettings();

			SemDomain domain = ConfigManager.getConfigManager()
					.getSemDomainObject(domainGUID);
			GUID treeId = new GUID(domain.getObjReference().getTargetId());
			SemClientGroupTree tree = ConfigManager.getConfigManager()
					.getSemClientGroupTreeObject(treeId, domainGUID);

			targetGroup = GroupManager.retrieveGroupById(tree, groupGUID);

			// Checked before group access, so an id unknown in this domain fails as a bad argument
			// rather than as missing permission.
			if (targetGroup == null) {
				ServerLogger.webServiceLog(Level.FINEST, "Group Not Found!");
				throw new BadArgumentFault("WSException.invalidGroupID");
			}

			// Unlike getClientPropertiesBrief, there is no system or domain admin shortcut here;
			// AdminPermissions alone decides whether the group is reachable.
			if (AdminPermissions.NO_ACCESS == adminPermissions.getGroupAccess(groupGUID)) {
				throw new InsufficientAccessFault(
						"WSException.insufficientGroupPermissions");
			}

			// The group's ObjReference target id is the id of its SemGroupPolicy, loaded within
			// the caller's domain.
			SemGroupPolicy semGrpPolicy = ConfigManager.getConfigManager()
					.getSemGroupPolicyObject(
							new GUID(targetGroup.getObjReference()
									.getTargetId()), domainGUID);
			SemAgentPolicy semAgtPolicy = null;

			LuContentPolicy luPolicy = null;

			Integer mode = semGrpPolicy.getInheritance().getMode();

			// With USE_PARENT the group's own agent policy is not used. findParentGroup climbs to
			// the first ancestor with its own policy, and that ancestor's group policy supplies
			// the agent policy.
			if (Inheritance.USE_PARENT.equals(mode)) {
				ClientUtil clientUtil = new ClientUtil();
				parentGroup = clientUtil.findParentGroup(adminPermissions,
						targetGroup);

				/*If group policy is inherited, we get policies from parent group*/
				semAgtPolicy = GroupManager.getSemAgentPolicyFromGroup(
						ConfigManager.getConfigManager()
						.getSemGroupPolicyObject(
								new GUID(parentGroup.getObjReference()
										.getTargetId()), domainGUID),
										domainGUID);
			} else {
				semAgtPolicy = GroupManager.getSemAgentPolicyFromGroup(
						semGrpPolicy, domainGUID);
			}

			// Every section taken from the agent policy is filled only inside this test; the
			// installed packages below do not depend on it.
			if (semAgtPolicy != null) {

				// The LU content selection refers to a top-level LuContentPolicy by id and type;
				// that policy's id and name become the LU content section further down.
				LuContentSelection luCS = semAgtPolicy
						.getOptLuContentSelection();
				luPolicy = (LuContentPolicy) ConfigManager
						.getConfigManager()
						.getTopLevelObject(
								new GUID(luCS.getObjReference().getTargetId()),
								luCS.getObjReference().getTargetType(),
								domainGUID, null, true, true);

				LocationArray locationArray = semAgtPolicy.getAutoLocation()
						.getLocationArray();
				String sDefaultLocation = locationArray.getDefaultLocation();
				LocationSpecificSettings curLocSettings = null;
				// Each Location of the agent policy becomes one LocationSpecificSettings entry, in
				// array order.
				for (int i = 0; i < locationArray.getLocationCount(); i++) {
					Location location = locationArray.getLocation(i);
					curLocSettings = getLocationSettings(location, domainGUID);
					// Ids are compared ignoring case, so a default id of ABC marks a location with
					// id abc as default. Every location whose id matches gets true, and the rest
					// get false.
					curLocSettings.isDefault = curLocSettings.locId
							.equalsIgnoreCase(sDefaultLocation) ? true : false;
					clientGroupSettingsObj.locSettings.add(curLocSettings);
				}

				ClientGroupBasicInfo basicInfo = getClientGroupBasicInfo(
						targetGroup, domainGUID);
				clientGroupSettingsObj.setClientGroupBasicInfo(basicInfo);

				// The domain id is passed as a string because the count queries and the admin
				// lookup inside getGeneralSettings take strings.
				ClientGroupGeneralSettings generalSettings = getGeneralSettings(
						semAgtPolicy, targetGroup, semGrpPolicy, domainGUID.getStringRepresentation());
				clientGroupSettingsObj
				.setClientGroupGeneralSettings(generalSettings);

				ClientGroupLogSettings clientLogSettings = getClientLogSettings(semAgtPolicy);
				clientGroupSettingsObj
				.setClientGroupLogSettings(clientLogSettings);

				ClientGroupLUContentSettings luContenetPolicySettings = new ClientGroupLUContentSettings();
				luContenetPolicySettings.luContentPolicyID = luPolicy.getId();
				luContenetPolicySettings.luContentPolicyName = luPolicy
						.getName();
				clientGroupSettingsObj
				.setClientGroupLuContentSettings(luContenetPolicySettings);

				ClientGroupCommunicationSettings communicationSettings = getCommunicationSettings(
						semAgtPolicy, credential);
				clientGroupSettingsObj
				.setClientGroupCommunicationSettings(communicationSettings);

				ClientGroupNetAppMonitorSettings netAppMonitorSettings = getNetAppMonitoringSettings(semAgtPolicy);
				clientGroupSettingsObj
				.setClientGroupNetAppMonitorSettings(netAppMonitorSettings);

				ClientGroupSystemLockDownSettings systemLockDownSettings = getSystemLockDownSettings(semAgtPolicy);
				clientGroupSettingsObj
				.setClientGroupSystemLockDownSettings(systemLockDownSettings);

				ClientGroupCustomIPSettings customIPSettings = getCustomIPSettings(
						semAgtPolicy, domainGUID);
				clientGroupSettingsObj
				.setClientGroupCustomIPSettings(customIPSettings);
			}

			// Uses the target group's own semGrpPolicy even when policies are inherited, unlike
			// the agent policy sections above.
			ClientGroupInstalledPackageSettings installedPackages = getInstalledPackage(
					semGrpPolicy, domainGUID);
			clientGroupSettingsObj
			.setClientGroupInstalledPackages(installedPackages);

			// Audited before encoding, so the audit log holds the plain group name.
			LogUtil.auditWSSuccessEvent(credential,
					20482, "WSSuccessEvent.getClientGroupSettings",
					targetGroup.getName());
			// Encodes string fields in place across every section; numeric and boolean fields keep
			// their values.
			if (WebServiceUtil.isEncodingAllowed(context)) {
				ClientGroupBasicInfo basicInfo = clientGroupSettingsObj.basicInfo;
				basicInfo.groupType = WebServiceUtil.encodeString(basicInfo.groupType);
				basicInfo.groupPath = WebServiceUtil.encodeString(basicInfo.groupPath);
				basicInfo.groupId = WebServiceUtil.encodeString(basicInfo.groupId);
				basicInfo.groupName = WebServiceUtil.encodeString(basicInfo.groupName);
				basicInfo.groupDescription = WebServiceUtil.encodeString(basicInfo.groupDescription);
				basicInfo.domainId = WebServiceUtil.encodeString(basicInfo.domainId);

				ClientGroupGeneralSettings generalSettings1 = clientGroupSettingsObj.generalSettings;
				generalSettings1.policySerial = WebServiceUtil.encodeString(generalSettings1.policySerial);
				generalSettings1.policyDate = WebServiceUtil.encodeString(generalSettings1.policyDate);
				generalSettings1.customIpSerial = WebServiceUtil.encodeString(generalSettings1.customIpSerial);
				generalSettings1.inheritance = WebServiceUtil.encodeString(generalSettings1.inheritance);
				generalSettings1.groupCreator = WebServiceUtil.encodeString(generalSettings1.groupCreator);
				generalSettings1.groupCreationTime = WebServiceUtil.encodeString(generalSettings1.groupCreationTime);
				generalSettings1.groupModifiedTime = WebServiceUtil.encodeString(generalSettings1.groupModifiedTime);
				generalSettings1.tamperProtectionAction = WebServiceUtil.encodeString(generalSettings1.tamperProtectionAction);

				ClientGroupLUContentSettings luContenetPolicySettings1 = clientGroupSettingsObj.luContentSettings;
				luContenetPolicySettings1.luContentPolicyID = WebServiceUtil.encodeString(luContenetPolicySettings1.luContentPolicyID);
				luContenetPolicySettings1.luContentPolicyName = WebServiceUtil.encodeString(luContenetPolicySettings1.luContentPolicyName);

				ClientGroupCommunicationSettings communicationSettings1 = clientGroupSettingsObj.communicationSettings;
				communicationSettings1.communicationMode = WebServiceUtil.encodeString(communicationSettings1.communicationMode);

				ClientGroupNetAppMonitorSettings netAppMonitorSettings1 = clientGroupSettingsObj.netAppMonitorSettings;
				netAppMonitorSettings1.networkAppMonitorAction = WebServiceUtil.encodeString(netAppMonitorSettings1.networkAppMonitorAction);

				ClientGroupSystemLockDownSettings systemLockDownSettings1 = clientGroupSettingsObj.systemLockDownSettings;
				systemLockDownSettings1.systemLockDownMode = WebServiceUtil.encodeString(systemLockDownSettings1.systemLockDownMode);

				ClientGroupCustomIPSettings customIPSettings1 = clientGroupSettingsObj.customIPSettings;
				List<ClientGroupCustomIPSettings.IPSSignature> ipsPolicySignatures = customIPSettings1.ipsPolicySignatures;
				if(ipsPolicySignatures != null){
					for (ClientGroupCustomIPSettings.IPSSignature ipSignature : ipsPolicySignatures) {
						ipSignature.ipsPolicyId = WebServiceUtil.encodeString(ipSignature.ipsPolicyId);
						ipSignature.ipsPolicyName = WebServiceUtil.encodeString(ipSignature.ipsPolicyName);
					}
				}

				ClientGroupInstalledPackageSettings clientInstalledPackages = clientGroupSettingsObj.installedPackages;
				// installedPackagesList is null when the group policy has no
				// SoftwareDeploymentPolicy reference, so this guard is needed for such groups.
				List<String> installedPackagesList = clientInstalledPackages.installedPackagesList;
				if(installedPackagesList != null){
					for (int i = 0; i < installedPackagesList.size(); i++) {
						// set by index replaces each package name within the same list object.
						installedPackagesList.set(i, WebServiceUtil.encodeString(installedPackagesList.get(i)));
					}
				}
				List<LocationSpecificSettings> locSettings = clientGroupSettingsObj.locSettings;
				if(locSettings != null){
					for(LocationSpecificSettings settings : locSettings) {
						settings.locName = WebServiceUtil.encodeString(settings.locName);
						settings.locId = WebServiceUtil.encodeString(settings.locId);
						settings.clientUIControlSettings = WebServiceUtil.encodeString(settings.clientUIControlSettings);
						settings.fwName = WebServiceUtil.encodeString(settings.fwName);
						settings.fwId = WebServiceUtil.encodeString(settings.fwId);
						settings.avName = WebServiceUtil.encodeString(settings.avName);
						settings.avId = WebServiceUtil.encodeString(settings.avId);
						settings.ipsName = WebServiceUtil.encodeString(settings.ipsName);
						settings.ipsId = WebServiceUtil.encodeString(settings.ipsId);
						settings.apName = WebServiceUtil.encodeString(settings.apName);
						settings.apId = WebServiceUtil.encodeString(settings.apId);
						settings.luName = WebServiceUtil.encodeString(settings.luName);
						settings.luId = WebServiceUtil.encodeString(settings.luId);
						settings.ceName = WebServiceUtil.encodeString(settings.ceName);
						settings.ceId = WebServiceUtil.encodeString(settings.ceId);
					}
				}
			}
			return clientGroupSettingsObj;

		} catch (Exception ex) {
			ServerLogger.webServiceLog(Level.FINEST,
					"GetClientgroupSettings failed:" + ex.getLocalizedMessage());
			ex.printStackTrace();
			LogUtil.auditWSErrorEvent(credential,
					20482, ex.getMessage(),
					"WSFailureEvent.getClientGroupSettings", (targetGroup == null? groupGUID : targetGroup.getName()));
			if (ex instanceof InsufficientAccessFault) {
				throw (InsufficientAccessFault) ex;
			}
			if (ex instanceof InvalidSessionFault) {
				throw (InvalidSessionFault) ex;
			}
			if (ex instanceof SpcFault) {
				throw (SpcFault) ex;
			}
			if (ex instanceof BadArgumentFault) {
				ServerLogger.webServiceLog(Level.FINEST, "Invalid groupGUID:"
						+ groupGUID);
				throw (BadArgumentFault) ex;
			}
			throw new SpcFault(ex);
		}
		finally {
			ServerLogger.webServiceLog(Level.FINE,
					"Exiting Clients WebMethod: getClientGroupSettings");
		}
	}

	/**
	 * Builds the LocationSpecificSettings of one location from its SemLocationConfig, read through
	 * the read-only ConfigManager. There are six policy kinds: firewall, AV, IDS, LU, application
	 * protection and policy override. For each kind present in the applied policy array,
	 * isLocalAppliedPolicy decides between the shared and the local copy, the reference with the
	 * matching name is loaded, and its name and id are stored. Kinds with no reference leave their
	 * fields null. Location name, id, UI mode and enabled flag are filled last.
	 */
	public static LocationSpecificSettings getLocationSettings(Location loc,
			GUID domainGUID) throws Exception {
		ObjReference objRef;
		String sPolicyName = null;
		LocationSpecificSettings locSettings = new LocationSpecificSettings();
		SemLocationConfig semLocationConfig = ConfigManager
				.getReadonlyConfigManager().getSemLocationConfigObject(
						new GUID(loc.getObjReference().getTargetId()),
						domainGUID);
		AppliedPolicyArray appliedPolicy = semLocationConfig
				.getOptAppliedPolicyArray();
		FwFirewallPolicy firewallPolicy = null;
		// Example: if FirewallPolicyApplied and LocalFirewallPolicy both point at target X, the
		// policy is local, so fwShared is false and the LocalFirewallPolicy reference is loaded.
		// If FirewallPolicyApplied points at Y instead, or the local reference is missing,
		// fwShared is true and the Applied reference is used.
		if (appliedPolicy.getObjReferenceByType("FwFirewallPolicy") != null) {
			locSettings.fwShared = !isLocalAppliedPolicy(appliedPolicy,
					"FwFirewallPolicy", "FirewallPolicyApplied",
					"LocalFirewallPolicy");
			sPolicyName = locSettings.fwShared.booleanValue() ? "FirewallPolicyApplied"
					: "LocalFirewallPolicy";
					objRef = appliedPolicy.getObjReferenceByTypeAndName(
							"FwFirewallPolicy", sPolicyName);
					firewallPolicy = ConfigManager.getConfigManager()
							.getFwFirewallPolicyObject(new GUID(objRef.getTargetId()),
									domainGUID);
					// A policy that cannot be loaded leaves name and id null, while the shared
					// flag stays set.
					if (firewallPolicy != null) {
						locSettings.fwName = firewallPolicy.getName();
						locSettings.fwId = firewallPolicy.getId();
					}
		}

		AvPolicy avPolicy = null;
		// The AV, IDS, LU, application protection and policy override blocks below repeat the
		// firewall pattern, each with its own reference names.
		if (appliedPolicy.getObjReferenceByType("AvPolicy")!= null) {
			locSettings.avShared = (!isLocalAppliedPolicy(appliedPolicy,
					"AvPolicy", "AvPolicyApplied", "LocalAvPolicy"));
			sPolicyName = (locSettings.avShared.booleanValue() ? "AvPolicyApplied"
					: "LocalAvPolicy");
			objRef = appliedPolicy.getObjReferenceByTypeAndName("AvPolicy",
					sPolicyName);
			avPolicy = ConfigManager.getConfigManager().getAvPolicyObject(
					new GUID(objRef.getTargetId()), domainGUID);
			if (avPolicy != null) {
				locSettings.avName = avPolicy.getName();
				locSettings.avId = avPolicy.getId();
			}
		}

		IdsPolicy idsPolicy = null;
		if (appliedPolicy.getObjReferenceByType("IdsPolicy")!= null) {
			locSettings.idsShared = (!isLocalAppliedPolicy(appliedPolicy,
					"IdsPolicy", "IdsPolicyApplied", "LocalIdsPolicy"));
			sPolicyName = (locSettings.idsShared.booleanValue() ? "IdsPolicyApplied"
					: "LocalIdsPolicy");
			objRef = appliedPolicy.getObjReferenceByTypeAndName("IdsPolicy",
					sPolicyName);
			idsPolicy = ConfigManager.getConfigManager().getIdsPolicyObject(
					new GUID(objRef.getTargetId()), domainGUID);
			if (idsPolicy != null) {
				// IDS results go into the ipsName and ipsId fields, while the shared flag is
				// stored as idsShared.
				locSettings.ipsName = idsPolicy.getName();
				locSettings.ipsId = idsPolicy.getId();
			}
		}

		LuPolicy luPolicy = null;
		if (appliedPolicy.getObjReferenceByType("LuPolicy") != null) {
			locSettings.luShared = (!isLocalAppliedPolicy(appliedPolicy,
					"LuPolicy", "LuPolicyApplied", "LocalLuPolicy"));
			sPolicyName = (locSettings.luShared.booleanValue() ? "LuPolicyApplied"
					: "LocalLuPolicy");
			objRef = appliedPolicy.getObjReferenceByTypeAndName("LuPolicy",
					sPolicyName);
			luPolicy = ConfigManager.getConfigManager().getLuPolicyObject(
					new GUID(objRef.getTargetId()), domainGUID);
			if (luPolicy != null) {
				locSettings.luName = luPolicy.getName();
				locSettings.luId = luPolicy.getId();
			}
		}

		OpAppProtectionPolicy appPolicy = null;
		if (null != appliedPolicy
				.getObjReferenceByType("OpAppProtectionPolicy")) {
			locSettings.apShared = (!isLocalAppliedPolicy(appliedPolicy,
					"OpAppProtectionPolicy", "OpAppProtectionPolicyApplied",
					"LocalOpAppProtectionPolicy"));
			sPolicyName = (locSettings.apShared.booleanValue() ? "OpAppProtectionPolicyApplied"
					: "LocalOpAppProtectionPolicy");
			objRef = appliedPolicy.getObjReferenceByTypeAndName(
					"OpAppProtectionPolicy", sPolicyName);
			appPolicy = ConfigManager.getConfigManager()
					.getOpAppProtectionPolicyObject(
							new GUID(objRef.getTargetId()), domainGUID);
			if (appPolicy != null) {
				locSettings.apName = appPolicy.getName();
				locSettings.apId = appPolicy.getId();
			}
		}

		PolicyOverride cePolicy = null;
		if (null != appliedPolicy.getObjReferenceByType("PolicyOverride")) {
			locSettings.ceShared = (!isLocalAppliedPolicy(appliedPolicy,
					"PolicyOverride", "PolicyOverrideApplied",
					"LocalPolicyOverride"));
			sPolicyName = (locSettings.ceShared.booleanValue() ? "PolicyOverrideApplied"
					: "LocalPolicyOverride");
			objRef = appliedPolicy.getObjReferenceByTypeAndName(
					"PolicyOverride", sPolicyName);
			cePolicy = ConfigManager.getConfigManager()
					.getPolicyOverrideObject(new GUID(objRef.getTargetId()),
							domainGUID);
			if (cePolicy != null) {
				locSettings.ceName = cePolicy.getName();
				locSettings.ceId = cePolicy.getId();
			}
		}
		locSettings.locName = loc.getName();
		locSettings.locId = loc.getId();
		// getOptUserInterface must be non-null here; the UI control setting is its mode value, or
		// null when no mode is set.
		if (null == semLocationConfig.getOptUserInterface().getOptModeValue())
			locSettings.clientUIControlSettings = null;
		else
			locSettings.clientUIControlSettings = semLocationConfig
					.getOptUserInterface().getOptModeValue();
		// A location with no enable flag is treated as enabled.
		if (null == loc.getOptEnable())
			locSettings.isEnabled = true;
		else
			locSettings.isEnabled = loc.getOptEnable().booleanValue();
		return locSettings;
	}

	/**
	 * Returns the client group tree of the caller's domain, starting at the top group and carrying
	 * the caller's access level for it. The top group's id and name are encoded here, and
	 * ClientGroupStructure.populateChildren handles the children with the same permissions and
	 * context. When the structure has no child list and the top-level privilege is 1, an empty
	 * ClientGroupStructure is returned without a success audit. Faults are logged, audited and
	 * rethrown by type, and anything else is wrapped in SpcFault.
	 */
	public static ClientGroupStructure getClientGroupStructure(
			WebServiceContext context) throws SpcFault,
			InsufficientAccessFault, InvalidSessionFault {
		ClientGroupStructure clientGroupStructureObj;
		GUID domainID = null;
		AdminCredential credential = null;
		try {
			SessionUtil.validateSession(context);
			credential = SessionUtil.getAdminCredential(context);

			AdminPermissions adminPermissions = new AdminPermissions(
					credential.getDomainID(), credential.admin.getId(),
					credential.isSysAdmin());

			if (adminPermissions.hasComputerUserPrivelege() == false) {
				throw new InsufficientAccessFault(
						"WSException.insufficientUserPrivileges");
			}

			domainID = credential.getDomainID();
			SemDomain domain = ConfigManager.getConfigManager()
					.getSemDomainObject(domainID);
			GUID treeId = new GUID(domain.getObjReference().getTargetId());
			SemClientGroupTree tree = ConfigManager.getConfigManager()
					.getSemClientGroupTreeObject(treeId, domainID);

			SemClientGroup topGroup = tree.getSemClientGroup();
			Vector<SemClientGroup> groupChildList = topGroup.getSemClientGroup();

			// Access is read before encoding because getGroupAccess needs the plain group id.
			int priv = adminPermissions.getGroupAccess(topGroup.getId());
			if (WebServiceUtil.isEncodingAllowed(context)) {
				topGroup.setId(WebServiceUtil.encodeString(topGroup.getId()));
				topGroup.setName(WebServiceUtil.encodeString(topGroup.getName()));
			}

			clientGroupStructureObj = new ClientGroupStructure(topGroup, priv);

			clientGroupStructureObj.populateChildren(groupChildList,
					adminPermissions, context);

			// Privilege code 1 with no child list yields a bare ClientGroupStructure instead of
			// one that describes the top group.
			if((clientGroupStructureObj.childList == null)
					&&(clientGroupStructureObj.getPriv() == 1)){

				return new ClientGroupStructure();
			}

			LogUtil.auditWSSuccessEvent(credential,
					20482, "WSSuccessEvent.getClientGroupStructure");

			return clientGroupStructureObj;
		}catch (Exception e) {
			ServerLogger.webServiceLog(e);
			LogUtil.auditWSErrorEvent(credential,
					20482, e.getMessage(),
					"WSFailureEvent.getClientGroupStructure");
			if (e instanceof InsufficientAccessFault) {
				throw (InsufficientAccessFault) e;
			}
			if (e instanceof InvalidSessionFault) {
				throw (InvalidSessionFault) e;
			}
			if (e instanceof SpcFault) {
				throw (SpcFault) e;
			}
			throw new SpcFault(e);
		}finally {
			ServerLogger.webServiceLog(Level.FINE,
					"Exiting Clients WebMethod: getClientGroupStructure");
		}
	}

	/**
	 * Only null is rejected; empty strings pass and are caught by the lookups that follow. The
	 * computer id is tested first, so when both are null the fault names the computer id.
	 */
	public static void checkForNull(String computerId, String groupId)
			throws BadArgumentFault {
		if (computerId == null)
			throw new BadArgumentFault("WSException.invalidComputerID");
		if (groupId == null) {
			throw new BadArgumentFault("WSException.invalidGroupID");
		}
	}

	/**
	 * Moves one computer to another group. The client must be found in the caller's domain and be
	 * in policy mode; permissions are then built for the client's own domain. Both groups must
	 * exist in that domain's tree, be different, give the caller access level 0, and not have an
	 * ADTREE or ADNODE type. The client's group id is then changed and saved through
	 * updateSemClient. Success is audited with code 20482 and failure with 8206, naming the
	 * computer and both groups as far as they are known.
	 */
	public static void moveClientHelper(WebServiceContext context,
			String computerId, String groupId) throws SpcFault,
			BadArgumentFault, InvalidSessionFault, InsufficientAccessFault {
		String srcGroupGUID;
		AdminPermissions adminPermissions = null;
		AdminCredential credential = null;
		SemClient client = null;
		SemClientGroup sourceGroup = null;
		SemClientGroup targetGroup = null;
		try {
			if (WebServiceUtil.isEncodingAllowed(context)) {
				computerId = WebServiceUtil.decodeString(computerId,
						"WSException.invalidComputerID");
				groupId = WebServiceUtil.decodeString(groupId,
						"WSException.invalidGroupID");
			}
			SessionUtil.validateSession(context);
			srcGroupGUID = null;

			checkForNull(computerId, groupId);

			credential = SessionUtil.getAdminCredential(context);

			// The lookup uses the caller's domain id, so a computer from another domain comes back
			// null and fails as an invalid computer id.
			client = getSemClient(computerId, credential.getDomainID()
					.getStringRepresentation());

			if (client == null) {
				throw new BadArgumentFault("WSException.invalidComputerID");
			}

			// Clients in policy mode 0 are refused before any group lookup.
			if (client.getOptPolicyMode().intValue() == 0) {
				throw new SpcFault("WSException.clientInUserMode");
			}

			// The source group is wherever the client currently sits; the caller names only the
			// target.
			srcGroupGUID = client.getOptGroupId();

			String domainId;
			domainId = client.getOptDomainId();

			// Permissions are built from the client's domain id string, which equals the caller's
			// domain because getSemClient filtered on it.
			adminPermissions = new AdminPermissions(domainId,
					credential.admin.getId(), credential.isSysAdmin());

			if (adminPermissions.hasComputerUserPrivelege() == false) {
				throw new InsufficientAccessFault("WSException.insufficientUserPrivileges");
			}

			SemDomain domain = ConfigManager.getConfigManager()
					.getSemDomainObject(new GUID(domainId));
			GUID treeId = new GUID(domain.getObjReference().getTargetId());
			SemClientGroupTree tree = ConfigManager.getConfigManager()
					.getSemClientGroupTreeObject(treeId, new GUID(domainId));

			sourceGroup = GroupManager.retrieveGroupById(tree, srcGroupGUID);

			if (sourceGroup == null) {
				ServerLogger.webServiceLog(Level.FINEST, "Group Not Found!");
				throw new BadArgumentFault("WSException.invalidSourceGroup");
			}

			targetGroup = GroupManager.retrieveGroupById(tree, groupId);

			if (targetGroup == null) {
				ServerLogger.webServiceLog(Level.FINEST, "Group Not Found!");
				throw new BadArgumentFault("WSException.invalidTargetGroup");
			}

			// Checked only after both groups are known to exist, and raised as SpcFault rather
			// than as a bad argument.
			if (srcGroupGUID.equals(groupId)) {
				ServerLogger.webServiceLog(Level.FINEST, "Group Not Found!");
				throw new SpcFault("WSException.sourceAndTargetGroupSame");
			}

			int srcPriv = adminPermissions.getGroupAccess(srcGroupGUID);

			int tgtPriv = adminPermissions.getGroupAccess(groupId);

			// Level 0 is required on both groups. Example: source 0 with target nonzero gives
			// noAccessForTargetGroup, source nonzero with target 0 gives noAccessForSourceGroup,
			// and both nonzero give noAccessForSourceAndTargetGroup.
			if ((srcPriv != 0) || (tgtPriv != 0)) {
				if ((srcPriv != 0) && (tgtPriv != 0)) {
					throw new InsufficientAccessFault(
							"WSException.noAccessForSourceAndTargetGroup");
				}
				if (srcPriv != 0) {
					throw new InsufficientAccessFault(
							"WSException.noAccessForSourceGroup");
				}

				throw new InsufficientAccessFault(
						"WSException.noAccessForTargetGroup");

			}

			// Checked after permissions, so a caller without access gets the access fault first;
			// the source type is tested before the target type.
			if (isGroupTypeAd(sourceGroup)) {
				throw new SpcFault("WSException.sourceGroupSynchronizedWithAD");
			}

			if (isGroupTypeAd(targetGroup)) {
				throw new SpcFault("WSException.targetGroupSynchronizedWithAD");
			}

			// Only the group id is changed on the SemClient read earlier, and updateSemClient
			// persists the whole object.
			client.setOptGroupId(groupId);
			updateSemClient(client);

			LogUtil.auditWSSuccessEvent(credential,
					20482, "WSSuccessEvent.moveClient", client.getOptComputerName(), sourceGroup.getName(), targetGroup.getName());
		} catch (Exception e) {
			ServerLogger.webServiceLog(e);
			// For anything not resolved, the failure audit falls back to the raw computer id, an
			// empty source name, and the raw target id.
			LogUtil.auditWSErrorEvent(credential,
					8206, e.getMessage(),
					"WSFailureEvent.moveClient", (client != null? client.getOptComputerName() : computerId), sourceGroup == null ? "" : sourceGroup.getName(), (targetGroup == null? groupId : targetGroup.getName()));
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
			throw new SpcFault(e);
		}finally {
			ServerLogger.webServiceLog(Level.FINE,
					"Exiting Clients WebMethod: moveClient");
		}
	}

	/**
	 * Creates a computer account in a group and returns the generated id. Decoded inputs are
	 * validated: the computer name by validateComputerName, a non-blank domain name, a description
	 * of at most 256 characters, and a non-blank group id. The group must exist in the caller's
	 * domain, must not block new clients, and must give access level 0. Duplicate names are
	 * refused with the existing group's path. The new SemClient is wrapped in a SemTable and
	 * passed to AddRecordHandler, whose DOM response is then checked for errors.
	 */
	public static String addComputerAccount(WebServiceContext context,
			String computerName, String domainName, String description,
			String groupId) throws InsufficientAccessFault,
			ComputerAlreadyExistFault, GroupBlockedFault, BadArgumentFault,SpcFault {

		String computerId = null;
		AdminCredential credential = null;
		SemClientGroup group = null;
		try {
			if (WebServiceUtil.isEncodingAllowed(context)) {
				computerName = WebServiceUtil.decodeString(computerName, "WSException.invalidComputerNameSpecialChars");
				domainName = WebServiceUtil.decodeString(domainName, "WSException.invalidComputerDomainName");
				description = WebServiceUtil.decodeString(description, "WSException.invalidComputerDescription");
				groupId = WebServiceUtil.decodeString(groupId, "WSException.invalidGroupID");
			}

			SessionUtil.validateSession(context);

			// Runs right after session validation, before the caller's credential is read.
			validateComputerName(computerName);

			if (domainName == null || domainName.trim().equals("")) {
				throw new BadArgumentFault(
						"WSException.invalidComputerDomainName");

			}

			// A missing description is stored as an empty string.
			if (description == null) {
				description = "";
			}

			// Length is counted in Java chars, so a 256-character description passes and a
			// 257-character one fails.
			if (description.length() > 256) {
				throw new BadArgumentFault(
						"WSException.invalidComputerDescription");
			}

			if (groupId == null || groupId.trim().equals("")) {
				throw new BadArgumentFault("WSException.invalidGroupID");
			}

			credential = SessionUtil.getAdminCredential(context);

			AdminPermissions adminPermissions = new AdminPermissions(
					credential.getDomainID(), credential.admin.getId(),
					credential.isSysAdmin());

			group = getSemClientGroup(credential.getDomainID(), groupId);

			if (group == null) {
				throw new BadArgumentFault("WSException.invalidGroupID");
			}

			// Only an explicit true blocks; a null flag allows new computers.
			if (group.getOptBlockNewClient() != null
					&& group.getOptBlockNewClient() == true) {
				throw new GroupBlockedFault(
						"WSException.newComputersNotAllowedInGroup");
			}

			// Access level 0 is required, and any other level is refused.
			int privileges = adminPermissions.getGroupAccess(groupId);
			if (privileges != 0) {
				throw new InsufficientAccessFault(
						"WSException.insufficientGroupPermissions");
			}

			// When encoding is allowed, name and domain are also checked with each control
			// character replaced by a space, so PC followed by a tab and A is compared as PC A.
			if (WebServiceUtil.isEncodingAllowed(context)) {
				String SEPM_path = checkIfComputerExist(computerName.replaceAll("\\p{Cntrl}", " "), domainName.replaceAll("\\p{Cntrl}", " "),
						credential.getDomainID().toString());

				if (SEPM_path != null) {
					throw new ComputerAlreadyExistFault(
							"WSException.computerForSameNameAndDomainExists",
							SEPM_path);
				}
			}

			// The unmodified name and domain are checked whether or not encoding is allowed.
			String path = checkIfComputerExist(computerName,
					domainName, credential.getDomainID().toString());
			if (path != null) {
				throw new ComputerAlreadyExistFault(
						"WSException.computerForSameNameAndDomainExists",
						path);
			}

			SemClient client = new SemClient();
			// The new GUID string becomes the client id and is also the value this method returns,
			// encoded when allowed.
			computerId = new GUIDGenerator().getGUIDString();
			client.setClientId(computerId);
			client.setOptDomainId(credential.getDomainID().toString());
			client.setOptGroupId(groupId);
			client.setOptComputerName(computerName);
			client.setOptDescription(description);
			client.setOptComputerDomainName(domainName);
			client.setOptPolicyMode(POLICY_MODE);
			// Creation time and timestamp both come from the server clock; USN starts at 0 and the
			// record is marked not deleted.
			client.setOptCreationTime(TimeUtil.getServerTime());
			client.setOptCreator(2);
			client.setTimeStamp(TimeUtil.getServerTime());
			client.setUSN(0L);
			client.setDeleted(0);
			SemTable aTable = new SemTable();
			aTable.addSemClient(client);
			// Filled with ActionType AddRecord, the serialized SemTable as Content, and ObjectType
			// SemClient for AddRecordHandler.
			RequestData requestData = new RequestData();
			requestData.put("ActionType",
					"AddRecord");
			requestData
			.put("Content", aTable.getBytes());
			requestData.put("ObjectType",
					"SemClient");
			WsConsoleSession wsSession = new WsConsoleSession(credential);
			// An empty DOM document with a Response root receives the handler's output, which
			// ResponseObject then reads back.
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document document = db.newDocument();
			Element root = document.createElement("Response");
			document.appendChild(root);
			Handler wsHandler = new AddRecordHandler();
			wsHandler.handleRequest(requestData, wsSession, document);
			ResponseObject response = new ResponseObject(document);
			// An error reported in the document becomes an SpcFault carrying the return code and
			// message, and no id is returned.
			if (response.hasError()) {
				throw new SpcFault("WSException.serverCommError", response
						.getResponseCode().getReturnCode(),
						response.getErrorMessage());

			}

			if (WebServiceUtil.isEncodingAllowed(context)) {
				computerId = WebServiceUtil.encodeString(computerId);
			}

			LogUtil.auditWSSuccessEvent(credential,
					20482, "WSSuccessEvent.AddComputerAccount",
					computerName, group.getName());
		} catch (Exception e) {
			ServerLogger.webServiceLog(e);
			// The failure audit uses code 8204 and names the group when it was found, otherwise
			// the group id.
			LogUtil.auditWSErrorEvent(credential,
					8204, e.getMessage(),
					"WSFailureEvent.AddComputerAccount", computerName, group == null ? groupId : group.getName());
			if (e instanceof BadArgumentFault) {
				throw (BadArgumentFault) e;
			}
			if (e instanceof ComputerAlreadyExistFault) {
				throw (ComputerAlreadyExistFault) e;
			}
			if (e instanceof InsufficientAccessFault) {
				throw (InsufficientAccessFault) e;
			}
			if (e instanceof GroupBlockedFault) {
				throw (GroupBlockedFault) e;
			}
			if (e instanceof SpcFault) {
				throw (SpcFault) e;
			}
			throw new SpcFault(e);
		}finally {
			ServerLogger.webServiceLog(Level.FINE,
					"Exiting Clients WebMethod: addComputerAccount, Computer Id "
							+ computerId);
		}
		// Reached only on success, with the id encoded when encoding is allowed.
		return computerId;

	}

	/**
	 * Resolves a group id through the domain's SemDomain, its group tree id and the tree itself;
	 * returns null when the id is not in that tree.
	 */
	private static SemClientGroup getSemClientGroup(GUID domainGuid,
			String groupId) throws Exception {
		ServerLogger.webServiceLog(Level.FINEST,
				"ClientUtil.getSemClientGroup: Start");
		SemClientGroup group = null;
		SemDomain domain = ConfigManager.getConfigManager()
				.getSemDomainObject(domainGuid);
		GUID treeId = new GUID(domain.getObjReference().getTargetId());
		SemClientGroupTree tree = ConfigManager.getConfigManager()
				.getSemClientGroupTreeObject(treeId, domainGuid);

		group = GroupManager.retrieveGroupById(tree, groupId);

		ServerLogger.webServiceLog(Level.FINEST,
				"ClientUtil.getSemClientGroup: Exit");
		return group;

	}

	/**
	 * Builds a backslash-separated path by prefixing the name of each SemClientGroup ancestor.
	 * Example: East under Sales under Top gives Top\Sales\East. The walk stops at the first parent
	 * that is null or is not a SemClientGroup.
	 */
	private static String getGroupFullPath(SemClientGroup group) {
		String path = null;
		ServerLogger.webServiceLog(Level.FINEST,
				"ClientUtil.getGroupFullPath: Start");
		path = group.getName();
		Object o = group;
		do {
			o = ((AbstractSchema) o).getParent();
			if (o != null && o instanceof SemClientGroup) {
				path = ((SemClientGroup) o).getName() + "\\" + path;
			}
		} while (o != null && o instanceof SemClientGroup);
		ServerLogger.webServiceLog(Level.FINEST,
				"ClientUtil.getGroupFullPath: Exit");
		return path;
	}

	/**
	 * Returns the full group path of a non-deleted, policy-mode client with the given name and
	 * computer domain in the given domain, or null when there is none. With several matches, the
	 * path from the last row read wins, and rows with a blank group id are skipped. Any error is
	 * logged and rethrown as SpcFault, and resources are closed in finally.
	 */
	private static String checkIfComputerExist(String computerName, String domainName, String domainId)  throws SpcFault {
		ServerLogger.webServiceLog(Level.FINEST,
				"ClientUtil.checkIfExist: Start");
		Connection conn = null;
		PreparedStatement statement = null;
		String groupPath = null;
		ResultSet rs = null;
		try {
			conn = DatabaseUtilities.getDefaultDatabaseConnection();
			statement = conn
					.prepareStatement("Select GROUP_ID AS GROUP_ID from SEM_CLIENT where DELETED = 0 "
							+ "and POLICY_MODE = 1 AND DOMAIN_ID = ? and COMPUTER_NAME = ? and COMPUTER_DOMAIN_NAME = ?");
			statement.setString(1, domainId);
			// Name and domain name pass through Utility.escapeSqlString before binding, so the
			// database compares against the escaped form of each value.
			statement.setString(2, Utility.escapeSqlString(computerName));
			statement.setString(3, Utility.escapeSqlString(domainName));
			rs = statement.executeQuery();
			String groupId;
			while (rs.next()) {
				groupId = rs.getString("GROUP_ID");
				if (groupId != null && !"".equals(groupId.trim())) {
					SemClientGroup group = ClientUtil.getSemClientGroup(
							new GUID(domainId), groupId);
					groupPath = getGroupFullPath(group);
				}
			}
		} catch (SQLException sqlEx) {
			ServerLogger.webServiceLog(sqlEx);
			throw new SpcFault(sqlEx);
		}

		catch (Exception ex) {
			ServerLogger.webServiceLog(ex);
			throw new SpcFault(ex);
		} finally {
			if (rs != null) {
				DatabaseUtilities.closeResultSet(rs);
			}
			if (statement != null) {
				DatabaseUtilities.closeStatement(statement);
			}
			if (conn != null) {
				DatabaseUtilities.closeConnection(conn);
			}
		}

		ServerLogger.webServiceLog(Level.FINEST, "ClientUtil.checkIfExist: End");

		return groupPath;
	}

	private static final boolean isValidIPAddress(String ipAddress) {
		boolean isValidIp = true;
		final String allowed_chars = "0123456789*.";
		for (int i = 0; i < ipAddress.length(); i++) {
			String ch = Character.toString(ipAddress.charAt(i));

			if (!allowed_chars.contains(ch)) {
				isValidIp = false;
				break;
			}
		}

		return isValidIp;
	}

	/**
	 * Runs a filtered client search and returns its first page. Exactly one filter is accepted
	 * (computer id, host name, IP address, user name or group id), sorting is refused, and start
	 * must be 0. The query fetches at most the cache limit plus one rows, and more rows than the
	 * limit fail with resultTooLarge. processFetchedClient builds each row, using definition
	 * versions from getDefinitionVersions. When rows remain beyond the page, the whole result is
	 * cached for getClientListPage and the page carries its result id.
	 */
	public static ClientPropertiesList getClientList(WebServiceContext context,
			RecordListInput recordListInput) throws SpcFault,
			InvalidSessionFault, InsufficientAccessFault, BadArgumentFault {
		try {
			// Decoding happens before the session check and only when an input object exists; any
			// decoding error becomes SpcFault.
			if (WebServiceUtil.isEncodingAllowed(context) && (recordListInput != null)) {
				recordListInput.setResultId(WebServiceUtil.decodeString(recordListInput.getResultId(), "WSException.invalidResultID"));
				List<RecordListInput.FilterInfo> filterList = recordListInput.filterList;
				if (filterList != null) {
					for (RecordListInput.FilterInfo filterInfo : filterList) {
						if (filterInfo != null) {
							filterInfo.setFilterColumn(WebServiceUtil.decodeString(filterInfo.getFilterColumn()));
							filterInfo.setFilterValue(WebServiceUtil.decodeString(filterInfo.getFilterValue()));
						}
					}
				}
				List<RecordListInput.SortingInfo> sortingList = recordListInput.sortingList;
				if (sortingList != null) {
					for (RecordListInput.SortingInfo sortingInfo : sortingList) {
						if (sortingInfo != null) {
							sortingInfo
							.setSortingColumn(WebServiceUtil.decodeString(sortingInfo.getSortingColumn()));
						}
					}
				}
			}
		} catch (Exception e) {
			throw new SpcFault(e);
		}

		SessionUtil.validateSession(context);

		AdminCredential credential = SessionUtil.getAdminCredential(context);

		AdminPermissions adminPermissions = new AdminPermissions(
				credential.getDomainID(), credential.admin.getId(),
				credential.isSysAdmin());

		if (adminPermissions.hasComputerUserPrivelege() == false) {
			throw new InsufficientAccessFault(
					"WSException.insufficientUserPrivileges");
		}

		ResultCache cache = ResultCache.getResultCache(context);
		Connection conn = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		ClientPropertiesList clientCacheResult;

		ClientProperties clientPropertiesObj = null;

		// A null input is caught here, after the decoding step has skipped it.
		if (recordListInput == null) {
			throw new BadArgumentFault("WSException.oneInputFilterMandatory");
		}

		List<RecordListInput.FilterInfo> listFilterInfo = recordListInput.filterList;

		// A null list, an empty list and a list of two filters all fail with
		// onlyOneInputFilterAllowed.
		if ((listFilterInfo == null) || (listFilterInfo.size() != 1)) {
			throw new BadArgumentFault("WSException.onlyOneInputFilterAllowed");
		}

		List<RecordListInput.SortingInfo> listSortingInfo = recordListInput.sortingList;

		// A null or empty sorting list is accepted, but any sorting entry is refused.
		if ((listSortingInfo != null) && (listSortingInfo.size() > 0)) {
			throw new BadArgumentFault("WSException.sortingNotAllowed");
		}

		RecordListInput.FilterInfo filterInfo = listFilterInfo.get(0);
		String filterColumnName = filterInfo.getFilterColumn();

		if (filterColumnName == null) {
			throw new BadArgumentFault("WSException.invalidInputFilter");
		}

		String groupId = null;
		String computerId = null;
		String hostName = null;
		String ipaddress = null;
		String clientUsername = null;

		// Column names match ignoring case, and exactly one of the five filter variables is set.
		// The others stay null, which getFramedWhereClause and getDefinitionSQL treat as no
		// condition.
		if (filterColumnName.equalsIgnoreCase("COMPUTERID")) {
			computerId = filterInfo.getFilterValue();
		} else if (filterColumnName.equalsIgnoreCase("HOSTNAME")) {
			hostName = filterInfo.getFilterValue();
		} else if (filterColumnName.equalsIgnoreCase("IPADDRESS")) {
			ipaddress = filterInfo.getFilterValue();
		} else if (filterColumnName.equalsIgnoreCase("USERNAME")) {
			clientUsername = filterInfo.getFilterValue();
		} else if (filterColumnName.equalsIgnoreCase("GROUPID")) {
			groupId = filterInfo.getFilterValue();
		} else {

			throw new BadArgumentFault("WSException.invalidInputFilter");
		}

		ServerLogger.webServiceLog(Level.FINE,
				"Parameters\nFilter Column Name:" + filterColumnName
				+ "\n Filter column value :"
				+ filterInfo.getFilterValue() + "\n Start :"
				+ recordListInput.getStart() + "\nPage Size:"
				+ recordListInput.getCount());

		// Only start 0 is accepted, so further pages must come from getClientListPage. Page size
		// must lie between 1 and the cache limit; with a limit of 1000, 1000 passes and 1001
		// fails, and the fault carries 1 and the limit as arguments.
		Integer pageSize = recordListInput.getCount();
		Integer start = recordListInput.getStart();
		if (start == null || start.intValue() != 0) {
			throw new BadArgumentFault("WSException.invalidStartValue");
		}

		if ((pageSize == null) || (pageSize.intValue() <= 0)
				|| (pageSize.intValue() > cache.getMaxRecordperResultSet())) {
			throw new BadArgumentFault(
					"WSException.invalidPageSize",
					Integer.valueOf(1),
					Integer.valueOf(cache.getMaxRecordperResultSet()));
		}
		// Group and computer ids must be exactly 32 characters with no space, so a 31-character id
		// fails before any lookup.
		String spaceChar = " ";
		if ((groupId != null)
				&& ((groupId.length() != 32) || (groupId.contains(spaceChar)))) {
			throw new BadArgumentFault("WSException.invalidGroupID");
		}

		if ((computerId != null)
				&& ((computerId.length() != 32) || (computerId
						.contains(spaceChar)))) {
			throw new BadArgumentFault("WSException.invalidComputerID");
		}

		// A host name containing a space fails, while a blank host name passes and adds no
		// condition to the query.
		if ((hostName != null) && (hostName.trim().length() != 0)
				&& (hostName.contains(spaceChar))) {
			throw new BadArgumentFault("WSException.invalidComputerName");
		}

		if ((ipaddress != null) && (!"".equals(ipaddress.trim()))
				&& (!isValidIPAddress(ipaddress))) {
			throw new BadArgumentFault("WSException.invalidIPAddress");
		}

		// A user name made only of spaces is refused, unlike a blank host name or IP address.
		if ((clientUsername != null) && ("".equals(clientUsername.trim()))) {
			throw new BadArgumentFault("WSException.invalidClientUserName");
		}
		// The string of group ids the caller can reach. For limited admins it restricts a group
		// filter here, and it becomes the IN list in getFramedWhereClause when no group filter is
		// given.
		String groups = adminPermissions.getGroupsWithAccess();

		// contains is a substring test on that string, applied only to limited admins who filter
		// by group.
		if ((credential.isLimitedAdmin()) && (groupId != null)
				&& (!(groups.contains(groupId)))) {
			throw new InsufficientAccessFault(
					"WSException.noAccessForTargetGroup");
		}

		clientCacheResult = new ClientPropertiesList();
		ClientPropertiesList clientPropertiesList = new ClientPropertiesList();

		Integer dataSize = Integer.valueOf(0);

		try {
			SemDomain domain = ConfigManager.getConfigManager()
					.getSemDomainObject(credential.getDomainID());
			GUID treeId = new GUID(domain.getObjReference().getTargetId());
			SemClientGroupTree tree = ConfigManager.getConfigManager()
					.getSemClientGroupTreeObject(treeId,
							credential.getDomainID());

			SemClientGroup semClientGroup = null;

			// A group filter must name a group in the caller's domain tree. A BadArgumentFault
			// thrown here is wrapped in SpcFault by the catch below.
			if (groupId != null) {
				semClientGroup = GroupManager.retrieveGroupById(tree, groupId);

				if (semClientGroup == null) {
					ServerLogger.webServiceLog(Level.FINEST,
							"Group Not Found!");
					throw new BadArgumentFault("WSException.invalidGroupID");
				}
			}

			// One row over the limit is requested so that an oversized result can be told apart
			// from one that exactly fits. With a limit of 1000, 1001 returned rows trigger
			// resultTooLarge, while 1000 rows pass.
			int topValue = cache.getMaxRecordperResultSet()+1;

			StringBuffer sBuff = getFramedWhereClause(credential, groupId,
					computerId, hostName, ipaddress, clientUsername,groups);

			conn = DatabaseUtilities.getDefaultDatabaseConnection();

			// A scroll-insensitive result set lets the code count rows in one pass and rewind with
			// beforeFirst for the second.
			statement = conn.prepareStatement(sBuff.toString(),
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			// Binds the TOP (?) parameter of SELECT_CLIENT_LIST, the only placeholder in the
			// statement.
			statement.setInt(1, topValue);

			rs = statement.executeQuery();

			long noOfRecords = 0;

			while (rs.next()) {
				noOfRecords++;
			}

			if (noOfRecords > cache.getMaxRecordperResultSet()) {
				throw new SpcFault("WSException.resultTooLarge");
			}

			// Definition versions are queried only when rows exist. Otherwise defMap stays null,
			// and the second loop never runs.
			HashMap<String, DefVersion> defMap = null;
			if(noOfRecords > 0)
			{
				// Uses the same single filter as the main query but not the limited-admin group
				// list. The result is keyed by agent id and consulted only for the fetched agents.
				defMap = getDefinitionVersions(domain.getId(), computerId, ipaddress, hostName, clientUsername,groupId);
			}

			rs.beforeFirst();
			while (rs.next()) {
				// Each row is built once and added to the cache list whether or not it falls
				// inside the page.
				clientPropertiesObj = processFetchedClient(rs,defMap,tree);

				clientCacheResult.clientPropertiesObj.add(clientPropertiesObj);

				// The start value is always 0 at this point, since anything else is rejected
				// earlier. So the page is the first pageSize rows, while the cache keeps every row
				// fetched. The page gets copies of the rows, which the encoding below changes.
				if ((dataSize.intValue() < start.intValue()
						+ pageSize.intValue())
						&& (dataSize.intValue() >= start.intValue())) {
					clientPropertiesList.clientPropertiesObj
					.add(copyOf(clientPropertiesObj));
				}
				dataSize = Integer.valueOf(dataSize.intValue() + 1);
			}

			// Example: 250 rows with page size 100 give moreData true, a page of rows 0 to 99, and
			// a cache entry holding all 250 rows with resultCount 250. 80 rows give moreData
			// false, no cache entry and a null result id.
			Boolean moreData = Boolean.valueOf(dataSize
					.intValue() > start.intValue() + pageSize.intValue());

			if (moreData.booleanValue()) {
				// A fresh key from the cache becomes the result id returned to the caller, encoded
				// when allowed.
				clientCacheResult.setResultId(cache.getNewKey());
				clientCacheResult.setMoreData(moreData);
				clientCacheResult.setResultCount(dataSize);

				// The stored key prefixes the result id with the domain id and admin id, matching
				// the key built in getClientListPage and clearClientList.
				cache.addToCache(
						credential.getDomainID().getStringRepresentation()+
						"\\"+credential.getAdminID()+"\\"+clientCacheResult.resultId,
						clientCacheResult);
			}

			clientPropertiesList
			.setResultId(moreData.booleanValue() ? clientCacheResult.resultId
					: null);
			clientPropertiesList.setMoreData(moreData);
			// resultCount is the total number of rows fetched, not the page size.
			clientPropertiesList.setResultCount(dataSize);

			// The encoded field list mirrors the one in getClientListPage.
			if (WebServiceUtil.isEncodingAllowed(context)) {
				clientPropertiesList.resultId = WebServiceUtil
						.encodeString(clientPropertiesList.resultId);
				List<ClientProperties> clientProperties = clientPropertiesList.clientPropertiesObj;
				for (ClientProperties clientProperty : clientProperties) {
					ClientBasicInfo basicInfo = clientProperty.getBasicInfo();
					basicInfo.setClientId(WebServiceUtil
							.encodeString(basicInfo.getClientId()));
					basicInfo.setClientName(WebServiceUtil
							.encodeString(basicInfo.getClientName()));
					basicInfo.setComputerId(WebServiceUtil
							.encodeString(basicInfo.getComputerId()));
					basicInfo.setClientVersion(WebServiceUtil
							.encodeString(basicInfo.getClientVersion()));
					basicInfo.setClientDomainName(WebServiceUtil
							.encodeString(basicInfo.getClientDomainName()));
					basicInfo.setClientType(WebServiceUtil
							.encodeString(basicInfo.getClientType()));
					basicInfo.setGroupId(WebServiceUtil
							.encodeString(basicInfo.getGroupId()));
					basicInfo.setCurrentUser(WebServiceUtil
							.encodeString(basicInfo.getCurrentUser()));
					basicInfo.setGroupName(WebServiceUtil
							.encodeString(basicInfo.getGroupName()));
					basicInfo.setLastCheckin(WebServiceUtil
							.encodeString(basicInfo.getLastCheckin()));
					basicInfo.setPolicySerialNumber(WebServiceUtil
							.encodeString(basicInfo.getPolicySerialNumber()));

					ClientComputerInfo computerInfo = clientProperty
							.getComputerInfo();
					computerInfo.setOpSys(WebServiceUtil
							.encodeString(computerInfo.getOpSys()));
					computerInfo.setOsArchitecture(WebServiceUtil
							.encodeString(computerInfo.getOsArchitecture()));
					computerInfo.setServicePack(WebServiceUtil
							.encodeString(computerInfo.getServicePack()));

					ClientNetworkInfo networkInfo = clientProperty
							.getNetworkInfo();
					networkInfo.setGupPort1(WebServiceUtil
							.encodeString(networkInfo.getGupPort1()));
					networkInfo.setGupPort2(WebServiceUtil
							.encodeString(networkInfo.getGupPort2()));
					networkInfo.setGupPort3(WebServiceUtil
							.encodeString(networkInfo.getGupPort3()));
					networkInfo.setGupPort4(WebServiceUtil
							.encodeString(networkInfo.getGupPort4()));
					networkInfo.setIpv4Addr1(WebServiceUtil
							.encodeString(networkInfo.getIpv4Addr1()));
					networkInfo.setIpv4Addr2(WebServiceUtil
							.encodeString(networkInfo.getIpv4Addr2()));
					networkInfo.setIpv4Addr3(WebServiceUtil
							.encodeString(networkInfo.getIpv4Addr3()));
					networkInfo.setIpv4Addr4(WebServiceUtil
							.encodeString(networkInfo.getIpv4Addr4()));
					networkInfo.setMacAddr1(WebServiceUtil
							.encodeString(networkInfo.getMacAddr1()));
					networkInfo.setMacAddr2(WebServiceUtil
							.encodeString(networkInfo.getMacAddr2()));
					networkInfo.setMacAddr3(WebServiceUtil
							.encodeString(networkInfo.getMacAddr3()));
					networkInfo.setMacAddr4(WebServiceUtil
							.encodeString(networkInfo.getMacAddr4()));

					ClientProTechStatus proTechStatus = clientProperty
							.getProTechStatus();
					proTechStatus.setIpsDef(WebServiceUtil
							.encodeString(proTechStatus.getIpsDef()));
					proTechStatus.setLastScan(WebServiceUtil
							.encodeString(proTechStatus.getLastScan()));
					proTechStatus.setPtpDef(WebServiceUtil
							.encodeString(proTechStatus.getPtpDef()));
					proTechStatus.setVirusDef(WebServiceUtil
							.encodeString(proTechStatus.getVirusDef()));

					ClientUserInfo userInfo = clientProperty.getUserInfo();
					userInfo.setUserDept(WebServiceUtil
							.encodeString(userInfo.getUserDept()));
					userInfo.setUserEmail(WebServiceUtil
							.encodeString(userInfo.getUserEmail()));
					userInfo.setUserEmployeeNum(WebServiceUtil
							.encodeString(userInfo.getUserEmployeeNum()));
					userInfo.setUserEmployeeStatus(WebServiceUtil
							.encodeString(userInfo.getUserEmployeeStatus()));
					userInfo.setUserFullName(WebServiceUtil
							.encodeString(userInfo.getUserFullName()));
					userInfo.setUserHomePhone(WebServiceUtil
							.encodeString(userInfo.getUserHomePhone()));
					userInfo.setUserJobTitle(WebServiceUtil
							.encodeString(userInfo.getUserJobTitle()));
					userInfo.setUserMobilePhone(WebServiceUtil
							.encodeString(userInfo.getUserMobilePhone()));
					userInfo.setUserOfficePhone(WebServiceUtil
							.encodeString(userInfo.getUserOfficePhone()));
				}
			}
		} catch (Exception e) {
			// Every exception inside the try, including BadArgumentFault and the resultTooLarge
			// SpcFault, is logged and wrapped in a new SpcFault.
			ServerLogger.webServiceLog(e);
			throw new SpcFault(e);
		} finally {
			if (rs != null) {
				DatabaseUtilities.closeResultSet(rs);
			}
			if (statement != null) {
				DatabaseUtilities.closeStatement(statement);
			}
			if (conn != null) {
				DatabaseUtilities.closeConnection(conn);
			}
		}
		return clientPropertiesList;
	}

	/**
	 * Appends the WHERE clause to SELECT_CLIENT_LIST. Each non-blank filter is escaped and pasted
	 * into a quoted literal, and the caller's domain id is added whenever it is present. For a
	 * limited admin without a group filter, the groups string is inserted as an IN list. Only that
	 * case appends ORDER BY CLIENT_ID, so other searches come back in database order.
	 */
	private static StringBuffer getFramedWhereClause(AdminCredential credential, String groupId,
			String computerId, String hostName,String ipaddress, String clientUsername,String groups) {
		StringBuffer sBuff = new StringBuffer(SELECT_CLIENT_LIST);

		sBuff.append(" WHERE SEM_CLIENT.DELETED=0");

		if ((computerId != null)
				&& (!("".equalsIgnoreCase(computerId.trim())))) {
			sBuff.append(" AND V_SEM_COMPUTER.computer_id='"
					+ DbUtil.escapeString(computerId) + "'");
		}

		if ((credential.getDomainID() != null)
				&& (!("".equalsIgnoreCase(credential.getDomainID()
						.getStringRepresentation())))) {
			sBuff.append(" AND sem_client.domain_id='"
					+ DbUtil.escapeString(credential.getDomainID()
							.getStringRepresentation()) + "'");
		}

		if ((hostName != null)
				&& (!("".equalsIgnoreCase(hostName.trim())))) {
			sBuff.append(" AND sem_client.computer_name ='"
					+ DbUtil.escapeString(hostName) + "'");
		}
		
		if ((ipaddress != null)
				&& (!("".equalsIgnoreCase(ipaddress.trim())))) {
			// Asterisks become SQL wildcards, and the pattern is matched against all four address
			// columns. Example: 10.1.* becomes LIKE '10.1.%', which matches a client whose second
			// address is 10.1.5.7.
			ipaddress=ipaddress.replace("*", "%");
			sBuff.append(" AND (v_sem_computer.ip_addr1_text like '"
					+ DbUtil.escapeString(ipaddress) + "'"
					+ " OR v_sem_computer.ip_addr2_text like '" + DbUtil.escapeString(ipaddress)
					+ "' OR v_sem_computer.ip_addr3_text like '" + DbUtil.escapeString(ipaddress)
					+ "' OR v_sem_computer.ip_addr4_text like '"	+ DbUtil.escapeString(ipaddress)+"')");
		}
		
		if((clientUsername!=null)
			&&(!("".equalsIgnoreCase(clientUsername.trim())))) {
			sBuff.append(" AND sem_client.user_name ='" + DbUtil.escapeString(clientUsername)+"'");				
		}
		if ((groupId != null)
				&& (!("".equalsIgnoreCase(groupId.trim())))){

			sBuff.append(" AND sem_client.group_id ='" + DbUtil.escapeString(groupId)+ "'");
		}
		if ((groupId == null) && (credential.isLimitedAdmin())){

		// The groups string is inserted as it is, so it must already be a comma-separated list of
		// SQL literals.
		sBuff.append(" AND SEM_CLIENT.GROUP_ID IN(").append(groups).append(") ORDER BY SEM_CLIENT.CLIENT_ID");
		}
		
		return sBuff;
	}

	/**
	 * Fills the group's type, full path (from GroupManager), id, name, description and domain id;
	 * getClientGroupSettings encodes these strings later.
	 */
	private static ClientGroupBasicInfo getClientGroupBasicInfo(
			SemClientGroup targetGroup, GUID domainGUID)
					throws ValidationException {
		ClientGroupBasicInfo basicInfo = new ClientGroupBasicInfo();
		basicInfo.setGroupType(targetGroup.getOptTypeValue());
		basicInfo.setGroupPath(GroupManager.getGroupFullPath(targetGroup));
		basicInfo.setGroupId(targetGroup.getId());
		basicInfo.setGroupName(targetGroup.getName());
		basicInfo.setGroupDescription(targetGroup.getOptDescription());
		basicInfo.setDomainId(domainGUID.getStringRepresentation());
		return basicInfo;
	}

	/**
	 * Builds the general section from the group, its group policy and the agent policy. Optional
	 * settings fall back either to the policy object's default getter or to a fixed value. The
	 * fixed fallbacks are false for block-new-clients and auto location change, true for
	 * optimization and remember-last-location, and null for restart options. Serial numbers,
	 * member counts and the creator name come from lookups keyed by the group id and domain.
	 */
	private static ClientGroupGeneralSettings getGeneralSettings(
			SemAgentPolicy semAgtPolicy, SemClientGroup targetGroup,
			SemGroupPolicy semGrpPolicy,String domainGUID) throws ValidationException,
			ServerException, SQLException, SpcFault {

		SemAdministrator semAdmin = null;
		ClientGroupGeneralSettings generalSettings = new ClientGroupGeneralSettings();
		if (targetGroup.getOptBlockNewClient() == null) {
			generalSettings.setGroupBlockNewClients(false);
		} else {
			generalSettings.setGroupBlockNewClients(targetGroup
					.getOptBlockNewClient());
		}
		// Index 0 holds the policy serial, 1 the formatted policy date and 2 the custom IP serial.
		// All three are empty strings when the lookup does not return exactly one row.
		String[] arrSerialNos = getSerialNumbers(targetGroup.getId());
		generalSettings.setPolicySerial(arrSerialNos[0]);
		generalSettings.setPolicyDate(arrSerialNos[1]);
		generalSettings.setCustomIpSerial(arrSerialNos[2]);
		generalSettings.setInheritance(semGrpPolicy.getInheritance()
				.getModeValue());
		generalSettings.setPhysicalComputersCount(getCountOfDistinctPhysicalComputers(
				targetGroup.getId(),domainGUID));
		generalSettings.setRegisteredUsersCount(getCountOfDistinctRegisteredUsers(
				targetGroup.getId(),domainGUID));
		// The creator is looked up as an admin of the domain; when none is found, the creator
		// field stays unset and only a FINEST log line records it.
		semAdmin = AdminUtil.getAdminByUserAndDomainId(
				targetGroup.getCreator(), domainGUID);

		if (semAdmin != null) {
			generalSettings.setGroupCreator(semAdmin.getName());
		} else {
			ServerLogger
			.webServiceLog(
					Level.FINEST,
					(new StringBuilder(
							"getGeneralSettings:Failed to fetch Admin object for admin ID "))
					.append(targetGroup.getCreator()).toString());
		}

		generalSettings.setGroupCreationTime(WSDateUtil
				.convertToString(targetGroup.getCreationTime()));
		generalSettings.setGroupModifiedTime(WSDateUtil
				.convertToString(targetGroup.getModifiedTime()));
		if (semAgtPolicy.getAutoLocation()
				.getOptEnableAutoLocationSwitching() != null) {
			// Any nonzero content counts as enabled, and 0 means disabled.
			int autoLoc = semAgtPolicy.getAutoLocation()
					.getOptEnableAutoLocationSwitching().getContent();
			if (autoLoc == 0) {
				generalSettings.setAutoChangeLocation(false);
			} else {
				generalSettings.setAutoChangeLocation(true);
			}
		} else {
			generalSettings.setAutoChangeLocation(false);
		}
		// When optimization settings exist, getSpiffyStart and its enabled flag must both be
		// present.
		if (semAgtPolicy.getOptOptimizationSettings() != null) {
			generalSettings.setOptimizationSetting(semAgtPolicy
					.getOptOptimizationSettings().getSpiffyStart()
					.getOptEnabled().booleanValue());
		} else {
			generalSettings.setOptimizationSetting(true);
		}
		// The explicit reboot method wins over the policy's default; with no reboot options at
		// all, the field is null.
		if (semAgtPolicy.getOptRebootOptions() != null) {
			if (semAgtPolicy.getOptRebootOptions().getOptRebootMethod() != null) {
				generalSettings.setRestartOptions(semAgtPolicy
						.getOptRebootOptions().getOptRebootMethod());
			} else {
				generalSettings.setRestartOptions(semAgtPolicy
						.getOptRebootOptions().getDefRebootMethod());
			}
		} else {
			generalSettings.setRestartOptions(null);
		}
		if (semAgtPolicy.getAutoLocation().getOptRememberLastLocation() != null) {
			int remember = semAgtPolicy.getAutoLocation()
					.getOptRememberLastLocation().getContent();
			if (remember == 0) {
				generalSettings.setRememberLastLocation(false);
			} else {
				generalSettings.setRememberLastLocation(true);
			}
		} else {
			generalSettings.setRememberLastLocation(true);
		}
		if (semAgtPolicy.getOptPrestartingProtection().getOptEnable() != null) {
			generalSettings.setBlockAllTraffic(semAgtPolicy
					.getOptPrestartingProtection().getOptEnable());
		} else {
			generalSettings.setBlockAllTraffic(semAgtPolicy
					.getOptPrestartingProtection().getDefEnable());
		}
		// DHCP and NetBIOS traffic is reported as allowed whenever all traffic is not blocked.
		// Only when blocking is on does the prestarting protection's own flag decide, defaulting
		// to false.
		if (generalSettings.blockAllTraffic) {
			generalSettings.setAllowDHCPAndNetBIOS(getAllowInitDHCPTraffic(semAgtPolicy));
		} else {
			generalSettings.setAllowDHCPAndNetBIOS(true);
		}
		generalSettings
		.setEnableSecureCommunication(getEnableSecureCommunication(semAgtPolicy));
		TamperProtection tamperProtection = semAgtPolicy
				.getOptTamperProtectionPolicy().getOptTamperProtection();
		if (semAgtPolicy.getOptTamperProtectionPolicy()
				.getOptTamperProtection() != null) {
			generalSettings.setTamperProtectionOn(tamperProtection
					.getOptEnableTP());
		} else {
			generalSettings.setTamperProtectionOn(tamperProtection
					.getDefEnableTP());
		}
		if (tamperProtection.getOptTamperProcessSettings()
				.getOptTamperProtectionSettings() != null) {
			generalSettings.setTamperProtectionAction(tamperProtection
					.getOptTamperProcessSettings()
					.getOptTamperProtectionSettings().getOptActionValue());
		} else {
			// With no stored action, a new TamperProtectionSettings supplies its default action,
			// copied into the optional slot so that getOptActionValue returns its text form.
			TamperProtectionSettings tmp = new TamperProtectionSettings();
			tmp.setOptAction(tmp.getDefAction());
			generalSettings.setTamperProtectionAction(tmp.getOptActionValue());
		}

		return generalSettings;
	}

	/**
	 * Copies the upload flag, maximum size, maximum days, damper period and damper idle time for
	 * five client log kinds; the behavior log settings feed the control log section. Every
	 * per-kind setting object and the log upload object must be present, since each is
	 * dereferenced without a null test.
	 */
	private static ClientGroupLogSettings getClientLogSettings(
			SemAgentPolicy semAgtPolicy) {
		SystemLogSettings systemLogs;
		SecurityAndRiskLogSettings securityAndRiskLogs;
		TrafficLogSettings trafficLogs;
		PacketLogSettings packetLogs;
		ControlLogSettings controlLogs;
		Log clientLog = semAgtPolicy.getLog();
		ClientGroupLogSettings clientLogSettings = new ClientGroupLogSettings();
		systemLogs = new SystemLogSettings();
		systemLogs.setUploadEnabled(clientLog.getOptSystemLogSetting()
				.getOptUploadIt());
		systemLogs.setLogMaxSize(clientLog.getOptSystemLogSetting()
				.getOptMaxLogSize());
		systemLogs.setLogMaxDays(clientLog.getOptSystemLogSetting()
				.getOptMaxLogDays());
		systemLogs.setLogMaxDamperPeriod(clientLog.getOptSystemLogSetting()
				.getOptMaxLogDamperPeriod());
		systemLogs.setLogMaxDamperIdleTime(semAgtPolicy.getLog()
				.getOptSystemLogSetting().getOptMaxLogDamperIdleTime());

		securityAndRiskLogs = new SecurityAndRiskLogSettings();
		securityAndRiskLogs.setUploadEnabled(clientLog
				.getOptSecurityLogSetting().getOptUploadIt());
		securityAndRiskLogs.setLogMaxSize(clientLog
				.getOptSecurityLogSetting().getOptMaxLogSize());
		securityAndRiskLogs.setLogMaxDays(clientLog
				.getOptSecurityLogSetting().getOptMaxLogDays());
		securityAndRiskLogs.setLogMaxDamperPeriod(clientLog
				.getOptSecurityLogSetting().getOptMaxLogDamperPeriod());
		securityAndRiskLogs.setLogMaxDamperIdleTime(semAgtPolicy.getLog()
				.getOptSecurityLogSetting().getOptMaxLogDamperIdleTime());

		trafficLogs = new TrafficLogSettings();
		trafficLogs.setUploadEnabled(clientLog.getOptTrafficLogSetting()
				.getOptUploadIt());
		trafficLogs.setLogMaxSize(clientLog.getOptTrafficLogSetting()
				.getOptMaxLogSize());
		trafficLogs.setLogMaxDays(clientLog.getOptTrafficLogSetting()
				.getOptMaxLogDays());
		trafficLogs.setLogMaxDamperPeriod(clientLog
				.getOptTrafficLogSetting().getOptMaxLogDamperPeriod());
		trafficLogs.setLogMaxDamperIdleTime(semAgtPolicy.getLog()
				.getOptTrafficLogSetting().getOptMaxLogDamperIdleTime());

		packetLogs = new PacketLogSettings();
		packetLogs.setUploadEnabled(clientLog.getOptPacketLogSetting()
				.getOptUploadIt());
		packetLogs.setLogMaxSize(clientLog.getOptPacketLogSetting()
				.getOptMaxLogSize());
		packetLogs.setLogMaxDays(clientLog.getOptPacketLogSetting()
				.getOptMaxLogDays());
		packetLogs.setLogMaxDamperPeriod(clientLog
				.getOptPacketLogSetting().getOptMaxLogDamperPeriod());
		packetLogs.setLogMaxDamperIdleTime(semAgtPolicy.getLog()
				.getOptPacketLogSetting().getOptMaxLogDamperIdleTime());

		controlLogs = new ControlLogSettings();
		controlLogs.setUploadEnabled(clientLog.getOptBehaviorLogSetting()
				.getOptUploadIt());
		controlLogs.setLogMaxSize(clientLog.getOptBehaviorLogSetting()
				.getOptMaxLogSize());
		controlLogs.setLogMaxDays(clientLog.getOptBehaviorLogSetting()
				.getOptMaxLogDays());
		controlLogs.setLogMaxDamperPeriod(clientLog
				.getOptBehaviorLogSetting().getOptMaxLogDamperPeriod());
		controlLogs.setLogMaxDamperIdleTime(semAgtPolicy.getLog()
				.getOptBehaviorLogSetting().getOptMaxLogDamperIdleTime());

		clientLogSettings.setSystemLogs(systemLogs);
		clientLogSettings.setSecurityAndRiskLogs(securityAndRiskLogs);
		clientLogSettings.setTrafficLogs(trafficLogs);
		clientLogSettings.setPacketLogs(packetLogs);
		clientLogSettings.setControlLogs(controlLogs);
		clientLogSettings.setMaxUploadSize(clientLog
				.getOptLogUpload().getOptMaxUploadLogSize());
		return clientLogSettings;
	}

	/**
	 * Derives the communication section from the agent policy's Communication object, using each
	 * optional value when set and the object's default getter otherwise. The communication mode is
	 * reported only when profile download is enabled. The heartbeat falls back to 300 when unset,
	 * and reputation and submissions default to true when the external communication block is
	 * missing. The management server list comes from getMgmtServerList.
	 */
	private static ClientGroupCommunicationSettings getCommunicationSettings(
			SemAgentPolicy semAgtPolicy, AdminCredential credential)
					throws ValidationException, ServerException,
					ParserConfigurationException, SpcFault,
					CommunicationException {

		ClientGroupCommunicationSettings communicationSettings = new ClientGroupCommunicationSettings();
		Boolean isEnabled = semAgtPolicy.getCommunication()
				.getOptDownloadProfile();

		if (isEnabled == null) {
			isEnabled = semAgtPolicy.getCommunication()
					.getDefDownloadProfile();

		}
		// isEnabled holds the stored or default value and must not be null, since it is unboxed
		// here and again in the test below.
		communicationSettings.setCommunicationEnabled(isEnabled.booleanValue());

		// The mode is null when profile download is off, and getClientGroupSettings then passes
		// that null through encodeString.
		if (isEnabled) {
			communicationSettings.communicationMode = semAgtPolicy
					.getCommunication().getModeValue();
		} else {
			communicationSettings.communicationMode = null;
		}
		if (semAgtPolicy.getCommunication().getOptPollModeHeartbeatFreq() != null) {
			communicationSettings.setHeartbeatInterval(semAgtPolicy
					.getCommunication().getOptPollModeHeartbeatFreq()
					.longValue());
		} else {
			communicationSettings.setHeartbeatInterval(Long.parseLong("300"));
		}
		if (semAgtPolicy.getCommunication().getOptAppUpload() != null) {
			communicationSettings.setAppUploadEnable(semAgtPolicy
					.getCommunication().getOptAppUpload().getOptEnable()
					.booleanValue());
		} else {
			communicationSettings.setAppUploadEnable(semAgtPolicy
					.getCommunication().getOptAppUpload().getDefEnable());
		}
		if (semAgtPolicy.getCommunication().getOptRandomizationEnabled() == null) {
			communicationSettings
			.setRandomizationEnabled(semAgtPolicy
					.getCommunication().getDefRandomizationEnabled());
		} else {
			communicationSettings.setRandomizationEnabled(semAgtPolicy
					.getCommunication().getOptRandomizationEnabled());
		}
		if (semAgtPolicy.getCommunication().getOptRandomizationRange() == null) {
			communicationSettings.setRandomizationRange(semAgtPolicy
					.getCommunication().getDefRandomizationRange());
		} else {
			communicationSettings.setRandomizationRange(semAgtPolicy
					.getCommunication().getOptRandomizationRange());
		}
		if (semAgtPolicy.getOptExternalCommunication() != null) {
			if (semAgtPolicy.getOptExternalCommunication()
					.getOptEnableReputation() == null) {
				communicationSettings
				.setReputationEnabled(semAgtPolicy
						.getOptExternalCommunication()
						.getDefEnableReputation().booleanValue());
			} else {
				communicationSettings.setReputationEnabled(semAgtPolicy
						.getOptExternalCommunication()
						.getOptEnableReputation());
			}
			if (semAgtPolicy.getOptExternalCommunication()
					.getOptEnableSubmissions() == null) {
				communicationSettings
				.setSubmissionsEnabled(semAgtPolicy
						.getOptExternalCommunication()
						.getDefEnableSubmissions().booleanValue());
			} else {
				communicationSettings.setSubmissionsEnabled(semAgtPolicy
						.getOptExternalCommunication()
						.getOptEnableSubmissions());
			}
		} else {
			communicationSettings.setReputationEnabled(Boolean.TRUE);
			communicationSettings.setSubmissionsEnabled(Boolean.TRUE);
		}

		if (semAgtPolicy.getCommunication().getOptRememberCurrentGroup() == null) {
			communicationSettings
			.setLastUsedGroupSettings(semAgtPolicy
					.getCommunication().getDefRememberCurrentGroup());
		} else {
			communicationSettings.setLastUsedGroupSettings(semAgtPolicy
					.getCommunication().getOptRememberCurrentGroup());
		}
		if (semAgtPolicy.getCommunication()
				.getOptRememberCurrentPolicyMode() == null) {
			communicationSettings
			.setLastUsedModeSettings(semAgtPolicy
					.getCommunication()
					.getDefRememberCurrentPolicyMode());
		} else {
			communicationSettings.setLastUsedModeSettings(semAgtPolicy
					.getCommunication()
					.getOptRememberCurrentPolicyMode());
		}
		if (semAgtPolicy.getCommunication()
				.getOptAllowClientUploadCriticalEventImmediately() == null) {
			communicationSettings
			.setAllowClientUploadCriticalEventImmediately(semAgtPolicy
					.getCommunication()
					.getDefAllowClientUploadCriticalEventImmediately());
		} else {
			communicationSettings
			.setAllowClientUploadCriticalEventImmediately(semAgtPolicy
					.getCommunication()
					.getOptAllowClientUploadCriticalEventImmediately());
		}

		// Null when no server list resolves, in which case the communication section carries no
		// list.
		communicationSettings.managementServerList = getMgmtServerList(
				credential, semAgtPolicy);

		return communicationSettings;
	}

	/**
	 * Reports application monitoring as off when no enable flag is stored. The action value is
	 * read regardless, so getOptAppAuthenticationProtection must be non-null.
	 */
	private static ClientGroupNetAppMonitorSettings getNetAppMonitoringSettings(
			SemAgentPolicy semAgtPolicy) throws ValidationException {
		ClientGroupNetAppMonitorSettings netAppMonitorSettings = new ClientGroupNetAppMonitorSettings();

		if (semAgtPolicy.getOptAppAuthenticationProtection().getOptEnable() == null) {
			netAppMonitorSettings.setNetworkAppMonitorEnable(false);
		} else {
			netAppMonitorSettings
			.setNetworkAppMonitorEnable(semAgtPolicy
					.getOptAppAuthenticationProtection()
					.getOptEnable());
		}
		netAppMonitorSettings.setNetworkAppMonitorAction(semAgtPolicy
				.getOptAppAuthenticationProtection().getActionValue());

		return netAppMonitorSettings;
	}

	/**
	 * Lockdown is off when the protection block is missing; otherwise the stored or default enable
	 * flag decides. When lockdown is on, the mode is the stored mode value or NORMAL; when off, it
	 * is an empty string.
	 */
	private static ClientGroupSystemLockDownSettings getSystemLockDownSettings(
			SemAgentPolicy semAgtPolicy) throws ValidationException {
		ClientGroupSystemLockDownSettings systemLockDownSettings = new ClientGroupSystemLockDownSettings();

		if (semAgtPolicy.getOptComputerLockdownProtection() == null) {
			systemLockDownSettings.systemLockDownEnable = false;

		} else if (semAgtPolicy.getOptComputerLockdownProtection()
				.getOptEnable() == null) {
			systemLockDownSettings
			.setSystemLockDownEnable(semAgtPolicy
					.getOptComputerLockdownProtection()
					.getDefEnable());
		} else {
			systemLockDownSettings
			.setSystemLockDownEnable(semAgtPolicy
					.getOptComputerLockdownProtection()
					.getOptEnable());
		}

		if (systemLockDownSettings.systemLockDownEnable) {
			if (semAgtPolicy.getOptComputerLockdownProtection()
					.getOptModeValue() == null) {
				systemLockDownSettings
				.setSystemLockDownMode("NORMAL");

			} else {
				systemLockDownSettings.setSystemLockDownMode(semAgtPolicy
						.getOptComputerLockdownProtection()
						.getOptModeValue());
			}
		} else {
			systemLockDownSettings.setSystemLockDownMode("");
		}
		return systemLockDownSettings;
	}

	/**
	 * Collects every FwIdsLibrary referenced by the agent policy's IDS block as an id and name
	 * pair, skipping other reference types. isIPSEnabled is true exactly when at least one such
	 * library was found, and the list is empty, not null, when there are none.
	 */
	private static ClientGroupCustomIPSettings getCustomIPSettings(
			SemAgentPolicy semAgtPolicy, GUID domainGUID)
					throws ServerException {
		ClientGroupCustomIPSettings customIPSettings = new ClientGroupCustomIPSettings();
		List<ClientGroupCustomIPSettings.IPSSignature> listIPSSigns = new ArrayList<ClientGroupCustomIPSettings.IPSSignature>();
		FwIdsLibrary ipsPolicy = null;
		IDS ids = semAgtPolicy.getOptIDS();
		if (ids != null) {
			List<ObjReference> refs = ids.getObjReference();
			for (ObjReference ref : refs){
				if(ref.getTargetType().equals("FwIdsLibrary")){
					ipsPolicy = ConfigManager.getConfigManager()
					.getFwIdsLibraryObject(new GUID(ref.getTargetId()),
							domainGUID);
					listIPSSigns.add(new ClientGroupCustomIPSettings.IPSSignature(ipsPolicy.getId(),
							ipsPolicy.getName()));
				}
			}
		}

		customIPSettings.ipsPolicySignatures = listIPSSigns;
		customIPSettings.isIPSEnabled = (listIPSSigns.size() > 0 ? true : false);
		return customIPSettings;
	}

	/**
	 * Lists the names of software packages deployed through the group policy's
	 * SoftwareDeploymentPolicy. Each entity's TargetSoftwarePackageLink reference gives the
	 * package id, which is loaded with a null domain, and packages that fail to load are skipped.
	 * The list is null when there is no deployment policy and empty when the policy has no
	 * entities.
	 */
	private static ClientGroupInstalledPackageSettings getInstalledPackage(
			SemGroupPolicy semGrpPolicy, GUID domainGUID)
					throws ServerException {
		ClientGroupInstalledPackageSettings installedPackages = new ClientGroupInstalledPackageSettings();
		SoftwarePackage sw = null;
		List<String> swList = new ArrayList<String>();
		SoftwareDeploymentEntity entity = null;
		if (semGrpPolicy
				.getObjReferenceByType("SoftwareDeploymentPolicy") != null) {
			SoftwareDeploymentPolicy swDeploymentPolicy = ConfigManager
					.getConfigManager()
					.getSoftwareDeploymentPolicyObject(
							new GUID(semGrpPolicy
									.getObjReferenceByType(
											"SoftwareDeploymentPolicy")
									.getTargetId()), domainGUID);
			Iterator<SoftwareDeploymentEntity> it = swDeploymentPolicy
					.getSoftwareDeploymentEntity().iterator();
			while (it.hasNext()) {
				entity = it.next();
				sw = ConfigManager.getConfigManager()
						.getSoftwarePackageObject(
								new GUID(entity
										.getObjReferenceByTypeAndName(
												"SoftwarePackage",
												"TargetSoftwarePackageLink")
												.getTargetId()), null);
				if (sw != null) {
					swList.add(sw.getName());
				}
			}
			installedPackages.installedPackagesList = swList;
		} else {
			installedPackages.installedPackagesList = null;
		}
		return installedPackages;

	}

/*
 * Computer name must be non-empty, at most 32 characters long, and contain none
 * of the characters listed in specialCharacters.
 */
	private static void validateComputerName(String computerName)
			throws BadArgumentFault {
		// Examples: PC-01 passes because the hyphen is not listed, and PC.01 fails on the dot. A
		// 33-character name, or one made only of spaces, fails with the length argument 32. Length
		// is measured on the untrimmed name, and a space anywhere counts as a special character.
		final int reqComputerLength = 32;
		if ((computerName != null) && (!computerName.trim().isEmpty())
				&& (computerName.length() <= reqComputerLength)) {
			final String specialCharacters = "`~!@#$^&()[]{}\\*+=|:;\"'/?<>,. ";
			for (int i = 0; i < computerName.length(); i++) {
				if (specialCharacters.contains(Character
						.toString(computerName.charAt(i)))) {
					throw new BadArgumentFault(
							"WSException.invalidComputerNameSpecialChars");
				}

			}
		} else {
			throw new BadArgumentFault("WSException.invalidComputerName",
					Integer.valueOf(reqComputerLength));
		}
	}

	/**
	 * Counts through query type 1003. When a group id is given, BOOLEAN is true and GROUP_ID is
	 * added; otherwise BOOLEAN is false and no GROUP_ID is sent. getCount adds the domain id as
	 * ID.
	 */
	public static long getCountOfDistinctPhysicalComputers(String groupId, String domainGUID)
			throws ServerException, SQLException {
		boolean hasGroup = (groupId != null) && (groupId.length() > 0);
		RpcData rpc = new RpcData();
		Utility.addSqlParameterToRpcData(rpc, "BOOLEAN",
				String.valueOf(hasGroup));
		if (hasGroup) {
			Utility.addSqlParameterToRpcData(rpc, "GROUP_ID", groupId);
		}

		return getCount(1003, rpc,domainGUID);
	}

	/**
	 * A null or empty group id returns 0 without a query. Otherwise query type 1002 runs with
	 * GROUP_ID, BOOLEAN false, and the domain id that getCount adds.
	 */
	public static long getCountOfDistinctRegisteredUsers(String groupId, String domainGUID)
			throws ServerException, SQLException {
		if ((groupId == null) || (groupId.length() < 1)) {
			return 0L;
		}
		RpcData rpc = new RpcData();
		Utility.addSqlParameterToRpcData(rpc, "GROUP_ID", groupId);
		Utility.addSqlParameterToRpcData(rpc, "BOOLEAN", "false");

		return getCount(1002, rpc,domainGUID);
	}

	/**
	 * Reads the group's serial row through query type 1200 on the read-only ConfigManager. Unless
	 * exactly one row comes back, three empty strings are returned. Value 1 must parse as a long
	 * to be formatted by WSDateUtil; otherwise its stack trace is printed and the date stays
	 * empty, while values 0 and 2 are still filled.
	 */
	public static String[] getSerialNumbers(String sGroupId)
			throws ServerException {
		String[] serialNos = new String[3];
		serialNos[0] = "";
		serialNos[1] = "";
		serialNos[2] = "";

		RpcData rpc = new RpcData();
		Utility.addSqlParameterToRpcData(rpc, "ID", sGroupId);

		List<SqlParameter> sqlParameters = new ArrayList<SqlParameter>();

		ConfigManager roConfigManager = ConfigManager.getReadonlyConfigManager();

		String sql = SqlQueryBuilder.buildupSqlQuery(1200, rpc, sqlParameters);
		SemTable semTable = roConfigManager.getSemTable(sql, sqlParameters, -1,
				-1, null, false, false);

		int rowCount = semTable.getSemTableRowCount();
		if (rowCount != 1) {
			return serialNos;
		}

		SemTableRow row = semTable.getSemTableRow(0);
		serialNos[0] = row.getSemTableValue(0).getValue();
		try {
			serialNos[1] = WSDateUtil.convertToString(Long.parseLong(row
					.getSemTableValue(1).getValue()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		serialNos[2] = row.getSemTableValue(2).getValue();

		return serialNos;
	}

	/**
	 * Runs a count query through SemClientPeer and returns the number carried in the client id
	 * field of the first result. The domain id is added to the caller's RpcData as ID, so the
	 * passed object is changed. Count-type queries use peer.getCount, and others use peer.get. An
	 * empty result or a null field yields 0, and so does text that is not an integer, after its
	 * stack trace is printed. Surrounding spaces are trimmed, so a field of " 42 " gives 42.
	 */
	public static int getCount(int iSqlType, RpcData rpc,String domainGUID)
			throws ServerException, SQLException {
		BaseTablePeer peer = null;
		List<AbstractSchema> listResult = null;

		Utility.addSqlParameterToRpcData(rpc, "ID",
				domainGUID);

		peer = new SemClientPeer();

		List<SqlParameter> sqlParameters = new ArrayList<SqlParameter>();
		String sql = SqlQueryBuilder.buildupSqlQuery(iSqlType, rpc,
				sqlParameters);
		if (BaseTablePeer.isSqlCount(iSqlType)) {
			listResult = peer.getCount(sql, sqlParameters);
		} else {
			listResult = peer.get(sql, sqlParameters, 0, 0);
		}

		if ((listResult == null) || (listResult.size() < 1)) {
			return 0;
		}

		SemClient client = (SemClient) listResult.get(0);

		String string = client.getClientId();

		if (string == null) {
			string = "0";
		}
		string = string.trim();
		int nCount = 0;
		try {
			nCount = Integer.parseInt(string);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return nCount;
	}

	/**
	 * Returns the prestarting protection's stored allow-initial-traffic flag, or false when the
	 * block or the flag is missing.
	 */
	private static boolean getAllowInitDHCPTraffic(SemAgentPolicy semAgentPolicy){

		PrestartingProtection pProtect = semAgentPolicy.getOptPrestartingProtection();
		if (pProtect != null){
			Boolean initTraffic = pProtect.getOptAllowInitTraffic();
			if (initTraffic != null){
				return initTraffic;
			}
			return false;
		}
		return false;
	}

	/**
	 * Uses the stored signature validation flag when present, otherwise the default from a fresh
	 * ServerCertificate, so a missing certificate block and an unset flag give the same answer.
	 */
	private static boolean getEnableSecureCommunication(SemAgentPolicy semAgentPolicy){
		ServerCertificate certificate = semAgentPolicy.getOptServerCertificate();
		if (certificate != null){
			Boolean enable = certificate.getOptEnableSignatureValidation();
			if (enable!=null){
				return enable;
			}
		}

		return new ServerCertificate().getDefEnableSignatureValidation();
	}

	/**
	 * Resolves the server list referenced by the agent policy's Communication. A target type of
	 * DefaultServerList selects the local site's default list; any other type loads the referenced
	 * list by id with a null domain. Returns null when no list is found, otherwise its id and
	 * name.
	 */
	private static ManagementServerList getMgmtServerList(
			AdminCredential credential, SemAgentPolicy semAgtPolicy)
					throws ServerException, ParserConfigurationException, SpcFault,
					CommunicationException {
		SemServerList serverList = null;
		ManagementServerList managementServerList = null;
		Communication comm = semAgtPolicy.getCommunication();
		ObjReference objRef = comm.getObjReference();
		ConfigManager configManager = ConfigManager.getConfigManager();
		String targetType = objRef.getTargetType();
		if (!targetType.equals("DefaultServerList")) {
			serverList = configManager.getSemServerListObject(
					new GUID(objRef.getTargetId()), null);
		} else {
			SemSite semSite = DomainUtil.getLocalSiteObject();
			serverList = configManager.getDefServerListObject(new GUID(semSite
					.getId()));
		}
		if (serverList == null) {
			return null;
		}
		managementServerList = new ManagementServerList();
		managementServerList.setManagementServerListId(serverList.getId());
		managementServerList.setManagementServerListName(serverList.getName());
		return managementServerList;
	}

	/**
	 * Returns true only when a local reference and an applied reference of the type both exist and
	 * point at the same target id. When several references share a name, the last one scanned
	 * wins. A null array, or either reference missing, gives false, which getLocationSettings
	 * treats as shared.
	 */
	private static boolean isLocalAppliedPolicy(AppliedPolicyArray policyArray,
			String targetType, String targetName, String localTargetName) {
		ObjReference localRef = null;
		ObjReference appliedRef = null;
		if (policyArray != null) {
			for (ObjReference objRef : policyArray.getObjReference()) {
				if (objRef.getName().equals(localTargetName)
						&& objRef.getTargetType().equals(targetType)) {
					localRef = objRef;
				}
				if (objRef.getName().equals(targetName)
						&& objRef.getTargetType().equals(targetType)) {
					appliedRef = objRef;
				}
			}
		}

		return (null != localRef)
				&& ((null != appliedRef) && appliedRef.getTargetId().equals(
						localRef.getTargetId()));
	}

	/**
	 * Maps each agent id to the IPS and PTP definition versions for the clients matched by
	 * getDefinitionSQL. A DEUCE_SIG pattern sets the IPS version; SYKNAPPS_CAL, SYKNAPPS_WHITELIST
	 * and BASH_CONTENT set the PTP version; other types leave the entry unchanged. When an agent
	 * has several rows of the same kind, the last row read wins. Versions use the VIRUSDEF layout:
	 * eight date digits followed by a three-digit revision.
	 */
	public static HashMap<String, DefVersion> getDefinitionVersions(String domainId,String computerId,
			String ipAddress, String hostName,String userName,String groupId)
					throws SQLException {
		Connection conn = null;
		Statement statement = null;
		ResultSet rs =null;
		HashMap<String, DefVersion> defMap = new HashMap<String, DefVersion>();
		try {

			conn = DatabaseUtilities.getDefaultDatabaseConnection();

			statement = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			String query =getDefinitionSQL(domainId,computerId, ipAddress, hostName,userName,groupId);

			rs =statement.executeQuery(query);

			while (rs.next()) {
				String agentId = rs.getString("AGENT_ID");
				String patternType = rs.getString("PATTERN_TYPE");
				String version = rs.getString("VERSION");
				DefVersion defObject = defMap.get(agentId);

				// An agent seen for the first time gets a new DefVersion, which is put back after
				// each row, so every agent id ends up in the map even if only unrelated pattern
				// types were seen.
				if(defObject == null)
				{
					defObject = new DefVersion();
				}

				if("DEUCE_SIG".equals(patternType)){
					defObject.setIpsDef(version);
				}
				if ("SYKNAPPS_CAL".equals(patternType) ||
						"SYKNAPPS_WHITELIST".equals(patternType) ||
						"BASH_CONTENT".equals(patternType)) {

					defObject.setPtpDef(version);

				}
				defMap.put(agentId, defObject);
			}
		}

		catch (SQLException sqle) {
			// SQL errors pass through unchanged to getClientList, which wraps them in SpcFault.
			throw sqle;
		} finally {
			if (rs != null) {
				DatabaseUtilities.closeResultSet(rs);
			}
			if (statement != null) {
				DatabaseUtilities.closeStatement(statement);
			}
			if (conn != null) {
				DatabaseUtilities.closeConnection(conn);
			}
		}
		return defMap;
	}

	/**
	 * Builds the definition query. Agents are joined through SEM_CONTENT and PATTERN, and the
	 * inner join to PATTERN keeps only agents that have content rows. The join to IDENTITY_MAP
	 * keeps only agents whose group id appears there. V_SEM_COMPUTER is joined only for an IP
	 * filter. Unlike getFramedWhereClause, any non-null filter is applied here, even an empty one.
	 */
	public static String getDefinitionSQL(String domainId,String computerId, String ipAddress, String hostName,String userName,String groupId)
	{
		StringBuffer sBuff = new StringBuffer();
		String selectClause ="SELECT A.AGENT_ID, P.PATTERN_TYPE, CONVERT(VARCHAR(8), P.PATTERNDATE, 112) + right ('000' + convert(varchar(3),P.REVISION), 3)"
				+ " AS VERSION FROM SEM_AGENT A WITH (NOLOCK) LEFT OUTER JOIN SEM_CONTENT C WITH (NOLOCK)"
				+ " ON C.AGENT_ID=A.AGENT_ID INNER JOIN PATTERN P WITH (NOLOCK) ON C.PATTERN_IDX=P.PATTERN_IDX INNER JOIN "
				+"IDENTITY_MAP G WITH (NOLOCK) ON G.ID=A.GROUP_ID JOIN SEM_CLIENT WITH (NOLOCK) ON SEM_CLIENT.COMPUTER_ID = A.COMPUTER_ID ";
		String whereClause ="WHERE SEM_CLIENT.DELETED=0 AND SEM_CLIENT.DOMAIN_ID='"+ domainId+"' ";
		sBuff.append(selectClause);
		if(ipAddress != null)
		{
			sBuff.append("JOIN V_SEM_COMPUTER WITH (NOLOCK) ON V_SEM_COMPUTER.COMPUTER_ID = A.COMPUTER_ID ");
		}
		sBuff.append(whereClause);
		if (ipAddress != null) {
			ipAddress=ipAddress.replace("*", "%");
			sBuff.append(" AND (V_SEM_COMPUTER.IP_ADDR1_TEXT like '"
					+ DbUtil.escapeString(ipAddress) + "'"
					+ " OR V_SEM_COMPUTER.IP_ADDR2_TEXT like '" + DbUtil.escapeString(ipAddress)
					+ "' OR V_SEM_COMPUTER.IP_ADDR3_TEXT like '" + DbUtil.escapeString(ipAddress)
					+ "' OR V_SEM_COMPUTER.IP_ADDR4_TEXT like '"	+ DbUtil.escapeString(ipAddress)+"')");
		}
		if(hostName!=null){
			sBuff.append("AND SEM_CLIENT.COMPUTER_NAME='" + DbUtil.escapeString(hostName)+"' ");
		}
		if(userName!=null){
			sBuff.append("AND SEM_CLIENT.USER_NAME='" + DbUtil.escapeString(userName)+"' ");
		}
		if(groupId!=null){
			sBuff.append("AND SEM_CLIENT.GROUP_ID='" + DbUtil.escapeString(groupId)+"' ");
		}
		if(computerId!=null){
			sBuff.append("AND SEM_CLIENT.COMPUTER_ID='" + DbUtil.escapeString(computerId)+"' ");
		}
		return sBuff.toString();
	}
	/** A deep copy of a row, so that encoding an answer leaves the cached row as it was read. */
	private static ClientProperties copyOf(ClientProperties row) {
		// Serializes the row to JSON and parses it back, so the copy shares no nested section
		// objects with the original. Fields that Gson skips, such as transient ones, are lost in
		// the copy.
		return GSON.fromJson(GSON.toJson(row), ClientProperties.class);
	}

	/**
	 * Turns the current result-set row into a ClientProperties with basic, computer, protection,
	 * network and user sections. The group name comes from the in-memory group tree and is empty
	 * when the group is not in it. Definition versions come from defMap by agent id. GUP ports are
	 * taken from GUPSINFO entries whose address matches one of the client's numeric addresses.
	 */
	private static ClientProperties processFetchedClient(ResultSet rs,
			Map<String, DefVersion> defMap,SemClientGroupTree tree) throws SQLException {
		ClientProperties clientPropertiesObj = new ClientProperties();
		String clientGroupId = rs.getString("GROUP_ID");
		SemClientGroup clientsGroup = GroupManager.retrieveGroupById(tree, clientGroupId);
		String clientGroupName = "";
		if (clientsGroup!=null) {
			clientGroupName = clientsGroup.getName();
		}
		ClientBasicInfo basicInfo = new ClientBasicInfo();
		basicInfo.setClientId(rs.getString("CLIENT_ID"));
		basicInfo.setClientName(rs.getString("COMPUTER_NAME"));
		basicInfo.setComputerId(rs.getString("COMPUTER_ID"));
		basicInfo.setClientVersion(rs.getString("AGENT_VERSION"));
		basicInfo.setClientDomainName(rs.getString("COMPUTER_DOMAIN_NAME"));

		String clientType = null;
		int hiStatus = rs.getInt("HI_STATUS");
		// AGENT_TYPE is compared as text. "105" with HI_STATUS 3 gives SEP, "105" with any other
		// status gives BOTH, and every other value, including NULL, gives SNAC.
		if("105".equals(rs.getString("AGENT_TYPE"))){
			if(hiStatus == 3){
				clientType = "SEP";
			}
			else{
				clientType = "BOTH";
			}
		}
		else{
			clientType = "SNAC";
		}
		basicInfo.setClientType(clientType);
		basicInfo.setGroupId(clientGroupId);
		basicInfo.setGroupName(clientGroupName);
		basicInfo.setCurrentUser(rs.getString("USER_NAME"));

		basicInfo.setConnStatus(rs.getInt("STATUS"));
		// getLong returns 0 for SQL NULL, so a client with no check-in time is formatted from 0.
		basicInfo.setLastCheckin(WSDateUtil.convertToString(rs
				.getLong("LASTCHECKIN")));
		basicInfo.setPolicySerialNumber(rs.getString("PROFILE_SERIAL_NO"));

		ClientComputerInfo computerInfo = new ClientComputerInfo();
		computerInfo.setOpSys(rs.getString("OPERATION_SYSTEM"));
		computerInfo.setServicePack(rs.getString("SERVICE_PACK"));
		computerInfo.setOsArchitecture(rs.getString("OSARCHITECTURE"));
		computerInfo.setDiskTotal(rs.getLong("DISK_TOTAL"));
		computerInfo.setFreeDisk(rs.getLong("FREE_DISK"));
		computerInfo.setFreeMem(rs.getLong("FREE_MEM"));
		computerInfo.setHypervisorVendorId(rs.getInt("HYPERVISOR_VENDOR_ID"));


		ClientProTechStatus proTechStatus = new ClientProTechStatus();
		proTechStatus.setLastScan(WSDateUtil.convertToString(rs
				.getLong("LASTSCAN")));
		proTechStatus.setRestartRequired(rs.getInt("REBOOT_REQUIRED"));
		proTechStatus.setAvStatus(rs.getInt("AVENGINE_ONOFF"));
		proTechStatus.setFwStatus(rs.getInt("FIREWALL_ONOFF"));
		proTechStatus.setApStatus(rs.getInt("AP_ONOFF"));
		proTechStatus.setInfected(rs.getInt("INFECTED"));
		proTechStatus.setPtpStatus(rs.getInt("PTP_ONOFF"));
		proTechStatus.setCidsStatus(rs.getInt("CIDS_DRV_ONOFF"));
		proTechStatus.setBpStatusIE(rs.getInt("CIDS_BROWSER_IE_ONOFF"));
		proTechStatus.setBpStatusFF(rs
				.getInt("CIDS_BROWSER_FF_ONOFF"));
		proTechStatus.setDaStatus(rs.getInt("DA_ONOFF"));
		proTechStatus.setHiStatus(hiStatus);
		DefVersion versionMap = defMap.get(rs
				.getString("AGENT_ID"));
		// Agents absent from defMap, or with a version missing, report empty strings rather than
		// null.
		if (versionMap == null) {
			proTechStatus.setIpsDef("");
			proTechStatus.setPtpDef("");
		} else {
			if (versionMap.getIpsDef() == null) {
				proTechStatus.setIpsDef("");
			} else {
				proTechStatus.setIpsDef(versionMap.getIpsDef());
			}
			if (versionMap.getPtpDef() == null) {
				proTechStatus.setPtpDef("");
			} else {
				proTechStatus.setPtpDef(versionMap.getPtpDef());
			}
		}
		// A VIRUSDEF of exactly 000 is reported as empty.
		if ("000".equals(rs.getString("VIRUSDEF"))) {
			proTechStatus.setVirusDef("");
		} else {
			proTechStatus.setVirusDef(rs.getString("VIRUSDEF"));
		}
		ClientNetworkInfo networkInfo = new ClientNetworkInfo();
		networkInfo.setIpv4Addr1(rs.getString("IPV4ADDRESS1"));
		networkInfo.setIpv4Addr2(rs.getString("IPV4ADDRESS2"));
		networkInfo.setIpv4Addr3(rs.getString("IPV4ADDRESS3"));
		networkInfo.setIpv4Addr4(rs.getString("IPV4ADDRESS4"));

		networkInfo.setMacAddr1(rs.getString("MAC_ADDR1"));
		networkInfo.setMacAddr2(rs.getString("MAC_ADDR2"));
		networkInfo.setMacAddr3(rs.getString("MAC_ADDR3"));
		networkInfo.setMacAddr4(rs.getString("MAC_ADDR4"));


		// Numeric address columns are turned into decimal strings so they can be compared with the
		// address text in GUPSINFO; a NULL column becomes 0.
		String intIpv4Addr1 = ""+rs.getLong("INT_IP_ADDR1");
		String intIpv4Addr2 = ""+rs.getLong("INT_IP_ADDR2");
		String intIpv4Addr3 = ""+rs.getLong("INT_IP_ADDR3");
		String intIpv4Addr4 = ""+rs.getLong("INT_IP_ADDR4");
		Integer gupStatus = 0;
		String gupPort1 = null;
		String gupPort2 = null;
		String gupPort3 = null;
		String gupPort4 = null;
		String gups = rs.getString("GUPSINFO");
		// Example: GUPSINFO 5000:80,6000:81, splits into 5000:80, 6000:81 and an empty piece,
		// which is skipped. If the client's numeric addresses include 6000, gupStatus becomes 1
		// and gupPort2 becomes 81, because the piece's position chooses the port slot.
		if (gups != null && !gups.trim().equals("")) {
			String[] gupsArray = gups.split(",", 4);

			for (int cnt = 0; cnt < gupsArray.length; cnt++) {
				if (gupsArray[cnt] != null && !gupsArray[cnt].trim().equals("")) {
					String[] gup = gupsArray[cnt].split(":", 2);
					if (gup[0]!=null && (
							( gup[0].equals(intIpv4Addr1)        
									|| gup[0].equals(intIpv4Addr2)
									|| gup[0].equals(intIpv4Addr3)        
									|| gup[0].equals(intIpv4Addr4))))
					{
						// Any match sets gupStatus to 1, while ports of unmatched pieces stay
						// null.
						gupStatus = 1;
						if( cnt == 0) gupPort1 = gup[1];
						if( cnt == 1) gupPort2 = gup[1];
						if( cnt == 2) gupPort3 = gup[1];
						if( cnt == 3) gupPort4 = gup[1];
					}
				}
			}
		}
		networkInfo.setGupStatus(gupStatus);

		networkInfo.setGupPort1(gupPort1);
		networkInfo.setGupPort2(gupPort2);
		networkInfo.setGupPort3(gupPort3);
		networkInfo.setGupPort4(gupPort4);

		ClientUserInfo userInfo = new ClientUserInfo();
		userInfo.setUserFullName(rs.getString("FULL_NAME"));
		userInfo.setUserEmail(rs.getString("EMAIL"));
		userInfo.setUserJobTitle(rs.getString("JOB_TITLE"));
		userInfo.setUserDept(rs.getString("DEPARTMENT"));
		userInfo.setUserEmployeeNum(rs.getString("EMPLOYEE_NUMBER"));
		userInfo.setUserEmployeeStatus(rs.getString("EMPLOYMENT_STATUS"));
		userInfo.setUserOfficePhone(rs.getString("OFFICE_PHONE"));
		userInfo.setUserMobilePhone(rs.getString("MOBILE_PHONE"));
		userInfo.setUserHomePhone(rs.getString("HOME_PHONE"));

		// The sections are attached last; getClientList and getClientListPage later copy this
		// whole object through copyOf for each page.
		clientPropertiesObj.setBasicInfo(basicInfo);
		clientPropertiesObj.setComputerInfo(computerInfo);
		clientPropertiesObj.setProTechStatus(proTechStatus);
		clientPropertiesObj.setNetworkInfo(networkInfo);
		clientPropertiesObj.setUserInfo(userInfo);
		return clientPropertiesObj;
	}
}
