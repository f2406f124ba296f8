package com.lanretro.spc.ws.statelessfeeds;

import com.microsoft.schemas._2003._10.serialization.arrays.ArrayOfstring;
import com.sygate.scm.common.configobject.schema.SemConfigRoot;
import com.sygate.scm.common.configobject.schema.SemDomain;
import com.sygate.scm.common.configobject.schema.SemLocalSettings;
import com.sygate.scm.common.configobject.schema.SpcGlobalConfig;
import com.sygate.scm.common.configobject.schema.StatelessFeedDefinition;
import com.sygate.scm.common.configobject.schema.StatelessFeedDefinitionList;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.consolemanager.AdminCredential;
import com.sygate.scm.server.db.util.DatabaseUtilities;
import com.sygate.scm.server.util.ServerException;
import com.sygate.scm.server.util.ServerLogger;
import com.sygate.scm.util.GUID;
import com.lanretro.schemas.spc.datafeed.ArrayOfDataFeedColumn;
import com.lanretro.schemas.spc.datafeed.ArrayOfDataFeedRow;
import com.lanretro.schemas.spc.datafeed.CompletePageResult;
import com.lanretro.schemas.spc.datafeed.DataFeedColumn;
import com.lanretro.schemas.spc.datafeed.DataFeedPage;
import com.lanretro.schemas.spc.datafeed.DataFeedRow;
import com.lanretro.schemas.spc.datafeed.DeltaPageResult;
import com.lanretro.schemas.spc.datafeed.ObjectFactory;
import com.lanretro.schemas.spc.spcapplication.messages.faults.SpcFaultInvalidArgument;
import com.lanretro.schemas.spc.spcapplication.messages.faults.SpcFaultInvalidCertificate;
import com.lanretro.schemas.spc.spcapplication.messages.faults.SpcFaultPageHandleInvalid;
import com.lanretro.schemas.spc.spcapplication.messages.faults.SpcFaultSecurity;
import com.lanretro.schemas.spc.spcapplication.messages.faults.SpcFaultServerBusy;
import com.lanretro.schemas.spc.spcapplication.service.InvalidArgumentFault;
import com.lanretro.schemas.spc.spcapplication.service.InvalidCertificateFault;
import com.lanretro.schemas.spc.spcapplication.service.PageHandleInvalidFault;
import com.lanretro.schemas.spc.spcapplication.service.SecurityFault;
import com.lanretro.schemas.spc.spcapplication.service.ServerBusyFault;
import com.lanretro.spc.ws.session.SessionUtil;
import com.lanretro.spc.ws.util.AdminPermissions;
import com.lanretro.spc.ws.util.DbUtil;
import com.lanretro.spc.ws.util.LogUtil;
import com.lanretro.spc.ws.util.WSProperties;
import com.lanretro.spc.ws.util.WebServiceUtil;
import com.lanretro.spc.ws.util.returns.BadArgumentFault;
import com.lanretro.spc.ws.util.returns.InsufficientAccessFault;
import com.lanretro.spc.ws.util.returns.InvalidSessionFault;
import com.lanretro.spc.ws.util.returns.SpcFault;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Vector;
import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.JAXBElement;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

public class StatelessFeedsUtil {
			
	/**
	 * These limits start at -1 and are set only by loadWSConfigParams. Every feed call loads them
	 * before it validates the page size or checks bandwidth.
	 */
	static int lMaxPageSize = -1;
	static long lMaxRecordsPerMin = -1;
	
