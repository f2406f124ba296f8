/*
 * Handles web-service session lifecycle: logging an administrator in and out, keeping the HTTP
 * session alive, and checking whether the caller's session holds an administrator credential.
 * There are two login paths. login posts a Login action to the console servlet over HTTPS and
 * copies the returned JSESSIONID into a cookie on the web-service response. login_current_session
 * runs LoginHandler directly against the caller's own HTTP session. logout and
 * logout_current_session mirror these two paths. Domain checks read the domain list from the
 * ConfigManager config root, and validateSessionForSPC turns a missing credential into a
 * certificate or security fault using attributes stored in the session.
 */
package com.lanretro.spc.ws.session;

import com.sygate.scm.common.communicate.Communicator;
import com.sygate.scm.common.communicate.ResponseObject;
import com.sygate.scm.common.configobject.schema.AdminContext;
import com.sygate.scm.common.configobject.schema.ObjReference;
import com.sygate.scm.common.configobject.schema.SemAdminPrivilege;
import com.sygate.scm.common.configobject.schema.SemConfigRoot;
import com.sygate.scm.common.configobject.schema.SemDomain;
import com.sygate.scm.common.configobject.schema.SemDomainArray;
import com.sygate.scm.common.configobject.schema.SpcGlobalConfig;
import com.sygate.scm.common.configobject.schema.WebServiceConfiguration;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.consolemanager.AdminCredential;
import com.sygate.scm.server.consolemanager.ConsoleSession;
import com.sygate.scm.server.consolemanager.requesthandler.LoginHandler;
import com.sygate.scm.server.consolemanager.requesthandler.LogoffHandler;
import com.sygate.scm.server.servlet.RequestData;
import com.sygate.scm.server.util.ScmProperties;
import com.sygate.scm.server.util.ServerLogger;
import com.sygate.scm.util.GUID;
import com.sygate.scm.util.Utility;
import com.lanretro.schemas.spc.spcapplication.service.InvalidCertificateFault;
import com.lanretro.schemas.spc.spcapplication.service.SecurityFault;
import com.lanretro.spc.ws.statelessfeeds.StatelessFeedsUtil;
import com.lanretro.spc.ws.util.CSUtil;
import com.lanretro.spc.ws.util.DomainUtil;
import com.lanretro.spc.ws.util.returns.InvalidSessionFault;
import com.lanretro.spc.ws.util.returns.SpcFault;

