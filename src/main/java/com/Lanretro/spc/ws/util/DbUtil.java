package com.lanretro.spc.ws.util;

import com.sygate.scm.common.configobject.schema.SemAdminPrivilege;
import com.sygate.scm.server.consolemanager.AdminCredential;
import com.sygate.scm.server.util.ServerLogger;
import com.lanretro.spc.ws.inputs.RecordListInput;
import com.lanretro.spc.ws.session.SessionUtil;
import com.lanretro.spc.ws.util.returns.BadArgumentFault;
import com.lanretro.spc.ws.util.returns.SpcFault;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * This class is written to provide the utility function for DB.
 * 
 */
public class DbUtil {
		 
	/** Constant denoting access priveleges on domains*/
	public static final int PRIVELEGES_ALLOWED_DOMAINS = 1;
	
	/** Constant denoting access priveleges on servers*/
	public static final int PRIVELEGES_ALLOWED_SERVERS = 2;

	/** Constant denoting access priveleges on groups*/
	public static final int PRIVELEGES_ALLOWED_GROUPS = 3;

	/** Constant denoting access priveleges on IPs*/
	public static final int PRIVELEGES_ALLOWED_IPS = 4;

	/** Constant denoting access priveleges on computers */
	public static final int PRIVELEGES_ALLOWED_COMPUTERS = 5;
	
	/**
	 * Escapes single quotes by doubling them, for use inside SQL string literals.
	 * 
	 * @param param - value to escape
	 * @return escaped value, or null if param is null
	 */
	public static String escapeString (String param) {
		if (param == null) {
			return null;
		}
		// For example O'Brien becomes O''Brien.
		return param.replace("'", "''");
	}

	/**
	 * This method returns sort condition to be added with SELECT DB queries.
	 * 
	 * @param mapColumnInfo - maps column name to field name in POJO
	 * @param recordListInput - contains input related to filter, sorting and paging 
	 * @return - sorting criteria
	 * @throws Exception
	 */
	public static String getSortingCriteria(Map<String,String> mapColumnInfo,RecordListInput recordListInput) throws Exception {
		
		String sCurrentField = null;
		String sSortOrder = null;
		StringBuilder sSortClause = new StringBuilder();		
		try {
			if( mapColumnInfo == null) {
				throw new SpcFault("WSException.invalidColMapping");
			}			
			List<RecordListInput.SortingInfo> listSortInfo = recordListInput.sortingList;
			// No sorting list gives an empty clause. An unmapped column throws BadArgumentFault.
			if(listSortInfo == null) {
				return "";
			}
			for(RecordListInput.SortingInfo sortInfo : listSortInfo) {
				sCurrentField = mapColumnInfo.get(sortInfo.getSortingColumn());
				if(sCurrentField == null || sCurrentField.trim().length() == 0) {
					throw new BadArgumentFault("WSException.invalidSortingCol");
				}
				// Add space between 
				sSortOrder = " " + (sortInfo.getSortingOrder() == 0 ? "ASC" : "DESC");
				sSortClause.append(sSortClause.length() == 0 ? "" : ",");
				sSortClause.append((sCurrentField.split("@"))[0]);
				sSortClause.append(sSortOrder);
			}
		} catch (Exception e) {
			throw e;
		} 
		return sSortClause.toString();
	}
	
	/**
	 * This method returns filter condition to be added with SELECT DB queries.
	 * 
	 * @param mapColumnInfo - maps column name to field name in POJO
	 * @param recordListInput - contains input related to filter, sorting and paging 
	 * @return - filter criteria
	 * @throws Exception
	 */
	public static String getFilterCriteria(Map<String,String> mapColumnInfo,RecordListInput recordListInput) throws Exception {
		String sCurrentField = null;
		String sFilterValue = null;
		StringBuilder sFilterClause = new StringBuilder();		
		try {
			if( mapColumnInfo == null) {
				throw new SpcFault("WSException.invalidColMapping");
			}
			List<RecordListInput.FilterInfo> listFilterInfo = recordListInput.filterList;

			if(listFilterInfo == null) {
				return "";
			}
			for(RecordListInput.FilterInfo filterInfo : listFilterInfo) {
				sCurrentField = mapColumnInfo.get(filterInfo.getFilterColumn());
				if(sCurrentField == null || sCurrentField.trim().length() == 0) {
					throw new BadArgumentFault("WSException.invalidFilterCol");
				}
				// Escape quotes in the filter value
			   	sFilterValue = escapeString(filterInfo.getFilterValue());
				// "*" becomes the SQL wildcard only for LIKE fields. Other operators keep it
				// literally.
				if(sCurrentField.toUpperCase().endsWith("@LIKE")) {
					sFilterValue = sFilterValue.replaceAll("\\*","%");
				}				
				sFilterClause.append(sFilterClause.length() == 0 ? "" : " AND ");
				sFilterClause.append(sCurrentField.replaceAll("@"," "));
				//Quote the value as a string literal
				sFilterClause.append("'");
				sFilterClause.append(sFilterValue);
				sFilterClause.append("'");
			}
		} catch (Exception e) {
			throw e;
		} 
		return sFilterClause.toString();
	}
	