	/**
	 * This is the java code for the WS calls defined in SPCApplication
	 * 
	 * @param context
	 * @param productInstanceId
	 * @param feedId
	 * @param pageFilter
	 * @param pageSize
	 * @return the feed data
	 * @throws SpcFault
	 * @throws InvalidSessionFault
	 * @throws InsufficientAccessFault
	 * @throws InvalidArgumentFault
	 * @throws ServerBusyFault
	 * @throws InvalidCertificateFault
	 * @throws PageHandleInvalidFault
	 * @throws SecurityFault
	 */
	public static CompletePageResult getCompleteFeedPage(WebServiceContext context, 
			String productInstanceId, String feedId, String pageFilter, Integer pageSize) throws SpcFault, 
								InvalidSessionFault, InsufficientAccessFault, InvalidArgumentFault, ServerBusyFault, 
								InvalidCertificateFault, PageHandleInvalidFault, SecurityFault {
		
		Connection conn = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		StatelessFeedDefinition feedDef = null;
		String sFeedSQL = null;
		String sDeltaFilter = null;
		String sPageDelta = null;
		SemDomain domain = null;
		ObjectFactory feedFactory = new ObjectFactory();
		CompletePageResult spcResult = feedFactory.createCompletePageResult();
		
		try {
			/* 1- Validate client Certificate */
			domain = verifyAppLogin(context);
			
			/* 2- Validate the input parameters for web service */
			feedDef = loadWSConfigParams(feedId);
			
			/* 3- check for server busy fault flag */
			if(!FeedsBWController.validateRequest(false, 0, lMaxRecordsPerMin)) {
				throw createServerBusyFaultFromKey("WSException.serverBusy");
			} 
			
			// A missing page size falls back to the configured maximum. This works only because
			// loadWSConfigParams has already run above.
			if(pageSize == null){
				pageSize = lMaxPageSize;
			}
			validateFeedParams(productInstanceId, feedId, pageSize, pageFilter);
				
			AdminCredential ac = SessionUtil.getAdminCredential(context);
			// A null credential is let through here. Only a non-sysadmin who lacks domain admin
			// privilege is rejected.
			if(ac != null && !ac.isSysAdmin()){
				if(!isDomainAdmin(ac,ac.admin.getId())){
					throw new InsufficientAccessFault("WSException.insufficientUserPrivileges");
				}
			}
			
			ServerLogger.webServiceLog(Level.FINEST,"Entered getFeedData ");
			if(feedDef == null){
				throw createInvalidArgumentFaultFromKey("WSException.invalidFeedID");
			}
			
			/* Check: event-only feed */
			if(feedDef.getOptPageFilterColumn() == null || feedDef.getOptPageFilterColumn().isEmpty()) {
				throw createSecurityFaultFromKey("WSException.eventOnlyFeed");
			}
				
			/* Handle custom feeds */
			if (StatelessFeedsCustomUtil.isCustomFeed(feedId)){
				spcResult = feedFactory.createCompletePageResult();
				new StatelessFeedsCustomUtil().getFeedResult(context, domain, feedId, pageFilter, pageSize, spcResult);
			} else { /* Handle non-custom feeds */
				sFeedSQL = getParameterizedSQL(pageFilter, feedDef, domain.getId(),pageSize, feedDef.getOptPageFilterColumn());
				ServerLogger.webServiceLog(Level.FINEST,"Feed SQL " + sFeedSQL);
				
				conn = DatabaseUtilities.getDefaultDatabaseConnection();
				// Scrollable, so the result set can be rewound to the first row
				statement = conn.prepareStatement(sFeedSQL, ResultSet.TYPE_SCROLL_INSENSITIVE, 1007);
				bindDeltaFilter(statement, pageFilter, feedDef);
				rs = statement.executeQuery();
				
				// A first complete request takes the current time as its delta handle. The later
				// delta paging starts from that point.
				if(pageFilter == null || pageFilter.isEmpty()){
					sDeltaFilter = getFirstDeltaHandle(feedDef.getOptDeltaFilterColumn());
					ServerLogger.webServiceLog(Level.FINEST,"sDeltaFilter " + sDeltaFilter);
				}
				
				// The cursor has moved onto the first row. getFeedResult rewinds it with
				// beforeFirst.
				if(rs.next() == false)
				{
					spcResult.setCompletePageHandle(feedFactory.createCompletePageResultCompletePageHandle(pageFilter));
					if((pageFilter == null) || (pageFilter.isEmpty())){
						spcResult.setDeltaPageHandle(feedFactory.createDeltaPageResultDeltaPageHandle(sDeltaFilter));
					}
					DataFeedPage jaxPage = feedFactory.createDataFeedPage();
					jaxPage.setColumns(feedFactory.createDataFeedPageColumns(feedFactory.createArrayOfDataFeedColumn()));
					jaxPage.setRows(feedFactory.createDataFeedPageRows(feedFactory.createArrayOfDataFeedRow()));
					spcResult.setPage(feedFactory.createCompletePageResultPage(jaxPage));
					spcResult.setMoreData(false);
					return spcResult;
				}
				getFeedResult(rs, feedDef.getOptPageFilterColumn(), pageSize, spcResult, feedId, context);
				// getFeedResult stored the last delta value as the delta handle. That value
				// becomes the complete-page handle, and the delta handle is replaced with the
				// time-based one. This is null when the request carried a page filter.
				sPageDelta = spcResult.getDeltaPageHandle().getValue();				
				spcResult.setCompletePageHandle(feedFactory.createCompletePageResultCompletePageHandle(sPageDelta));
				spcResult.setDeltaPageHandle(feedFactory.createDeltaPageResultDeltaPageHandle(sDeltaFilter));
			}				
			
			/* check for server busy fault flag */
			if(!FeedsBWController.validateRequest(true, 
					spcResult.getPage().getValue().getRows().getValue().getDataFeedRow().size(), lMaxRecordsPerMin)) {
				throw createServerBusyFaultFromKey("WSException.serverBusy");
			} 
			
			ServerLogger.webServiceLog(Level.FINEST,"Returning result");
		} catch (ServerBusyFault spcFaultServerBusy) {
			ServerLogger.webServiceLog(spcFaultServerBusy);
			throw spcFaultServerBusy;
		} catch (SpcFault spcFault) {
			ServerLogger.webServiceLog(spcFault);
			throw spcFault;
		} catch (SQLException sqlException) {
			ServerLogger.webServiceLog(sqlException);
			throw new SpcFault(sqlException);
		} catch (BadArgumentFault e) {
			ServerLogger.webServiceLog(e);
			String faultDescription = null;
			BadArgumentFault badArgfault = e;
			if (badArgfault.getFaultInfo() != null) {
				faultDescription = badArgfault.getFaultInfo().getFaultDescription();
			}
			if (faultDescription == null || faultDescription.isEmpty()) {
				faultDescription = e.getMessage();
			}
			
			throw createInvalidArgumentFault(e.getMessage(), faultDescription);			
		} catch (InvalidArgumentFault badArg) {
			ServerLogger.webServiceLog(badArg);
	        throw badArg;
	    } catch (InsufficientAccessFault insuffAccess){
	    	ServerLogger.webServiceLog(insuffAccess);
	        throw insuffAccess;
	    } catch (InvalidSessionFault invalidSession){
	    	ServerLogger.webServiceLog(invalidSession);
	        throw invalidSession;
	    } catch (InvalidCertificateFault invalidCertificate) {
	    	ServerLogger.webServiceLog(invalidCertificate);
	        throw invalidCertificate;
	    } catch (PageHandleInvalidFault pageHandleInvalid) {
	    	ServerLogger.webServiceLog(pageHandleInvalid);
	        throw pageHandleInvalid;
	    } catch(SecurityFault e) {
	    	ServerLogger.webServiceLog(e);
	    	throw e;
	    } catch (Exception e){
	    	ServerLogger.webServiceLog(e);
			throw new SpcFault(e);
		} finally {
	    	if(rs != null){
				DatabaseUtilities.closeResultSet(rs);
			}
			if(statement != null){
				DatabaseUtilities.closeStatement(statement);
			}
			if(conn != null) {
				DatabaseUtilities.closeConnection(conn);
			}
		}
		return spcResult;
	}
	
	/**
	 * Check if the feed is InstalledAgentFeed
	 * @return true if the feed is InstalledAgentsFeed else false
	 */
	private static boolean isInstalledAgentsFeed(String feedID) {
		if (feedID.equals("InstalledAgents")) {
			return true;
		}
		return false;
	}

