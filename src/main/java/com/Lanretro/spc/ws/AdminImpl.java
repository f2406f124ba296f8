/*
 * Exposes administrator operations as a SOAP web service: reading server properties and database
 * access details, creating system, domain and limited administrator accounts, listing accounts and
 * deleting one. Every web method works through the injected request context, which it hands to
 * AdminUtil and SessionUtil helpers that resolve the caller's session and credential. Most methods
 * bracket their work with FINE entry and exit log lines. Only getDatabaseInfo and
 * getAdminAccountList write audit success or failure events here, both under code 20482, and they
 * catch exceptions to audit them before rethrowing as one of the declared faults.
 */
package com.lanretro.spc.ws;

import com.sygate.scm.server.consolemanager.AdminCredential;
import com.sygate.scm.server.db.util.DatabaseUtilities;
import com.sygate.scm.server.metadata.MetadataManager;
import com.sygate.scm.server.util.ServerLogger;
import com.lanretro.spc.ws.admin.AdminUtil;
import com.lanretro.spc.ws.admin.returns.AdminInfo;
import com.lanretro.spc.ws.admin.returns.DatabaseInfo;
import com.lanretro.spc.ws.admin.returns.ServerProperties;
import com.lanretro.spc.ws.session.SessionUtil;
import com.lanretro.spc.ws.util.LogUtil;
import com.lanretro.spc.ws.util.returns.AdminSelfDeleteFault;
import com.lanretro.spc.ws.util.returns.BadArgumentFault;
import com.lanretro.spc.ws.util.returns.BuiltInAdminDeleteFault;
import com.lanretro.spc.ws.util.returns.InsufficientAccessFault;
import com.lanretro.spc.ws.util.returns.InvalidAdminFault;
import com.lanretro.spc.ws.util.returns.InvalidSessionFault;
import com.lanretro.spc.ws.util.returns.SpcFault;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.util.List;
import java.util.logging.Level;

import javax.annotation.Resource;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;

/**
 * WebService providing utility methods for administration
 * 
 */

@WebService
public class AdminImpl {

    /**
     * The container injects the context for the current request; passing it to the helpers is how
     * session and caller identity reach AdminUtil.
     */
    @Resource
    WebServiceContext context;// Injected Web Service Context		
   
    /**
     * Delegates entirely to AdminUtil with no logging, auditing or exception handling here, so any
     * fault from the helper propagates as thrown.
     */
    @WebMethod
    public ServerProperties getServerProperties() throws SpcFault, InsufficientAccessFault, InvalidSessionFault {
    	
        return AdminUtil.getServerProperties(context);
        
    }

    /**
     * Method to retrieve database access information
     * 
     * @return DatabaseInfo object containing SQL server accessibility information
     * @throws SpcFault if the database is neither Microsoft SQL Server nor SQL Anywhere
     */

    @WebMethod
    public DatabaseInfo getDatabaseInfo() throws SpcFault, InsufficientAccessFault, InvalidSessionFault{
    	
        ServerLogger.webServiceLog(Level.FINE, "Entering Admin WebMethod: getDatabaseInfo");
        // These locals start as null so the catch and finally blocks can tell how far the try got:
        // credential stays null if session validation throws, and conn stays null if no connection
        // was opened.
        Connection conn = null;
        AdminCredential credential = null;
        DatabaseInfo result = null;
        try {
        	// The session is validated before the credential is read and before any connection is
        	// opened, so an invalid session fails without touching the database.
        	SessionUtil.validateSession(context); 
        	credential = SessionUtil.getAdminCredential(context);
            // The connection belongs to this method and is closed in the finally block; it is used
            // only to read the product name, since AdminUtil.getDatabaseInfo receives the context
            // rather than this connection.
            conn = MetadataManager.getMetadataManager().getConnection(null); // get a new connection
            DatabaseMetaData meta = conn.getMetaData();
			String dbms = meta.getDatabaseProductName();
                 // The product name reported by the JDBC driver picks the branch and must match
                 // exactly; Oracle and any other name both raise the unknowndb fault, which the
                 // catch below audits and rethrows unchanged.
                 if ("Microsoft SQL Server".equals(dbms) || "SQL Anywhere".equals(dbms)) {
                    // Microsoft SQL Server or SQL Anywhere case
                	result = AdminUtil.getDatabaseInfo(context);
                    // The success audit comes after the info is gathered, so a failure inside
                    // AdminUtil.getDatabaseInfo is audited as an error instead.
                    LogUtil.auditWSSuccessEvent(credential, 20482, "WSSuccessEvent.getdatabaseAccessInfo");                    
                } else if ("Oracle".equals(dbms)) {
                    // Oracle case
                	throw new SpcFault("WSException.unknowndb"); 
                }else {
                    // Unknown databaseType
                    throw new SpcFault("WSException.unknowndb"); 
                }
             return result;

        } catch (Exception e) {
            // Every failure is logged and audited before it leaves; credential may still be null
            // at this point if the session check threw.
            ServerLogger.webServiceLog(e);
            LogUtil.auditWSErrorEvent(credential, 20482, e.getMessage(), "WSFailureEvent.getdatabaseAccessInfo");
            // The declared fault types are rethrown as they are so callers see the specific fault;
            // any other exception, such as an SQLException from reading metadata, is wrapped in a
            // new SpcFault.
            if (e instanceof SpcFault)
                throw (SpcFault) e;  
            else if (e instanceof InvalidSessionFault)
                throw (InvalidSessionFault) e;  
            else if (e instanceof InsufficientAccessFault)
                throw (InsufficientAccessFault) e;             
            else
                throw new SpcFault(e);
        } finally {
            ServerLogger.webServiceLog(Level.FINE, "Exiting Admin WebMethod: getDatabaseInfo");
            // Runs on success and on every thrown path, closing the connection only if one was
            // opened.
            if (conn != null)
                DatabaseUtilities.closeConnection(conn);
        }
    }

