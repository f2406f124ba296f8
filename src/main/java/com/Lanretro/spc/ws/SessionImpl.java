/*
 * Manages the session lifecycle. login hands the credentials to SessionUtil, keepalive and logout
 * require a valid session first, and whoAmI reports the admin name and domain from the stored
 * credential. Each method logs entry at FINE, and logs exit when it returns normally.
 */
package com.lanretro.spc.ws;

import com.sygate.scm.server.consolemanager.AdminCredential;
import com.sygate.scm.server.util.ServerLogger;
import com.lanretro.spc.ws.session.SessionUtil;
import com.lanretro.spc.ws.util.returns.InvalidSessionFault;
import com.lanretro.spc.ws.util.returns.SpcFault;

import java.util.logging.Level;

import javax.annotation.Resource;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;

@WebService
public class SessionImpl {

    @Resource    
    WebServiceContext context;

    @WebMethod
    public void login(
            @WebParam(name="username") String username,
            @WebParam(name="password") String password,
            @WebParam(name="domain") String domain) 
                    throws SpcFault {
        ServerLogger.webServiceLog(Level.FINE, "Entering Session WebMethod: login");
        // The password is masked in the log: null appears as "null" and any other value as five
        // asterisks, so neither the text nor its length is logged.
        ServerLogger.webServiceLog(Level.FINE, "Parameters" + "\nUsername:"
                + username + "\nPassword:" + ((password == null) ? null : "*****") + "\nDomain:" + 
                domain);
        
        // login runs without a prior validateSession call, unlike keepalive and logout below.
        SessionUtil.login(context, username, password, domain);
        ServerLogger.webServiceLog(Level.FINE, "Exiting Session WebMethod: login");
    }

    @WebMethod
    public void keepalive() throws SpcFault, InvalidSessionFault {  
        ServerLogger.webServiceLog(Level.FINE, "Entering Session WebMethod: keepalive");
        // Validation runs first, so keepAlive only acts on a session that passed. If validation
        // throws, the exit log is skipped as well.
        SessionUtil.validateSession(context);
        
        SessionUtil.keepAlive(context);
        ServerLogger.webServiceLog(Level.FINE, "Exiting Session WebMethod: keepalive");
    }

    @WebMethod
    public void logout() throws SpcFault, InvalidSessionFault {  
        ServerLogger.webServiceLog(Level.FINE, "Entering Session WebMethod: logout");
        // Same order as keepalive: logout is reached only after the session validates.
        SessionUtil.validateSession(context);
        
        SessionUtil.logout(context);
        ServerLogger.webServiceLog(Level.FINE, "Exiting Session WebMethod: logout");
    }

    @WebMethod
    public String whoAmI() 
            throws InvalidSessionFault { 
        ServerLogger.webServiceLog(Level.FINE, "Entering Session WebMethod: whoAmI");
        // whoAmI does not call validateSession. The null check on the credential below is its only
        // session test.
        AdminCredential credential = SessionUtil.getAdminCredential(context);

        if (credential == null) {
            ServerLogger.webServiceLog(Level.WARNING, "No login credentials.");
            throw new InvalidSessionFault("No login credentials.");
        } 
        
        ServerLogger.webServiceLog(Level.FINE, "Exiting Session WebMethod: whoAmI");
        // Joins the admin name and the domain's string representation with one space. For example,
        // name "admin" and domain "Default" give "admin Default".
        return credential.getAdminName() + " " +
            credential.getDomainID().getStringRepresentation();
    }
}