	/**
	 * Retrieves a delta page of data feed records from SPC.
	 * @param productInstanceID - identifies SPC server
	 * @param feedID - identifies feed to page through.
	 * @param deltaFilter - marks delta filter position to retrieve data from.
	 * @param pageSize - number of feed records to return for page.
	 * @return feed page starting after delta filter position.
	 * @throws SpcFault index configuration is invalid, server is busy.
	 * @throws InvalidSessionFault result of invalid session.
	 * @throws InvalidArgumentFault result of invalid product ID, feed ID, delta filter type, or page size.
	 * @throws InsufficientAccessFault result of lack of rights for user associated with session.
	 * @throws ServerBusyFault server is busy.
	 * @throws InvalidCertificateFault certificate for mutual authentication was invalid.
	 * @throws PageHandleInvalidFault - deltaFilter must be numeric.
	 */
	public static DeltaPageResult getDeltaFeedPage(WebServiceContext context,
			String productInstanceID, String feedID, String deltaFilter, Integer pageSize) throws SpcFault, 
							InvalidSessionFault, InvalidArgumentFault, InsufficientAccessFault, ServerBusyFault, 
							InvalidCertificateFault, PageHandleInvalidFault {

		ServerLogger.webServiceLog(Level.FINE,"Entered getDeltaFeedPage ");

		/* Delta Filter must be numeric */
		try {
			if ((deltaFilter != null) && (deltaFilter.length() > 0)) {
				Long.parseLong(deltaFilter);
			}
		} catch (NumberFormatException e) {
			throw createPageHandleInvalidFaultFromKey("WSException.invalidInputFilter");
		}
		
		Connection conn = null;
		PreparedStatement statement = null;
		ResultSet rs = null;	
		DeltaPageResult result = null;
		StatelessFeedDefinition feed = null;
		String sql = null;
		SemDomain semDomain = null;
		try {
			/* 1. Validate client certificate */
			semDomain = verifyAppLogin(context);
			
			/* 2. Validate config parameters */
			feed = loadWSConfigParams(feedID);
			
			/* 3. Server busy fault */
			if(!FeedsBWController.validateRequest(false, 0, lMaxRecordsPerMin)){
				throw createServerBusyFaultFromKey("WSException.serverBusy");
			} 
			
			if(pageSize == null){
				pageSize = lMaxPageSize;
			}
			
			/* 4. Basic Validation - null checks etc. */
			validateFeedParams(productInstanceID, feedID, pageSize, deltaFilter);
			
			/* 5. Verify user associated with session has correct rights */
			AdminCredential ac = SessionUtil.getAdminCredential(context);
			if(ac != null && !ac.isSysAdmin()){
				if(!isDomainAdmin(ac,ac.admin.getId())){
					throw new InsufficientAccessFault("WSException.insufficientUserPrivileges");
				}
			}
			
			/* 6. Validate feed ID */
			if(feed == null){
				throw createInvalidArgumentFaultFromKey("WSException.invalidFeedID");
			}
				
			/* 7. Validate this is not an event feed */
			if (feed.getOptDeltaFilterColumn() == null || feed.getOptDeltaFilterColumn().isEmpty()) {
				throw createSecurityFault("WSException.invalidDeltaFilterCol");
			}

			/* 8. Without a filter value, return an empty result */
			if ((deltaFilter == null) || (deltaFilter.isEmpty())) {
				return createEmptyDeltaResult("" + System.currentTimeMillis());
			}
                        
			/* Handle custom feeds */
			if (StatelessFeedsCustomUtil.isCustomFeed(feedID)) {
				result = new DeltaPageResult();
				new StatelessFeedsCustomUtil().getFeedResult(context, semDomain, feedID, deltaFilter,
						pageSize, result);
			} else { /* Handle non-custom feeds */				
				/* 9. Validate and build feed SQL */
				sql = getParameterizedSQL(deltaFilter, feed, semDomain.getId(), pageSize, feed.getOptDeltaFilterColumn());
				ServerLogger.webServiceLog(Level.FINEST,"Created SQL for feed ID " + feedID + ": " + sql);
				result = new DeltaPageResult();
				
				conn = DatabaseUtilities.getDefaultDatabaseConnection();
				// Scrollable, so the result set can be rewound to the first row
				statement = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, 1007);
				bindDeltaFilter(statement, deltaFilter, feed);
				rs = statement.executeQuery();
				ServerLogger.webServiceLog(Level.FINEST,"Feeds Query Executed.");
				if (rs.next() == false) {
					return createEmptyDeltaResult("" + System.currentTimeMillis());
				}
				// From here on the variable holds the column name, not the client's filter value.
				deltaFilter = feed.getOptDeltaFilterColumn();
				getFeedResult(rs, deltaFilter, pageSize, result, feedID, context);
			}
						
			/* check for server busy fault flag */
			if(!FeedsBWController.validateRequest(true,
					result.getPage().getValue().getRows().getValue().getDataFeedRow().size(), lMaxRecordsPerMin)) {
				throw createServerBusyFaultFromKey("WSException.serverBusy");
			}
			
			ServerLogger.webServiceLog(Level.FINE,"Exit from getDeltaFeedPage");
		} catch (SQLException e) {
			ServerLogger.webServiceLog(e);
			throw new SpcFault(e);
		} catch (ServerBusyFault spcFaultServerBusy) {
			ServerLogger.webServiceLog(spcFaultServerBusy);
			throw spcFaultServerBusy;
		} catch (SpcFault spcFault) {
			ServerLogger.webServiceLog(spcFault);
	    	throw spcFault;
	    } catch (InvalidArgumentFault badArg) {
	    	ServerLogger.webServiceLog(badArg);
	        throw badArg;
	    } catch (InsufficientAccessFault insuffAccess){
	    	ServerLogger.webServiceLog(insuffAccess);
	        throw insuffAccess;
	    } catch (InvalidSessionFault invalidSession){
	    	ServerLogger.webServiceLog(invalidSession);
	        throw invalidSession;
	    } catch (InvalidCertificateFault invalidCertificate) {
	    	ServerLogger.webServiceLog(invalidCertificate);
	        throw invalidCertificate;
	    } catch (PageHandleInvalidFault pageHandleInvalid) {
	    	ServerLogger.webServiceLog(pageHandleInvalid);
	        throw pageHandleInvalid;
	    } 
	    catch (Exception exception){
	    	ServerLogger.webServiceLog(exception);
	        throw new SpcFault(exception);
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
		
		return result;
	}

	/**
	 * Create a delta page result from the data fields provided.
	 * @param deltaFilter - filter to associate with result.
	 * @return empty delta page result.
	 */
	public static DeltaPageResult createEmptyDeltaResult(String deltaFilter) {
		DeltaPageResult result = new DeltaPageResult();
		ObjectFactory feedFactory = new ObjectFactory();
		result.setDeltaPageHandle(feedFactory.createDeltaPageResultDeltaPageHandle(deltaFilter));
		DataFeedPage jaxPage = feedFactory.createDataFeedPage();
		jaxPage.setColumns(feedFactory.createDataFeedPageColumns(feedFactory.createArrayOfDataFeedColumn()));
		jaxPage.setRows(feedFactory.createDataFeedPageRows(feedFactory.createArrayOfDataFeedRow()));
		result.setPage(feedFactory.createCompletePageResultPage(jaxPage));
		result.setMoreData(false);		
		return result;
	}

	
	/**
	 * Retrieve the definition for a single stateless feed from the config file.
	 * @param feedID - feed name
	 * @return feed definition
	 * @throws SpcFault if feed cannot be found, or retrieved for another reason.
	 */
	public static StatelessFeedDefinition getFeedDefinition(String feedID) throws SpcFault {
		StatelessFeedDefinition feed = null;
		SemConfigRoot semConfigRoot = null;
		SpcGlobalConfig spcGlobalCOnfigObj = null;
		try {
				semConfigRoot = ConfigManager.getConfigManager().getSemConfigRootObject();
				spcGlobalCOnfigObj = semConfigRoot.getOptSpcGlobalConfig();
				if (spcGlobalCOnfigObj == null) {
					throw new SpcFault("WSException.webServiceConfigNotFound");
				}
				StatelessFeedDefinitionList feedsList = spcGlobalCOnfigObj.getOptStatelessFeedDefinitionList();
				if (feedsList == null) {
					throw new SpcFault("WSException.feedsNotDefined");
				}
				Vector<StatelessFeedDefinition> feedsVector = feedsList.getStatelessFeedDefinition();
				// No break, so when several feeds have the same ID, the last match wins. Returns
				// null when no feed matches.
				for (StatelessFeedDefinition definition:feedsVector){
					String xmlFeedId = definition.getFeedID();
					if(feedID.equals(xmlFeedId)){
						feed = definition;
					}
				}
						
		} catch (Exception e) {
			if (e instanceof SpcFault) {
				throw (SpcFault) e;				
			}
			throw new SpcFault(e);
		}
		
		return feed;
	}
	