    @WebMethod
    public void createSystemAdminAccount(@WebParam(name = "userName") String userName, @WebParam(name = "fullName") String fullName,
            @WebParam(name = "password") String password, @WebParam(name = "emailId") String emailId) throws SpcFault, InvalidSessionFault,
            InsufficientAccessFault, BadArgumentFault {

        ServerLogger.webServiceLog(Level.FINE, "Entering Admin WebMethod: createSystemAdminAccount");
        // The password is logged as asterisks, or as null when absent, while the other parameters
        // are logged as given.
        ServerLogger.webServiceLog(Level.FINE, "Parameters\n" + "Username:" + userName + "\nFull Name:" + fullName + "\nPassword:"
                + (password == null ? null : "*****") + "\nEmail id: " + emailId);

        // Passes 0 as the account type, where the domain and limited variants pass 1 and 2; there
        // is no auditing or exception handling here, so faults from AdminUtil propagate directly.
        AdminUtil.createAdminAccount(context, userName, fullName, password, 0, emailId);

        // Reached only when account creation did not throw.
        ServerLogger.webServiceLog(Level.FINE, "Exiting Admin WebMethod: createSystemAdminAccount");

    }

    @WebMethod
    public void createDomainAdminAccount(@WebParam(name = "userName") String userName, @WebParam(name = "fullName") String fullName,
            @WebParam(name = "password") String password, @WebParam(name = "emailId") String emailId) throws SpcFault, InvalidSessionFault,
            InsufficientAccessFault, BadArgumentFault {

        ServerLogger.webServiceLog(Level.FINE, "Entering Admin WebMethod: createDomainAdminAccount");
        ServerLogger.webServiceLog(Level.FINE, "Parameters\n" + "Username:" + userName + "\nFull Name:" + fullName + "\nPassword:"
                + (password == null ? null : "*****") + "\nEmail id: " + emailId);

        AdminUtil.createAdminAccount(context, userName, fullName, password, 1, emailId);

        ServerLogger.webServiceLog(Level.FINE, "Exiting Admin WebMethod: createDomainAdminAccount");
    }

    @WebMethod
    public void createLimitedAdminAccount(@WebParam(name = "userName") String userName, @WebParam(name = "fullName") String fullName,
            @WebParam(name = "password") String password, @WebParam(name = "emailId") String emailId) throws SpcFault, InvalidSessionFault,
            InsufficientAccessFault, BadArgumentFault {

        ServerLogger.webServiceLog(Level.FINE, "Entering Admin WebMethod: createLimitedAdminAccount");
        ServerLogger.webServiceLog(Level.FINE, "Parameters\n" + "Username:" + userName + "\nFull Name:" + fullName + "\nPassword:"
                + (password == null ? null : "*****") + "\nEmail id: " + emailId);

        AdminUtil.createAdminAccount(context, userName, fullName, password, 2, emailId);

        ServerLogger.webServiceLog(Level.FINE, "Exiting Admin WebMethod: createLimitedAdminAccount");
    }

    @WebMethod
    public List<AdminInfo> getAdminAccountList() throws SpcFault, InvalidSessionFault {
    	ServerLogger.webServiceLog(Level.FINE, "Entering Admin WebMethod: getAdminAccountList");
    	List<AdminInfo> result = null;
    	try{
    		// The success audit is written only after the list has been fetched without an
    		// exception.
    		result = AdminUtil.getAdminAccountList(context);
            LogUtil.auditWSSuccessEvent(SessionUtil.getAdminCredential(context), 20482, "WSSuccessEvent.getAdminAccountList");
            return result;
        } catch (Exception e) {
        	// The credential is looked up again here because nothing stored it before the failure.
        	LogUtil.auditWSErrorEvent(SessionUtil.getAdminCredential(context), 20482, e.getMessage(), "WSFailureEvent.getAdminAccountList");
        	if(e instanceof InvalidSessionFault)
        		throw (InvalidSessionFault)e;
        	else
        		throw(SpcFault)e;
	    } finally {
		    // Reports a count of 0 when result is still null, which happens when the fetch threw;
		    // a fetch returning three administrators logs 3.
		    ServerLogger.webServiceLog(Level.FINE, "Admin WebMethod: getAdminAccountList, No of Administrators " + (result == null ? "0" : result.size()));
	    }
    }

    @WebMethod
    public void deleteAdminAccount(@WebParam(name = "userName") String userName, @WebParam(name = "domainName") String domainName)
            throws SpcFault, InvalidAdminFault, AdminSelfDeleteFault, InsufficientAccessFault, BuiltInAdminDeleteFault, BadArgumentFault {

        ServerLogger.webServiceLog(Level.FINE, "Entering Admin WebMethod: deleteAdminAccount");
        ServerLogger.webServiceLog(Level.FINE, "Parameters\n" + "Username:" + userName + "\nDomain Name:" + domainName);

        // Unlike the create methods there is no exit log line, and faults from AdminUtil propagate
        // without being audited here.
        AdminUtil.deleteAdminAccount(context, userName, domainName);
    }

}