	/**
	 * This method is responsible for construct the clause for limiting the result based on the permissions
	 * 
	 * @param sPrivelegeConstants - comma(,) separated string constants denoting the set of access priveleges
	 * @param sColumnNames - comma seperated string denoting the column names in the DB tables
	 * @param adminCredential - contains domain and admin for the logged in admin
	 * 
	 * @return String - DB clause for the given list (of (attribute=value)) separated by "AND"
	 */	
	public static String getPrivelegesClause(String sPrivelegeConstants, String sColumnNames, AdminCredential adminCredential) {
		// A system admin gets an empty clause before anything else is read.
		if(adminCredential.isSysAdmin()){
			return "";
		}
		ServerLogger.webServiceLog(Level.FINEST, "Enter Method: getPrivelegesClause(String)");
		StringBuilder sReturnVal = new StringBuilder();
		try{
			if(sPrivelegeConstants == null || sPrivelegeConstants.trim().length() == 0){
				return "";
			}
			// Constants and columns are paired by position. "1,5" with "DID,CNAME" gives the two
			// clauses joined by AND, with empty clauses skipped. Any exception, such as a
			// non-numeric constant, empties the whole result.
			String [] arrConstants = sPrivelegeConstants.split(",");
			String [] arrColumns = sColumnNames.split(",");
			for (int i=0; i<arrConstants.length; i++){
				String sCurClause = getPrivelegesClause(Integer.parseInt(arrConstants[i]), arrColumns[i], adminCredential);
				sReturnVal.append ("" + ((sReturnVal.length() > 0 && sCurClause.length() > 0) ? " AND " : "") + sCurClause);
			}
			ServerLogger.webServiceLog(Level.FINEST, "Exit Method: getPrivelegesClause(String)");
		} catch (Exception e){
			ServerLogger.webServiceLog(e);
			sReturnVal.replace(0, sReturnVal.length(), "");
		}
		return sReturnVal.toString();
	}
	
	
	/**
	 * This helper method is responsible for construct the clause for limiting the result based on the permissions
	 * 
	 * @param iPrivelegesConstant - constant denoting the access priveleges 
	 * @param sColumnName - column denoting the column names in the DB table
	 * @param adminCredential - contains domain and admin for the logged in admin
	 * 
	 * @return String - DB clause for the given (attribute=value) 
	 */	
	public static String getPrivelegesClause(int iPrivelegesConstant, String sColumnName, AdminCredential adminCredential){
		
		ServerLogger.webServiceLog(Level.FINEST, "Enter Method: getPrivelegesClause");
		SemAdminPrivilege adminPriveleges = null;
		String sReturnVal = "";
		try{
			if(adminCredential.isSysAdmin()){
				return "";
			}
			adminPriveleges = SessionUtil.getAdminPriveleges(adminCredential);
			switch (iPrivelegesConstant) {
			case PRIVELEGES_ALLOWED_DOMAINS:
				// The own domain id is placed ahead of the allowed legacy domains, so the admin's
				// domain is always in the list.
				String sDomainId = adminCredential.getDomainID().getStringRepresentation() + "," + adminPriveleges.getOptAllowedLegacyDomain();
				sReturnVal = DbUtil.getPrivelegeDBClause(sColumnName, sDomainId);
				break;
			case PRIVELEGES_ALLOWED_COMPUTERS:
				sReturnVal = DbUtil.getPrivelegeDBClause(sColumnName, adminPriveleges.getOptAllowedComputer());
				break;
			case PRIVELEGES_ALLOWED_SERVERS:
				sReturnVal = DbUtil.getPrivelegeDBClause(sColumnName, adminPriveleges.getOptAllowedLegacyServer());
				break;
			case PRIVELEGES_ALLOWED_GROUPS:
				// Groups use IN with the id list exactly as returned. An empty list adds no
				// condition.
				AdminPermissions permissions = new AdminPermissions(adminCredential.getDomainID(), adminCredential.admin.getId(),adminCredential.isSysAdmin());
				sReturnVal = "";
				String sGroupIDs = permissions.getGroupsWithAccess();
				if(sGroupIDs != null && sGroupIDs.length() > 0){
					sReturnVal = " (" + sColumnName + " IN (" +sGroupIDs + ") )";
				}
				break;
			case PRIVELEGES_ALLOWED_IPS:
				sReturnVal = DbUtil.getPrivelegeDBClause(sColumnName, adminPriveleges.getOptAllowedIP());
				break;
			// Unknown constants and any exception give an empty clause.
			default:
				sReturnVal = "";
				break;
			}
		} catch (Exception e){
			ServerLogger.webServiceLog(e);
			sReturnVal = "";
		}
		return sReturnVal;
	}

	/**
	 * Builds an OR-joined LIKE clause on the column for each comma separated value, with '*' as wildcard.
	 * 
	 * @param sColumn - column name
	 * @param sValue - comma separated values
	 * @return the clause in parentheses, or an empty string if there are no values
	 */
	private static String getPrivelegeDBClause(String sColumn, String sValue){
		ServerLogger.webServiceLog(Level.FINEST, "Enter Method: getPrivelegeDBClause");
		StringBuilder sReturnVal = new StringBuilder();
		try{
			String [] arrValues = sValue.split(",");
			for(String sCurVal : arrValues) {
				if(sCurVal == null || sCurVal.trim().length() == 0 || sCurVal.trim().equals("\\*")) {
					continue;
				}
				sReturnVal.append(sReturnVal.length() == 0 ? "" : " OR ");
				sReturnVal.append(sColumn);
				sReturnVal.append(" LIKE '");
				sReturnVal.append(escapeString(sCurVal).replace('*', '%'));
				sReturnVal.append("'");
			}
			return sReturnVal.length() == 0 ? "" : "("+sReturnVal.toString()+")";
		} catch (Exception e){
			ServerLogger.webServiceLog(e);
			return "";
		}
	}
}