	/**
	 * Build a feed result
	 *
	 * @param rs - result set
	 * @param deltaColumn - column name that was used for delta filtering
	 * @param pageSize - number of records in the page requested.
	 * @param feedResult - results containing CompletePageResult or DeltaPageResults
	 * @param sFeedId - identifies feed to page through.
	 * @throws Exception
	 */
	public static void getFeedResult(ResultSet rs, String deltaColumn, int pageSize, Object feedResult, String sFeedId, WebServiceContext context) throws SQLException, Exception {
				
		ObjectFactory feedFactory = new ObjectFactory();		
		com.microsoft.schemas._2003._10.serialization.arrays.ObjectFactory arrayFactory = new com.microsoft.schemas._2003._10.serialization.arrays.ObjectFactory();		
		DataFeedPage jaxPage = feedFactory.createDataFeedPage();
		int iColCount = 0;
		String delta = null;
		int deltaIndex = -1;
		
		try {
			ServerLogger.webServiceLog(Level.FINEST, "Enter into getFeedResult");
			if(rs == null) {
				return;
			}
		
			ArrayOfDataFeedColumn jaxArrayOfDataFeedColumn = feedFactory.createArrayOfDataFeedColumn();
			iColCount = rs.getMetaData().getColumnCount();
	        if(iColCount > 0) {				
				ResultSetMetaData md = rs.getMetaData();
				
		        for (int i =1; i <= iColCount; i++) {
		            DataFeedColumn jaxColumnsValues = feedFactory.createDataFeedColumn();
		            jaxColumnsValues.setName(feedFactory.createDataFeedColumnName(md.getColumnName(i)));
		            jaxColumnsValues.setType(feedFactory.createDataFeedColumnType(getSpcTypeName(md.getColumnType(i))));
		            jaxArrayOfDataFeedColumn.getDataFeedColumn().add(jaxColumnsValues);
		        }
			}
	        jaxPage.setColumns(feedFactory.createDataFeedPageColumns(jaxArrayOfDataFeedColumn));
	        // The delta column is always the last selected column, because buildSQL adds it in
	        // front of the first FROM.
	        deltaIndex = iColCount - 1;
			
			// Rewinds to the first row, because the caller already moved onto it with rs.next() to
			// test for an empty result. This needs the scroll-insensitive statement.
			rs.beforeFirst();
			ArrayOfDataFeedRow jaxArrayOfDataFeedRow = feedFactory.createArrayOfDataFeedRow();
			int iaTotalFeedCount = 0;
			int localRecordCount = 0;
			boolean encodingAllowed = WebServiceUtil.isEncodingAllowed(context);
			while (rs.next()) {				
	            DataFeedRow jaxDataFeedRow = feedFactory.createDataFeedRow();
	            DataFeedRow jaxDataFeedRowSNAC = null;
	            ArrayOfstring jaxRowArray = arrayFactory.createArrayOfstring();
	            ArrayOfstring jaxRowArraySNAC = null;
	            for (int i = 1; i <= iColCount; i++) {
	            	// Only columns that map to the "string" type are encoded, and only when the
	            	// request context allows it.
	            	if (encodingAllowed && "string".equalsIgnoreCase(getSpcTypeName(rs.getMetaData().getColumnType(i)))){
	            		//encode string column value
	            		jaxRowArray.getString().add(WebServiceUtil.encodeString(rs.getString(i)));	            		
	            	}
	            	else
	            		jaxRowArray.getString().add(rs.getString(i));
	            }
	            
	            if (!isInstalledAgentsFeed(sFeedId)) {
		            jaxDataFeedRow.setValues(feedFactory.createDataFeedRowValues(jaxRowArray));
		            jaxArrayOfDataFeedRow.getDataFeedRow().add(jaxDataFeedRow);
				} else {
					// For InstalledAgents, one database row can produce a SEP row, a SNAC row, or
					// both. Column 1 is overwritten with the agent kind, and the SNAC copy is a
					// clone, so it does not share its list with the SEP row.
					localRecordCount = 0;					
					if (isSEPRecord(rs)) {
						localRecordCount++;
						jaxRowArray.getString().set(1, "SEP");
					}				
					
					if (isSNACRecord(rs)) {
						localRecordCount++;
						jaxDataFeedRowSNAC = feedFactory.createDataFeedRow();
						jaxRowArraySNAC = cloneJaxArray(jaxRowArray);
						jaxRowArraySNAC.getString().set(1, "SNAC");
					}
					
					// The count can end up above pageSize by up to 2, because a row is counted
					// whole before the check. The loop stops once the count is above pageSize, so
					// at most one row pair goes past the page size. processDeltaManipulation trims
					// it later.
					if (iaTotalFeedCount <= pageSize) {
						iaTotalFeedCount += localRecordCount;
						// Both records are added only when the row counts as both SEP and SNAC. In
						// that case jaxDataFeedRowSNAC is non-null, because isSNACRecord was true.
						if (localRecordCount >= 2) {
							jaxDataFeedRow.setValues(feedFactory.createDataFeedRowValues(jaxRowArray));
				            jaxArrayOfDataFeedRow.getDataFeedRow().add(jaxDataFeedRow);
				            jaxDataFeedRowSNAC.setValues(feedFactory.createDataFeedRowValues(jaxRowArraySNAC));
				            jaxArrayOfDataFeedRow.getDataFeedRow().add(jaxDataFeedRowSNAC);
						}
						else if (jaxDataFeedRowSNAC != null) {
							jaxDataFeedRowSNAC.setValues(feedFactory.createDataFeedRowValues(jaxRowArraySNAC));
				            jaxArrayOfDataFeedRow.getDataFeedRow().add(jaxDataFeedRowSNAC);
						}
						else {
							jaxDataFeedRow.setValues(feedFactory.createDataFeedRowValues(jaxRowArray));
				            jaxArrayOfDataFeedRow.getDataFeedRow().add(jaxDataFeedRow);
				            
						}
					}
					if (iaTotalFeedCount > pageSize)
						break;
				}
			}
	        jaxPage.setRows(feedFactory.createDataFeedPageRows(jaxArrayOfDataFeedRow));
        
	        if (feedResult instanceof CompletePageResult) {
	        	((CompletePageResult)feedResult).setPage(feedFactory.createCompletePageResultPage(jaxPage));
	        } else if (feedResult instanceof DeltaPageResult) {
	        	((DeltaPageResult)feedResult).setPage(feedFactory.createDeltaPageResultPage(jaxPage));
	        }
	
	        // This must run while the delta column is still in each row, because the trimming
	        // compares values at deltaIndex. The columns are removed only later.
	        boolean deltaResult = processDeltaManipulation(feedResult, deltaIndex, pageSize);
	        if (!deltaResult) { // all rows share the same delta value; log warning
	        	JAXBElement<ArrayOfDataFeedRow> rowArr = null;
	        	if (feedResult instanceof CompletePageResult) {
	        		rowArr = ((CompletePageResult)feedResult).getPage().getValue().getRows();
	        	} else if (feedResult instanceof DeltaPageResult) {
	        		rowArr = ((DeltaPageResult)feedResult).getPage().getValue().getRows();
	        	}
	        	String deltaValue = null;
	        	if (rowArr != null && rowArr.getValue() != null && rowArr.getValue().getDataFeedRow() != null &&
	        			rowArr.getValue().getDataFeedRow().size() > 0 && rowArr.getValue().getDataFeedRow().get(0).getValues() != null &&
	        			rowArr.getValue().getDataFeedRow().get(0).getValues().getValue() != null) {
	        		deltaValue = rowArr.getValue().getDataFeedRow().get(0).getValues().getValue().getString().get(deltaIndex);
	        	}
	        	LogUtil.log(Level.WARNING, "Feed page size insufficient; some data may not be sent to SPC. Feed ID = " + sFeedId + 
	        			" Page size = " + pageSize + " Delta value = " + deltaValue);
	        }
	        
	        int rowSize = -1;
	        if (feedResult instanceof CompletePageResult) {
	        	rowSize = ((CompletePageResult)feedResult).getPage().getValue().getRows().getValue().getDataFeedRow().size();
	        } else if (feedResult instanceof DeltaPageResult) {
	        	rowSize = ((DeltaPageResult)feedResult).getPage().getValue().getRows().getValue().getDataFeedRow().size();
	        }
	        if (rowSize > 0) {
	        	DataFeedRow row = feedFactory.createDataFeedRow();
	        	if (feedResult instanceof CompletePageResult) {
	        		row = ((CompletePageResult)feedResult).getPage().getValue().getRows().getValue().getDataFeedRow().get(rowSize-1);
	        	} else if (feedResult instanceof DeltaPageResult) {
	        		row = ((DeltaPageResult)feedResult).getPage().getValue().getRows().getValue().getDataFeedRow().get(rowSize-1);
	        	}
		        // The new delta handle is the delta value of the last row that survived trimming,
		        // so the next page starts strictly after it.
		        String deltaValue = row.getValues().getValue().getString().get(deltaIndex);
		        delta = deltaValue; 
		    } else {
	        	delta = null;
	        }
	        if (feedResult instanceof CompletePageResult) {
	            ((CompletePageResult)feedResult).setDeltaPageHandle(feedFactory.createCompletePageResultDeltaPageHandle(delta));
	        } else if (feedResult instanceof DeltaPageResult) {
	            ((DeltaPageResult)feedResult).setDeltaPageHandle(feedFactory.createDeltaPageResultDeltaPageHandle(delta));
	        }
	        
	        // Remove the delta filter column(s)
	        for (int i = 0; i < rowSize; i++) {
	        	if (feedResult instanceof CompletePageResult) {
	        		((CompletePageResult)feedResult).getPage().getValue().getRows().getValue().getDataFeedRow().get(i).getValues().getValue().getString().
	        		remove(deltaIndex);
	        		if (isInstalledAgentsFeed(sFeedId)) {
	        			((CompletePageResult)feedResult).getPage().getValue().getRows().getValue().getDataFeedRow().get(i).getValues().getValue().getString().
		        			remove(deltaIndex-1);
	        			((CompletePageResult)feedResult).getPage().getValue().getRows().getValue().getDataFeedRow().get(i).getValues().getValue().getString().
		        			remove(deltaIndex-2);
	        		}
	        	} else if (feedResult instanceof DeltaPageResult) {
	        		((DeltaPageResult)feedResult).getPage().getValue().getRows().getValue().getDataFeedRow().get(i).getValues().getValue().getString().
		        		remove(deltaIndex);
	        		if (isInstalledAgentsFeed(sFeedId)) {
	        			((DeltaPageResult)feedResult).getPage().getValue().getRows().getValue().getDataFeedRow().get(i).getValues().getValue().getString().
	        			remove(deltaIndex-1);
	        			((DeltaPageResult)feedResult).getPage().getValue().getRows().getValue().getDataFeedRow().get(i).getValues().getValue().getString().
	        			remove(deltaIndex-2);
	        		}
	        	}
	        }
	        
	        // remove delta column definition
	        if (feedResult instanceof CompletePageResult) {
	        	((CompletePageResult)feedResult).getPage().getValue().getColumns().getValue().getDataFeedColumn().remove(iColCount-1);
	        	if (isInstalledAgentsFeed(sFeedId)) {
	        		((CompletePageResult)feedResult).getPage().getValue().getColumns().getValue().getDataFeedColumn().remove(iColCount-2);
		        	((CompletePageResult)feedResult).getPage().getValue().getColumns().getValue().getDataFeedColumn().remove(iColCount-3);
	        	}
	        	return;
	        }
	        if (feedResult instanceof DeltaPageResult) {
	        	((DeltaPageResult)feedResult).getPage().getValue().getColumns().getValue().getDataFeedColumn().remove(iColCount-1);
	        	if (isInstalledAgentsFeed(sFeedId)) {
		        	((DeltaPageResult)feedResult).getPage().getValue().getColumns().getValue().getDataFeedColumn().remove(iColCount-2);
		        	((DeltaPageResult)feedResult).getPage().getValue().getColumns().getValue().getDataFeedColumn().remove(iColCount-3);
	        	}
	        	return;
	        }
		} catch(Exception e) {
			throw e;
		}
	}
	