import java.net.URLEncoder;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Locale;
import java.util.logging.Level;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.ws.WebServiceContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SessionUtil 
{
	protected static Communicator mCommunicator; 
	/**
	 * Fails unless session-based login is enabled, then validates credentials and domain before
	 * forwarding the login to the console servlet. Every exception leaves as an SpcFault, and an
	 * existing SpcFault is rethrown unchanged.
	 */
	public static void login(WebServiceContext context, String username, String password,String domain) throws SpcFault
	{
		try
		{
			// Stays false when the global config, its web-service section or the session-login
			// flag is absent, so login is refused unless the flag is explicitly true.
			boolean isSessionBasedLoginAllowed = false;
			SemConfigRoot semConfigRoot = ConfigManager.getConfigManager().getSemConfigRootObject();
			SpcGlobalConfig spcGlobalCOnfigObj = semConfigRoot.getOptSpcGlobalConfig();
			if (spcGlobalCOnfigObj != null) 
			{
				WebServiceConfiguration webServiceConfiguration =spcGlobalCOnfigObj.getWebServiceConfiguration();
				if (webServiceConfiguration != null) 
				{
					if(webServiceConfiguration.getOptSessionBasedLogin() != null)
						isSessionBasedLoginAllowed = webServiceConfiguration.getOptSessionBasedLogin();
				} 
			}
			
			if(!isSessionBasedLoginAllowed)
			{
				// Thrown as a plain exception so the catch below wraps it in an SpcFault whose
				// cause reports "No such method : login".
				throw new NoSuchMethodException("No such method : login");
			}
			
			// Whitespace-only values count as empty, but the untrimmed values are what get sent.
			if (username == null || username.trim().length() == 0
					|| password == null || password.trim().length() == 0) 
			{
				throw new SpcFault(
						"WSException.invalidUsernamePassword");
			}
			try 
			{
				// A fault from checkOptionalDomain is only logged, so the domain passed in is then
				// validated unchanged.
				domain = DomainUtil.checkOptionalDomain(domain);
				ServerLogger.webServiceLog(Level.FINEST, "Domain Name:"
						+ domain);
			} catch (SpcFault e) 
			{
				ServerLogger.webServiceLog(e);
			}
	
			// This match is case-sensitive, while isDomainDisabled below matches names ignoring
			// case.
			if (!isValidDomain(domain)) 
			{
				ServerLogger.webServiceLog(Level.FINEST, "Invalid Domain Name:"
						+ domain);
				throw new SpcFault("WSException.invalidDomain");
			}
			
			// Returns nothing; a disabled domain is reported only through the SpcFault it throws.
			isDomainDisabled(domain);	
			StringBuffer url = new StringBuffer();
			url.append("https://");
			url.append(ScmProperties.getServerName())
			.append(":").append(ScmProperties.getServerPort());
			url.append("/servlet/ConsoleServlet");
			url.append("?").append("ActionType").append("=").append(
					"Login");
			url.append("&").append("UserID").append("=").append(
					URLEncoder.encode(username, "UTF-8"));
			url.append("&").append("Domain").append("=").append(
					URLEncoder.encode(domain, "UTF-8"));
			url.append("&").append("SwitchToDomain").append("=").append(
					Boolean.toString(false));
			url.append("&").append("ConsoleLocale").append("=").append(
					Locale.getDefault().toString());
			String requesterSchemaVersion = "12.1.6.2";
			url.append("&").append("RequesterSchemaVersion").append(
					"=").append(requesterSchemaVersion);
			// The password travels in the POST body rather than the URL, after
			// Utility.encryptLatest and URL encoding.
			byte data[] = (
			"Password"+"=" +  
			URLEncoder.encode(Utility.encryptLatest(password.toCharArray()), "UTF-8")).getBytes("UTF-8");
			// Starts empty and is filled by postRequest with the server's session data, which
			// findCookie searches afterwards.
			Hashtable<String,String> session = new Hashtable<String,String>();
			Document document = CSUtil.getCommunicator().postRequest(session, url.toString(), data);
			ResponseObject responseObj = new ResponseObject(document);
			if( responseObj.hasError() )
			{
				ServerLogger.webServiceLog(Level.FINEST,"Login Error:"+responseObj.getResponseCode().getReturnCode());
				throw new SpcFault("Login error: "+responseObj.getResponseCode().getReturnCode());
			}
			// Null when no key contains JSESSIONID=, in which case the cookie below is added with
			// a null value.
			String jSessionId = findCookie(session, "JSESSIONID=");
			// Setting this cookie on the web-service response means the client's later requests
			// carry the console session's id.
			HttpServletResponse response = (HttpServletResponse)context.getMessageContext().get("javax.xml.ws.servlet.response");
			response.addCookie(new Cookie("JSESSIONID",jSessionId));
		}
		catch(Exception e)
		{
			ServerLogger.webServiceLog(e);
			if (e instanceof SpcFault) {
				throw (SpcFault) e;
			} else {
				throw new SpcFault(e);
			}
		}
		finally
		{
			ServerLogger.webServiceLog(Level.FINE,"Session Web Method Login");
		}
	}
	
	/**
	 * Logs in within the caller's own HTTP session by running LoginHandler in-process instead of
	 * over HTTP. A session that already holds an Administrator Credential is refused with an
	 * SpcFault.
	 */
	public static void login_current_session(WebServiceContext context, String username, String password,String domain) throws SpcFault
	{
		try
		{
			HttpServletRequest httpRequest = (HttpServletRequest)context.getMessageContext().get("javax.xml.ws.servlet.request");
			AdminCredential credential = (AdminCredential)httpRequest.getSession().getAttribute("Administrator Credential");
			if(credential != null)
			{
				throw new SpcFault("The current session is already logged in");
			}
			String addr = httpRequest.getRemoteAddr();
			RequestData rd = new RequestData();
			rd.setRemoteIP(addr);
			rd.put("UserID", username);
			rd.put("Domain", domain);
			// Uses the same encryption as login; a null password raises NullPointerException here,
			// which the catch wraps as an SpcFault.
			rd.put("Password", Utility.encryptLatest(password.toCharArray()));
			String requesterSchemaVersion = "12.1.6.2";
			rd.put("RequesterSchemaVersion",requesterSchemaVersion);
			
			// LoginHandler writes its result under this empty Response root, and ResponseObject
			// then reads the root for an error code.
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("Response");
			doc.appendChild(root);
			LoginHandler loginHandler = new LoginHandler ();
			loginHandler.handleRequest(rd, new ConsoleSession(httpRequest),doc);
			ResponseObject responseObj = new ResponseObject(doc);
			if( responseObj.hasError() )
			{
				throw new SpcFault("Login error: "+responseObj.getResponseCode().getReturnCode());
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			if (e instanceof SpcFault) 
			{
				throw (SpcFault) e;
			} else 
			{
				throw new SpcFault(e);
			}
		}
	}
	
	
	
	/**
	 * Scans every configured domain and throws when the one whose name matches, ignoring case, has
	 * its enable flag explicitly false. An absent flag counts as enabled, and an unknown name
	 * passes without error.
	 */
	public static void isDomainDisabled(String domain) throws SpcFault 
	{
		try 
		{
			ConfigManager objConfigManager = ConfigManager.getConfigManager();
			SemConfigRoot semConfigRoot = objConfigManager.getSemConfigRootObject();

			SemDomainArray arrSemDomain = semConfigRoot.getSemDomainArray();

			for (int i = 0; i < arrSemDomain.getObjReferenceCount(); i++) 
			{
				ObjReference objRef = arrSemDomain.getObjReference(i);
				if (objRef != null) 
				{	
					// Each reference is resolved to its domain object by target GUID; null
					// references and domains that do not resolve are skipped.
					SemDomain semdomain = ConfigManager.getConfigManager().getSemDomainObject(new GUID(objRef.getTargetId()));
					if (semdomain != null)
					{
						if (semdomain.getName().equalsIgnoreCase(domain)) 
						{
							if (semdomain.getOptEnable() != null && semdomain.getOptEnable()==false)
							{
								ServerLogger.webServiceLog(Level.FINER, "Domain is disabled");
								throw new SpcFault("Domain " + domain + " is disabled");
							}
						}
					}
				}
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
			if (e instanceof SpcFault) {
				throw (SpcFault) e;
			} else {
				throw new SpcFault(e);
			}
		}

	}
	
	/**
	 * Returns true when any configured domain's name equals the given one exactly, case included.
	 * The loop continues after a match, and the result only changes from false to true.
	 */
	public static boolean isValidDomain(String domain) throws SpcFault
	{
		boolean validDomain = false;
		try {
			ConfigManager objConfigManager = ConfigManager.getConfigManager();
			SemConfigRoot semConfigRoot = objConfigManager.getSemConfigRootObject();

			SemDomainArray arrSemDomain = semConfigRoot.getSemDomainArray();

			for (int i = 0; i < arrSemDomain.getObjReferenceCount(); i++) 
			{
				ObjReference objRef = arrSemDomain.getObjReference(i);
				if (objRef != null) {
					
					SemDomain semdomain = ConfigManager.getConfigManager().getSemDomainObject(new GUID(objRef.getTargetId()));
					if (semdomain != null)
					{
						if (semdomain.getName().equals(domain)) 
						{
							ServerLogger.webServiceLog(Level.FINER, "Domain "+domain+" is Valid");
							validDomain = true;
						}
					}
				}
			}

		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			if (e instanceof SpcFault) {
				throw (SpcFault) e;
			} else {
				throw new SpcFault(e);
			}
		}
		return validDomain;

	}
	/**
	 * Logs off the console session whose data CSUtil.getSession takes from the context, then
	 * invalidates the caller's HTTP session. An error response from the console is only logged as
	 * a warning, and invalidation still follows.
	 */
	public static void logout(WebServiceContext context) throws SpcFault 
	{
		Hashtable<String,String> session = null;
		session = CSUtil.getSession(context);
		String url = null;
		try {
			url = new StringBuilder().append("https://").append(ScmProperties.getServerName()).append(":").append(
					ScmProperties.getServerPort()).append("/servlet/ConsoleServlet").append("?").append(
					"ActionType").append("=").append(
					"Logoff").toString();

			Document document = CSUtil.getCommunicator().sendRequest(session, url);		
 
			ResponseObject response = new ResponseObject(document);
			
			if (response.hasError()) 
			{
				ServerLogger.webServiceLog(Level.WARNING, "LogOff failed Server Communication response has error: " + 
						response.getResponseCode().getReturnCode() + "Message: " + 
							response.getErrorMessage());
			}

			HttpServletRequest request = 
				(HttpServletRequest)context.getMessageContext().get("javax.xml.ws.servlet.request");
			
			request.getSession().invalidate();
			
		} catch (Exception e) 
		{
			e.printStackTrace();
			// Any exception, an SpcFault included, is rewrapped carrying only its message.
			throw new SpcFault(e.getMessage());
		}finally
		{
			ServerLogger.webServiceLog(Level.FINE,"Session Web Method Logout");
		}
	}
	
	/**
	 * Runs LogoffHandler in-process only when the session holds an Administrator Credential;
	 * otherwise it returns without error. The handler's response document is not checked for an
	 * error code.
	 */
	public static void logout_current_session(WebServiceContext context) throws SpcFault 
	{
		try 
		{
			HttpServletRequest httpRequest = (HttpServletRequest)context.getMessageContext().get("javax.xml.ws.servlet.request");
			AdminCredential credential = (AdminCredential)httpRequest.getSession().getAttribute("Administrator Credential");
			if(credential != null)
			{
				String addr = httpRequest.getRemoteAddr();
				RequestData rd = new RequestData();
				rd.setRemoteIP(addr);
				String requesterSchemaVersion = "12.1.6.2";
				rd.put("RequesterSchemaVersion",requesterSchemaVersion);
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
				Element root = doc.createElement("Response");
				doc.appendChild(root);
				
				LogoffHandler logoffHandler = new LogoffHandler();
				logoffHandler.handleRequest(rd, new ConsoleSession(httpRequest),doc);
			}
			
		} catch (Exception e) 
		{
			e.printStackTrace();
			if (e instanceof SpcFault) 
			{
				throw (SpcFault) e;
			} else {
				throw new SpcFault(e);
			}
		}
	}
	/**
	 * getSession() creates a session if none exists, so this flag is set even for a caller that
	 * never logged in; no credential check is made.
	 */
	public static void keepAlive(WebServiceContext context) throws SpcFault 
	{			
		HttpServletRequest request = (HttpServletRequest)context.getMessageContext().get("javax.xml.ws.servlet.request");
		HttpSession httpSession = request.getSession();
		httpSession.setAttribute("Keep Alive", Boolean.TRUE);
	}

	/**
	 * Returns null when the session has no credential; getSession() creates a new, empty session
	 * if the caller has none.
	 */
	public static AdminCredential getAdminCredential( WebServiceContext context ) 
	{
		AdminCredential adminCred = null;
		HttpServletRequest request = (HttpServletRequest)context.getMessageContext().get("javax.xml.ws.servlet.request");
		adminCred = (AdminCredential)request.getSession().getAttribute( "Administrator Credential" );
		return adminCred;
	}

	/**
	 * A session counts as valid exactly when it holds an Administrator Credential, and nothing
	 * else about it is checked.
	 */
	public static boolean isValidSession(WebServiceContext context) 
	{
		boolean valid = false;
		AdminCredential adminCred = getAdminCredential( context );
		
		if( adminCred != null )
		{
			valid = true;
		}
		
		return valid;
	}

	public static void validateSession(WebServiceContext context) throws InvalidSessionFault {
		
		if(!isValidSession(context)){
			throw new InvalidSessionFault("WSException.invalidSession");
		}
		

	}
	
	/**
	 * Searches the keys, not the values, for the first one containing the marker and returns the
	 * trimmed text after it. For example, key "x JSESSIONID=ABC " with marker "JSESSIONID=" gives
	 * "ABC". Hashtable iteration order is unspecified, so if several keys match, which one is
	 * returned is not fixed.
	 */
	private static String findCookie( Hashtable<String,String> session, String cookie )
	{
		Collection<String> header =  session.keySet();
		for( Object key: header )
		{
			if( key != null )
			{
				int index = key.toString().indexOf(cookie);
				if( index >= 0 ) {
					String str = key.toString();					
					return str.substring( index + cookie.length() ).trim();
				}
			}
		}
		return null;
	}
	/**
	 * Returns the administrator's privileges.
	 * 
	 * @param adminCredential
	 * @return the privileges of the administrator's context
	 * @throws Exception
	 */
	public static SemAdminPrivilege getAdminPriveleges( AdminCredential adminCredential) throws Exception
	{
		// The cast throws ClassCastException if the admin object's parent is not an AdminContext.
		AdminContext adminContext =(AdminContext)adminCredential.admin.getParent();
		SemAdminPrivilege semAdminPriv = adminContext.getSemAdminPrivilege();
		return semAdminPriv;
		
	}
	
	/**
	 * Reads a flag that other code stores in the session; a missing attribute counts as false.
	 */
	public static Boolean isInvalidCertificateFault(WebServiceContext context) 
	{
		HttpServletRequest request = (HttpServletRequest)context.getMessageContext().get("javax.xml.ws.servlet.request");
		if(request.getSession().getAttribute( "isInvalidCertificateFault" ) == null){
			return false;
		}else{
			return (Boolean)request.getSession().getAttribute( "isInvalidCertificateFault" );
		}
		
	}
	/**
	 * Returns the stored message key or null; validateSessionForSPC uses this key in preference to
	 * the plain message.
	 */
	public static String getInvalidCertificateMessageKey(WebServiceContext context) 
	{
		HttpServletRequest request = (HttpServletRequest)context.getMessageContext().get("javax.xml.ws.servlet.request");
		if( request.getSession().getAttribute( "invalidCertificateMessageKey" ) ==  null){
			return null;
		}else{
			return (String)request.getSession().getAttribute( "invalidCertificateMessageKey" );
		}
		
	}
	/**
	 * The plain message is used only when no key is stored, and it may itself be null.
	 */
	public static String getInvalidCertificateMessage(WebServiceContext context) 
	{
		HttpServletRequest request = (HttpServletRequest)context.getMessageContext().get("javax.xml.ws.servlet.request");
		if(request.getSession().getAttribute( "invalidCertificateMessage" )== null){
			return null;
		}else{
			return (String)request.getSession().getAttribute( "invalidCertificateMessage" );
		}
		
	}

	/**
	 * Returns normally for a valid session. On a missing credential with the certificate flag set,
	 * it throws an InvalidCertificateFault built from the key if one is stored, else from the
	 * message. Otherwise it throws a SecurityFault carrying the InvalidSessionFault's message.
	 */
	public static void validateSessionForSPC(WebServiceContext context) throws SecurityFault,InvalidCertificateFault{
		try
		{
		SessionUtil.validateSession(context);
		}
		catch(InvalidSessionFault e)
		{
			if(SessionUtil.isInvalidCertificateFault(context)){
				if(getInvalidCertificateMessageKey(context)==null){
					throw StatelessFeedsUtil.createInvalidCertificateFault(
							getInvalidCertificateMessage(context));}
					else{
						throw StatelessFeedsUtil.createInvalidCertificateFaultFromKey(
								getInvalidCertificateMessageKey(context));
					}
				
			} else{
				throw StatelessFeedsUtil.createSecurityFault(e.getMessage());}
		}
	}
}