	/**
	 * Return true if the record should also be reported as a SNAC record, i.e. it is not
	 * a SEP agent, or it is a SEP agent whose HI_STATUS is not 3.
	 * @param agentResultSet - agent result set.
	 * @return true if the record is reported as SNAC
	 */
	private static boolean isSNACRecord(ResultSet agentResultSet) throws SQLException {
		// A row is SNAC when it is not SEP, or when it is SEP with a HI_STATUS other than "3". A
		// SEP row with HI_STATUS "3" is reported as SEP only.
		if ((!isSEPRecord(agentResultSet)) || (isSEPRecord(agentResultSet) && !(agentResultSet.getString("HI_STATUS")).equals("3")))
			return true;
		return false;
	}
	
	/**
	 * Return true if the record is SEP agent.
	 * @param agentResultSet - agent result set.
	 * @return true if record comes from SEP Agent else false
	 */
	private static boolean isSEPRecord(ResultSet agentResultSet) throws SQLException {
		// Throws NullPointerException if AGENT_TYPE is SQL NULL, because getString returns null.
		if (agentResultSet.getString("AGENT_TYPE").equals("105"))
			return true;
		return false;
	}
	
	/**
	 * Utility to copy a 1D array.
	 * @param jaxRowArray 1D array to copy
	 * @return returns a new array with the same elements
	 */
	private static ArrayOfstring cloneJaxArray(ArrayOfstring jaxRowArray) {
		com.microsoft.schemas._2003._10.serialization.arrays.ObjectFactory arrayFactory = new com.microsoft.schemas._2003._10.serialization.arrays.ObjectFactory();
		ArrayOfstring jaxRow = arrayFactory.createArrayOfstring();
		for (String arrayElem : jaxRowArray.getString()) {
			jaxRow.getString().add(arrayElem);
		}
		return jaxRow;
	}
	
	/**
	 * Manipulates the delta handle results to ensure no records are lost between pages. The code will
	 * check if the returned result count is > pageSize; in this case, the last row is removed, along 
	 * with the preceding rows that have the same delta filter column value. This allows the next 
	 * retrieval to start with the first record with that value. If the first row also has this value, 
	 * the method returns false to indicate the page was not complete.
	 * 
	 * @param feedResult Web service results
	 * @param deltaIndex column index of the delta filter value
	 * @param pageSize page requested
	 * @return true unless result set delta filter values all identical
	 */
	private static boolean processDeltaManipulation(Object feedResult, int deltaIndex, int pageSize) {
		
		// First perform the getCount in row set and page Size check
		JAXBElement<ArrayOfDataFeedRow> rowArr = null;
		if (feedResult instanceof CompletePageResult) {
    		rowArr = ((CompletePageResult)feedResult).getPage().getValue().getRows();
    	} else if (feedResult instanceof DeltaPageResult) {
    		rowArr = ((DeltaPageResult)feedResult).getPage().getValue().getRows();
    	}
		int iRowCount = 0;
		if (rowArr != null && rowArr.getValue() != null && rowArr.getValue().getDataFeedRow() != null) {
			iRowCount = rowArr.getValue().getDataFeedRow().size();
		}		
		// A count at or below pageSize means the TOP pageSize+1 query returned everything there
		// is, so there is no more data and no trimming is done.
		if (iRowCount <= pageSize) {
			if (feedResult instanceof CompletePageResult) {
				((CompletePageResult)feedResult).setMoreData(false); // set it as false here:-
			} else if (feedResult instanceof DeltaPageResult) {
				((DeltaPageResult)feedResult).setMoreData(false); // set it as false here:-
			}
			return true;
		} else {
			if (feedResult instanceof CompletePageResult) {
				((CompletePageResult)feedResult).setMoreData(true); // set it as true and proceed
			} else if (feedResult instanceof DeltaPageResult) {
				((DeltaPageResult)feedResult).setMoreData(true); // set it as true: iRowCount > pageSize.
			}
		}
				
		// Get last delta filter value and store it
		int counter = iRowCount - 1; // as the start index for 'Array of DataFeedRow' is '0'
		String lastDelta = rowArr.getValue().getDataFeedRow().get(counter).getValues().getValue().getString().get(deltaIndex);
		// The extra row past pageSize is always dropped. After that, every earlier row with the
		// same delta value is removed too, because the next query asks for values strictly greater
		// than the handle and would skip any ties that were split across the page boundary.
		rowArr.getValue().getDataFeedRow().remove(counter);
		
		// Iterate from the end until delta filter column value changes
		// if the first row has the same value, all rows repeat it.
		if (rowArr.getValue().getDataFeedRow().get(0).getValues().getValue().getString().get(deltaIndex).equals(lastDelta)) {
			return false;
		}
		// For example, with pageSize 3 and deltas [1,2,2,2]: the last 2 is dropped, then both
		// earlier 2s are removed. The page is [1] and the handle is 1, so the next page starts
		// after 1.
		for (int i = counter - 1; i >= 0; i--) {
			String currDelta = rowArr.getValue().getDataFeedRow().get(i).getValues().getValue().getString().get(deltaIndex);
			if (!currDelta.equals(lastDelta)) {
				break;
			} else {
				rowArr.getValue().getDataFeedRow().remove(i);
			}
		}
		return true;
	}

	
	/**
	 * Retrieves a the corresponding JAXB column type.
	 * @param sqlType result of java.sql.ResultSetMetaData getColumnType.
	 * @return data type as string.
	 */
	public static String getSpcTypeName(int sqlType) {

	    // Maps JDBC types to SPC type names. Any type not listed returns "unknown".
	    switch(sqlType) {
	    
	    	// human-readable text
		    case Types.CHAR:
		    case Types.VARCHAR:
		    case Types.LONGVARCHAR:
		    case Types.NCHAR:
		    case Types.NVARCHAR:
		    case Types.LONGNVARCHAR:
		    case Types.CLOB:
		    case Types.NCLOB:
		    	return "string";
		    	
		    // decimal number
		    case Types.DECIMAL:
		    case Types.FLOAT:
		    case Types.DOUBLE:
		    case Types.REAL:
		    	return "float";
		    
		    // integer
		    case Types.BIGINT:
		    case Types.BIT:
		    case Types.SMALLINT:
		    case Types.TINYINT:
		    case Types.NUMERIC:
		    case Types.INTEGER:
		    case Types.BOOLEAN:
		    	return "int";
		    
		    // datetime
		    case Types.DATE:
		    case Types.TIME:
		    case Types.TIMESTAMP:
		    	return "datetime";
		    
		    // binary 
		    case Types.BINARY:
		    case Types.BLOB:
		    case Types.LONGVARBINARY:
		    case Types.VARBINARY:
		    	return "binary";
		    	
		    // other
		    case Types.ARRAY:
		    case Types.DATALINK:
		    case Types.DISTINCT:
		    case Types.JAVA_OBJECT:
		    case Types.NULL:
		    case Types.OTHER:
		    case Types.REF:
		    case Types.ROWID:
		    case Types.SQLXML:
		    case Types.STRUCT:
		    	return "other";
		    
	    }
	    return "unknown";
	}	
	
	
	 /**
	  * Build the statement to get results from feed table
	  *     
	  * @param deltaFilter - last value in delta column.  If filter is null or
	  * empty, SQL will start with first row in table
	  * @param feed - feed definition for SQL generation.
	  * @param domainId - domain to associate with query.
	  * @param pageSize - number of records to return for query.
	  * @param sDeltaColumn - delta filter column name.
	  * @return SQL query
	  * @throws SpcFault - local site ID cannot be read.
	  */
	public static String getSQL(String deltaFilter, StatelessFeedDefinition feed, String domainId, int pageSize, String sDeltaColumn) throws InvalidArgumentFault, SpcFault {
		String sDeltaFilterString = null;
		if (deltaFilter!= null && !deltaFilter.isEmpty()){
			// The filter is escaped and quoted into the SQL text. getParameterizedSQL builds the
			// same clause with a "?" placeholder instead.
			sDeltaFilterString = sDeltaColumn + ">'"+DbUtil.escapeString(deltaFilter)+"'";
		} else {
			sDeltaFilterString = "0=0";
		}
		return buildSQL(sDeltaFilterString, feed, domainId, pageSize, sDeltaColumn);
	}

	private static String getParameterizedSQL(String deltaFilter, StatelessFeedDefinition feed, String domainId, int pageSize, String sDeltaColumn) throws SpcFault {
		// The filter value is never put into the SQL text. It is bound later as a parameter by
		// bindDeltaFilter.
		String sDeltaFilterString = (deltaFilter != null && !deltaFilter.isEmpty()) ? sDeltaColumn + ">?" : "0=0";
		return buildSQL(sDeltaFilterString, feed, domainId, pageSize, sDeltaColumn);
	}

	private static void bindDeltaFilter(PreparedStatement statement, String deltaFilter, StatelessFeedDefinition feed) throws SQLException {
		// An empty or null filter produces the "0=0" clause, which has no placeholders, so nothing
		// is bound.
		if (deltaFilter == null || deltaFilter.isEmpty()) {
			return;
		}
		String base = feed.getBaseSQL().toUpperCase();
		int index = 1;
		// Searches the upper-cased base SQL because buildSQL upper-cases the whole query before it
		// replaces %WHERE_FILTERS%, so a token written in lower case is still found here. One
		// parameter is bound for each token, numbered from 1.
		for (int pos = base.indexOf("%WHERE_FILTERS%"); pos >= 0; pos = base.indexOf("%WHERE_FILTERS%", pos + 1)) {
			statement.setString(index++, deltaFilter);
		}
	}

	private static String buildSQL(String sDeltaFilterString, StatelessFeedDefinition feed, String domainId, int pageSize, String sDeltaColumn) throws SpcFault {
		String result = feed.getBaseSQL();
		
		/* Add the delta column to the selected columns of the base feed SQL */
		result = result.toUpperCase().replaceFirst("FROM", "," + sDeltaColumn + " FROM ");
		
		// Every %WHERE_FILTERS% token takes the same delta clause, so with a non-empty filter each
		// token adds one "?" parameter. bindDeltaFilter binds the filter once per token, in that
		// order, and the two counts must stay equal or execution fails.
		result = result.replace("%WHERE_FILTERS%", sDeltaFilterString);
		result = result.replaceAll("%DOMAIN_ID%", DbUtil.escapeString(domainId));
		// Fetches one row more than the page size, so getFeedResult can tell whether more data
		// follows. For example, a pageSize of 100 gives "TOP 101".
		String topValue = "TOP " + (pageSize+1);
		result = result.replace("%TOP_VALUE%",  topValue);
		// The ascending order on the delta column is what makes "delta > last value" a valid
		// resume point for the next page.
		result = result + " ORDER BY " + sDeltaColumn+ " ASC";
		String siteId = "";
		try 
		{
			siteId = getLocalSiteId();
			result = result.replace("%SITEID%", siteId);
		} 
		catch (Exception e)
		{
			throw new SpcFault(e.getMessage());
		}
		return result;
	}
		
	 /**
	  * Build the statement to ensure user is permitted to view delta results.
	  *     
	  * @param permissions - user permissions.
	  * @param feed - feed definition.
	  * @return SQL to test user permissions.
	  * @throws Exception if result cannot be generated
	  */
		public static String getSecuritySQL(AdminPermissions permissions, StatelessFeedDefinition feed) throws Exception {
			try {
				String sSecuritySQL = feed.getOptSecuritySQL();
				
				// No security SQL in the feed means an empty clause. Null groups are replaced with
				// an empty string.
				if((sSecuritySQL == null) || (sSecuritySQL.length() == 0)) {
					return "";
				}
			
				String security = sSecuritySQL;
				String groups = permissions.getGroupsWithAccess();
				
				if(groups == null) {
					groups = "";
				}
				security = security.replace("%SECURITY_GROUPS%", groups);
				
				return security;
			} catch(Exception e) {
				ServerLogger.webServiceLog(e);
				throw e;
			}
		}	
	 
	 /**
	  * Prefill the first delta filter token
	  *     
	  * @param sDeltaColumn - delta filter column name.
	  * @return current time.
	  * @throws SQLException 
	  */
	public static String getFirstDeltaHandle(String sDeltaColumn) throws SQLException {
		String sDeltaFilter = null;
		// The column name is not used. The handle is the current time in milliseconds, as a
		// string.
		Calendar calendar = Calendar.getInstance();
		sDeltaFilter = "" + calendar.getTimeInMillis();
		return sDeltaFilter;
	}
	 
	 private static void validateFeedParams(String productInstanceId, String feedId, int pageSize, String sFilterValue) 
			throws InvalidArgumentFault, PageHandleInvalidFault, SpcFault {
	
		/* Check: Null or empty */
		if (productInstanceId == null || productInstanceId.isEmpty()) {
			throw createInvalidArgumentFaultFromKey("WSException.invalidProductInstanceID");
		}
		
		/* Check: invalid page size */
		if ((pageSize < 1) || (pageSize > lMaxPageSize)) {
			throw createInvalidArgumentFaultFromKey("WSException.invalidPageSize", 1, lMaxPageSize);
		}
		
		/* Check: Invalid filter column value */
		if(!feedId.equalsIgnoreCase("Users")){
			checkFeedsFilter(sFilterValue);
		}
	}
	
	
	 private static void checkFeedsFilter(String sFilterValue) throws PageHandleInvalidFault {
	     /* Nothing to check for a null or empty value */
	     if(sFilterValue == null || sFilterValue.isEmpty()){
	     	return;
	     }
	     /* Check: Invalid special character or space check */
	     String sInvalidChars = "!@#$%^&*()_=+}{]['><,?\\";
	     for(char c : sFilterValue.toCharArray()) {
	     	if(Character.isWhitespace(c) || sInvalidChars.indexOf(c) > -1) {
	     		throw createPageHandleInvalidFaultFromKey("WSException.invalidInputFilter");
	     	}
	     }
	 }
	
	private static com.lanretro.schemas.spc.spcapplication.messages.faults.ObjectFactory createSpcObjectFactory() {
		return new com.lanretro.schemas.spc.spcapplication.messages.faults.ObjectFactory();
	}	

	public static InvalidArgumentFault createInvalidArgumentFault(String message, String faultDescritpion) {		
		com.lanretro.schemas.spc.spcapplication.messages.faults.ObjectFactory factory = createSpcObjectFactory(); 
		SpcFaultInvalidArgument detail = factory.createSpcFaultInvalidArgument();
		detail.setFaultName(factory.createSpcFaultInvalidArgumentFaultName(WSProperties.getFaultNameInvalidArgument()));
		detail.setFaultDescription(factory.createSpcFaultInvalidArgumentFaultDescription(faultDescritpion));
		return new InvalidArgumentFault(message, detail);		
	}
	
	/**
	 * Create an invalid argument fault
	 * @param sMsgKey - exception message key
	 * @param formatArgs - arguments for the message
	 * @return invalid argument fault
	 */
	public static InvalidArgumentFault createInvalidArgumentFaultFromKey(String sMsgKey, Object... formatArgs){
		com.lanretro.schemas.spc.spcapplication.messages.faults.ObjectFactory factory = createSpcObjectFactory(); 
		SpcFaultInvalidArgument detail = factory.createSpcFaultInvalidArgument();
		detail.setFaultName(factory.createSpcFaultInvalidArgumentFaultName(WSProperties.getFaultNameInvalidArgument()));
		// The localized text goes into the fault detail and the English text into the exception
		// message, both formatted with the same arguments.
		detail.setFaultDescription(factory.createSpcFaultInvalidArgumentFaultDescription(MessageFormat.format(LogUtil.getDescriptionMsg(sMsgKey), formatArgs)));
		return new InvalidArgumentFault(MessageFormat.format(LogUtil.getDescriptionMsgEnglish(sMsgKey), formatArgs), detail);
	}
	
	/**
	 * Create an invalid certificate fault
	 * @param msg - exception message
	 * @return invalid certificate fault
	 */
	public static InvalidCertificateFault createInvalidCertificateFault(String msg) {
		com.lanretro.schemas.spc.spcapplication.messages.faults.ObjectFactory factory = createSpcObjectFactory(); 
		SpcFaultInvalidCertificate detail = factory.createSpcFaultInvalidCertificate();
		detail.setFaultName(factory.createSpcFaultInvalidCertificateFaultName(WSProperties.getFaultNameInvalidCertificate()));
		detail.setFaultDescription(factory.createSpcFaultInvalidCertificateFaultDescription(msg));
		return new InvalidCertificateFault(msg, detail);
	}
	
	/**
	 * Create an invalid certificate fault
	 * @param sMsgKey - exception message key
	 * @return invalid certificate fault
	 */
	public static InvalidCertificateFault createInvalidCertificateFaultFromKey(String sMsgKey) {
		com.lanretro.schemas.spc.spcapplication.messages.faults.ObjectFactory factory = createSpcObjectFactory(); 
		SpcFaultInvalidCertificate detail = factory.createSpcFaultInvalidCertificate();
		detail.setFaultName(factory.createSpcFaultInvalidCertificateFaultName(WSProperties.getFaultNameInvalidCertificate()));
		detail.setFaultDescription(factory.createSpcFaultInvalidCertificateFaultDescription(LogUtil.getDescriptionMsg(sMsgKey)));
		return new InvalidCertificateFault(LogUtil.getDescriptionMsgEnglish(sMsgKey), detail);
	}
	
	/**
	 * Create an page handle invalid fault
	 * @param sMsgKey - exception message key
	 * @return page handle invalid fault
	 */
	public static PageHandleInvalidFault createPageHandleInvalidFaultFromKey(String sMsgKey) {
		com.lanretro.schemas.spc.spcapplication.messages.faults.ObjectFactory factory = createSpcObjectFactory(); 
		SpcFaultPageHandleInvalid detail = factory.createSpcFaultPageHandleInvalid();
		detail.setFaultName(factory.createSpcFaultPageHandleInvalidFaultName(WSProperties.getFaultNamePageHandleInvalid()));
		detail.setFaultDescription(factory.createSpcFaultPageHandleInvalidFaultDescription(LogUtil.getDescriptionMsg(sMsgKey)));
		return new PageHandleInvalidFault(LogUtil.getDescriptionMsgEnglish(sMsgKey), detail);
	}
	
	/**
	 * Create a security fault exception
	 * @param msg - exception message
	 * @return security fault
	 */
	public static SecurityFault createSecurityFault(String msg) {
		SpcFaultSecurity detail = createSpcObjectFactory().createSpcFaultSecurity();
		detail.setFaultName(createSpcObjectFactory().createSpcFaultSecurityFaultName(WSProperties.getFaultNameSecurity()));
		detail.setFaultDescription(createSpcObjectFactory().createSpcFaultSecurityFaultDescription(msg));
		return new SecurityFault(msg, detail);
	}

	/**
	 * Create a security fault exception using key value
	 * @param sMsgKey- exception message key
	 * @return security fault
	 */
	public static SecurityFault createSecurityFaultFromKey(String sMsgKey) {
		SpcFaultSecurity detail = createSpcObjectFactory().createSpcFaultSecurity();
		detail.setFaultName(createSpcObjectFactory().createSpcFaultSecurityFaultName(WSProperties.getFaultNameSecurity()));
		detail.setFaultDescription(createSpcObjectFactory().createSpcFaultSecurityFaultDescription(LogUtil.getDescriptionMsg(sMsgKey)));
		return new SecurityFault(LogUtil.getDescriptionMsgEnglish(sMsgKey), detail);
	}

	
	/**
	 * Create a server busy fault exception
	 * @param sMsgKey - exception message key
	 * @return server busy fault
	 */
	public static ServerBusyFault createServerBusyFaultFromKey(String sMsgKey) {
		SpcFaultServerBusy detail = createSpcObjectFactory().createSpcFaultServerBusy();
		detail.setFaultName(createSpcObjectFactory().createSpcFaultServerBusyFaultName(WSProperties.getFaultNameServerBusy()));
		detail.setFaultDescription(createSpcObjectFactory().createSpcFaultServerBusyFaultDescription(LogUtil.getDescriptionMsg(sMsgKey)));
		return new ServerBusyFault(LogUtil.getDescriptionMsgEnglish(sMsgKey), detail);
	}
	
	/**
	 * @return the local site id for the SPC server
	 */
	private static String getLocalSiteId() throws ServerException {
		SemLocalSettings localSettings = null;
		try
		{
			localSettings = ConfigManager.getReadonlyConfigManager().getSemLocalSettings();
		} 
		catch (ServerException e) 
		{
			throw e;
		}
		String siteId = localSettings.getSiteId();
		return siteId;
	}
	
	 /**
	  * Does the user have sufficient privileges to access this information
	  *     
	  * @param credential - AdminCredential object to obtain admin settings.
	  * @param adminId - admin the credential is for.
	  * @return hasAdminPrivilege.
	  */
	private static boolean isDomainAdmin(AdminCredential credential, String adminId){
		AdminPermissions adminPermissions = new AdminPermissions(credential.getDomainID(), adminId, false);
		return adminPermissions.hasAdminPrivelege();
	}
	
	/**
	 * Retrieve the definition for a single stateless feed from the config file. Also used for initial config setup.
	 * @param ID of feed to retrieve
	 * @return feed definition
	 * @throws SpcFault if an error occurs retrieving the feed
	 */
	public static StatelessFeedDefinition loadWSConfigParams(String feedID) throws SpcFault, InvalidArgumentFault {
		StatelessFeedDefinition feed = null;
		SemConfigRoot semConfigRoot = null;
		SpcGlobalConfig spcGlobalCOnfigObj = null;
		try {
			// Each call refreshes the static page and rate limits from the current config, even
			// when the feed ID matches no feed.
			if(feedID == null || feedID.trim().length() == 0){
				throw createInvalidArgumentFaultFromKey("WSException.invalidFeedID");
			}
			
			semConfigRoot = ConfigManager.getConfigManager().getSemConfigRootObject();
			spcGlobalCOnfigObj = semConfigRoot.getOptSpcGlobalConfig();
			if (spcGlobalCOnfigObj == null) {
				throw new SpcFault("WSException.webServiceConfigNotFound");
			}
			StatelessFeedDefinitionList feedsList = spcGlobalCOnfigObj.getOptStatelessFeedDefinitionList();
			if (feedsList == null) {
				throw new SpcFault("WSException.feedsNotDefined");
			}
			int maxPageSize = -1;
			if(feedsList.getOptMaxPageSize() == null) {
				maxPageSize = feedsList.getDefMaxPageSize();
			} else{
				maxPageSize = feedsList.getOptMaxPageSize();
			}
			lMaxPageSize = maxPageSize;
			
			long maxRecordPerMinute = -1;
			if(feedsList.getOptMaxRecordsPerMinute() == null) {
				maxRecordPerMinute = feedsList.getDefMaxRecordsPerMinute();
			} else{
				maxRecordPerMinute = feedsList.getOptMaxRecordsPerMinute();
			}
			lMaxRecordsPerMin = maxRecordPerMinute;
			
			Vector<StatelessFeedDefinition> feedsVector = feedsList.getStatelessFeedDefinition();
			// The last definition with a matching ID wins. The result is null when none matches,
			// and callers check for that.
			for (StatelessFeedDefinition definition:feedsVector){
				String xmlFeedId = definition.getFeedID();
				if(feedID.equals(xmlFeedId)){
					feed = definition;
				}
			}
					
		} catch (Exception e) {
			if (e instanceof SpcFault) {
				throw (SpcFault) e;				
			}
			throw new SpcFault(e);
		}
		return feed;
	}	
	
	public static SemDomain verifyAppLogin(WebServiceContext context)
			throws InvalidCertificateFault, InvalidSessionFault {
		SemDomain domain = null;
		if (SessionUtil.isInvalidCertificateFault(context)) {
			if (SessionUtil.getInvalidCertificateMessageKey(context) == null) {
				throw createInvalidCertificateFault(SessionUtil
						.getInvalidCertificateMessage(context));
			} else {
				throw createInvalidCertificateFaultFromKey(SessionUtil
						.getInvalidCertificateMessageKey(context));
			}
		}
		HttpServletRequest httpRequest = (HttpServletRequest)context
		.getMessageContext().get(MessageContext.SERVLET_REQUEST);
		// When the session carries a domain ID, that domain is used and the credential is not
		// checked. A failed lookup is only printed, and null is returned.
		if ((httpRequest.getSession().getAttribute("domainId")) != null) {
			String domainId = (String) (httpRequest.getSession().getAttribute("domainId"));
			try {
				domain = ConfigManager.getReadonlyConfigManager()
						.getSemDomainObject(new GUID(domainId));
			} catch (ServerException e) {
				e.printStackTrace();
			}
			return domain;
		}
		AdminCredential credential = SessionUtil.getAdminCredential(context);
		// Without a session domain, an admin credential is required.
		if (credential == null) {
			throw new InvalidSessionFault("WSException.invalidSession");
		}
		try {
			domain = ConfigManager.getReadonlyConfigManager()
					.getSemDomainObject(credential.getDomainID());
		} catch (ServerException e) {
			e.printStackTrace();
		}
		return domain;
	}
}
