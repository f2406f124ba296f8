/*
 * Authenticates each web service request that is not a metadata fetch, using the TLS client
 * certificate, before passing it down the filter chain. doFilter splits the certificate subject CN
 * into domain and user name and checks the validity period. It then either verifies the chain
 * against the domain's registered SPC certificate (validateCert) or logs in through LoginHandler
 * (doLogin), and once the chain returns it logs off any session it opened (doLogoff). Failures are
 * not answered here: they are recorded in the shared HttpSession as isInvalidCertificateFault plus
 * a message key or message, and the request is still forwarded so later code can read them.
 */
package com.lanretro.spc.ws.util;

import com.sygate.scm.common.communicate.ResponseObject;
import com.sygate.scm.common.configobject.schema.SemDomain;
import com.sygate.scm.common.configobject.schema.SemLocalSettings;
import com.sygate.scm.common.configobject.schema.SpcRegisterData;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.consolemanager.AdminCredential;
import com.sygate.scm.server.consolemanager.ConsoleSession;
import com.sygate.scm.server.consolemanager.RequestHandlerCache;
import com.sygate.scm.server.consolemanager.requesthandler.LoginHandler;
import com.sygate.scm.server.consolemanager.requesthandler.LogoffHandler;
import com.sygate.scm.server.servlet.WebserviceRequestData;
import com.sygate.scm.server.util.ServerLogger;
import com.sygate.scm.util.Base64Util;
import com.sygate.scm.util.ErrorMsg;
import com.sygate.scm.util.GUID;
import com.lanretro.spc.ws.util.returns.SpcFault;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.security.KeyStore;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.logging.Level;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * SPC Authentication Filter.
 * 
 * This class intercepts every webservice call and does authentication.
 * If no valid credential is in the session it either validates the SPC certificate or logs in
 * with the credentials taken from the client certificate.
 * It logs off the admin after the webmethod execution is completed.
 */
public class ClientAuthenticationFilter implements Filter {
	// Initialization parameter is stored here.
	FilterConfig _filterConfiguration;
	
	@Override
	public void destroy() {
		// do nothing
	}

	/**
	 * Passes each request through exactly one forwarding call; every early exit below forwards
	 * first and then returns, so the webmethod always runs and must check the session flags
	 * itself.
	 */
	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain filterChain) throws IOException, ServletException {
		AdminCredential adminCredential = null;
		String sUsername = null;
		String sDomainName = null;
		try {
			HttpServletRequest hreq = (HttpServletRequest) request;
			ServerLogger.webServiceLog(Level.FINE, "ClientAuthenticationFilter: processing request for: " + hreq.getRequestURI());
			// A GET with no query string, or with a "wsdl", "WSDL$metadata", "wsdl=..." or
			// "xsd=..." query, goes through unauthenticated. For example "?WSDL" matches
			// case-insensitively, while "WSDL$metadata" must match exactly. Every other GET, and
			// every POST, continues to the certificate checks.
			if (hreq.getMethod().equalsIgnoreCase("GET")) {
				String queryString = hreq.getQueryString();
				if((queryString == null) || (queryString.equalsIgnoreCase("wsdl")) ||  (queryString.equals("WSDL$metadata")) || (queryString.startsWith("wsdl=")) || (queryString.startsWith("xsd="))) {	
					ServerLogger.webServiceLog(Level.FINEST, "ClientAuthenticationFilter: passing through WSDL request.");
					filterChain.doFilter(request, response);        
					return;
				}
			}
			// The servlet container stores the client certificate chain under this standard
			// attribute; it is null when the client presented no certificate.
			Object attribObj = request.getAttribute("javax.servlet.request.X509Certificate");
			final X509Certificate[] certes = (X509Certificate[]) attribObj;
			// Without a certificate nothing is checked here; the session is marked for
			// session-based login and the request is forwarded.
			if(certes == null) {
				//Set the session property
		        hreq.getSession().setAttribute("sessionBasedLogin", Boolean.TRUE);
				//No client certificate: fall back to session based login
				filterChain.doFilter(request, response);        
				return;	
			}
			// The servlet specification orders the chain with the client's own certificate first,
			// so only that entry supplies the identity and validity dates.
			X509Certificate cert = certes[0];
			if(cert != null && (cert.getSubjectX500Principal() != null) && cert.getSubjectX500Principal().getName() != null) {
				String subjectContext = cert.getSubjectX500Principal().getName();
				//Console administrator user : get credentials from SPC certificate.
				ServerLogger.webServiceLog(Level.FINEST, "ClientAuthenticationFilter: processing certificate with subject: " + subjectContext);
				// The identity comes from the first "CN=" in the subject; a subject without one is
				// flagged with invalidServerCertSubject and forwarded.
				int index = subjectContext.indexOf("CN=");
				if(index == -1) {
					ServerLogger.webServiceLog(Level.FINEST, "ClientAuthenticationFilter: Invalid server certificate subject.");
					//invalid certificate.
					// Forward with the fault flagged in the session.
					hreq.getSession().setAttribute("isInvalidCertificateFault", Boolean.TRUE);
					hreq.getSession().setAttribute("invalidCertificateMessageKey", "WSException.invalidServerCertSubject");
					filterChain.doFilter(request, response);
					return;
				}
				// Keeps the CN value up to the next comma, so "CN=corp\jsmith,OU=Admins" gives
				// "corp\jsmith".
				String CN = subjectContext.substring(index + 3);
				index = CN.indexOf(',');
				if(index >= 0) {
					CN = CN.substring(0, index);
				}
				// With no backslash the whole CN is the user name and the domain stays null.
				// Otherwise the domain is the text before the first backslash and the user the
				// text after the last one. So if the backslash is rendered escaped as two
				// characters, "corp\\jsmith" still yields domain "corp" and user "jsmith".
				index = CN.indexOf('\\');
				if(index < 0) {
					sUsername = CN;
					ServerLogger.webServiceLog(Level.FINEST, "username:" + sUsername);
				}
				if(index >= 0) {
					sDomainName = CN.substring(0, index);
				}
				index = CN.lastIndexOf('\\');
				if(index >= 0) {
					sUsername = CN.substring(index + 1);
				}
				try {
					// If checkOptionalDomain throws, the fault is only logged and sDomainName
					// keeps the value parsed from the CN, which may be null.
					sDomainName = DomainUtil.checkOptionalDomain(sDomainName);
					ServerLogger.webServiceLog(Level.FINEST, "Domain Name:" + sDomainName);
				} catch (SpcFault spcerr) {
					//If Domain is not specify in certificate.
					ServerLogger.webServiceLog(spcerr);
				}
				// Marks this session as certificate-based, replacing any earlier TRUE set by a
				// request without a certificate.
				hreq.getSession().setAttribute("sessionBasedLogin", Boolean.FALSE);
			}
			try {
				// Compares the certificate's validity dates with the current time; an expired or
				// not-yet-valid certificate is flagged and forwarded without any login.
				cert.checkValidity();
			} catch (CertificateExpiredException e) {
				hreq.getSession().setAttribute("isInvalidCertificateFault", Boolean.TRUE);
				hreq.getSession().setAttribute("invalidCertificateMessageKey", "WSException.certificateValidityPeriodExpired");
				ServerLogger.webServiceLog(Level.FINEST, "ClientAuthenticationFilter: Certificate validity period expired: Begin date: " + cert.getNotBefore().toString() + " End date :"+ cert.getNotAfter().toString());
				// Forward with the fault flagged in the session.
				filterChain.doFilter(request, response);
				return;
			} catch (CertificateNotYetValidException e) {
				hreq.getSession().setAttribute("isInvalidCertificateFault", Boolean.TRUE);
				hreq.getSession().setAttribute("invalidCertificateMessageKey", "WSException.certificateNotYetValid");
				ServerLogger.webServiceLog(Level.FINEST, "ClientAuthenticationFilter: Certificate not yet valid: Begin date: " + cert.getNotBefore().toString() + " End date :"+ cert.getNotAfter().toString());
				// Forward with the fault flagged in the session.
				filterChain.doFilter(request, response);
				return;
			}
			// Only set when this filter performs the login itself, so a session that already held
			// a credential is never logged off here.
			boolean bLogoffRequired = false;
			// Reads the same session attribute that doLogin reads back after LoginHandler runs;
			// its presence means this session is already logged in.
			adminCredential = (AdminCredential) hreq.getSession().getAttribute("Administrator Credential");
			if(adminCredential != null) {
				ServerLogger.webServiceLog(Level.FINEST, "ClientAuthenticationFilter: User already logged in: " + adminCredential.getAdminName() + " " + adminCredential.getDomainID().getStringRepresentation());				
			} else {
				//Login required
				if (hreq.getRequestURI().indexOf("/spc-webservice/Application") > -1) {
					ServerLogger.webServiceLog(Level.FINEST, "ClientAuthenticationFilter: Skip Login. Performing certificate validation.");
					validateCert(sDomainName, hreq, response, filterChain, certes);
				} else {
					ServerLogger.webServiceLog(Level.FINEST, "ClientAuthenticationFilter: Performing Login.");
					// The flag is set even when doLogin returns null. In that case doLogoff still
					// runs LogoffHandler but skips removing the admin from the cache.
					adminCredential = doLogin(hreq, response, sUsername, sDomainName, certes, filterChain);
					bLogoffRequired = true;
				}
			}			
			ServerLogger.webServiceLog(Level.FINEST, "ClientAuthenticationFilter: Calling doFilter to forward webservice call.");
			// Forwards the request to the webmethod; the logoff below runs only after the
			// webmethod has completed.
			filterChain.doFilter(request, response);
			ServerLogger.webServiceLog(Level.FINEST, "ClientAuthenticationFilter: Webmethod execution completed. Webservice call returned to filter. ");
			if(bLogoffRequired) {
				//Log off the session opened by the certificate login.
				ServerLogger.webServiceLog(Level.FINEST, "ClientAuthenticationFilter: Performing Logoff for current session.");
				// The request's remote address is passed as the caller IP for the logoff, matching
				// what doLogin sent for the login.
				doLogoff(hreq, adminCredential, sUsername, sDomainName, certes, hreq.getRemoteAddr());
			}
		} catch (Exception x) {
			// Any exception from the steps above is logged and not rethrown.
			ServerLogger.webServiceLog(x);
			ServerLogger.webServiceLog(Level.FINEST, "Response:\n" + response);
        } 
		ServerLogger.webServiceLog(Level.FINE, "ClientAuthenticationFilter: Logoff completed. Exit filter.");
	}

	/**
	 * Rejects a null configuration with IllegalArgumentException; otherwise keeps it in
	 * _filterConfiguration.
	 */
	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		//Saving the initialization parameters into instance
		if(filterConfig == null) {
			throw new IllegalArgumentException(LogUtil.getDescriptionMsg("WSException.invalidFilterCol"));
		}
		//Initialize the parameters.
		_filterConfiguration = filterConfig;		
	}
	
	/**
	 * Requires a non-empty user name and domain, then runs LoginHandler for them with the
	 * certificate chain. It returns the credential LoginHandler left in the session, or null after
	 * flagging the fault.
	 */
	private AdminCredential doLogin(HttpServletRequest httpRequest, ServletResponse response, String sUsername, String sDomainName, X509Certificate[] certes, FilterChain filterChain) throws IOException, ServletException {
		//Log in with the credentials taken from the client certificate.
		AdminCredential adminCredential = null;
		if(sUsername == null || sUsername.length() <= 0) {
	    	httpRequest.getSession().setAttribute("isInvalidCertificateFault", Boolean.TRUE);
	    	httpRequest.getSession().setAttribute("invalidCertificateMessageKey", "WSException.invalidUsernamePassword");
	    	ServerLogger.webServiceLog(Level.FINEST, "ClientAuthenticationFilter: No username in certificate.");
	    	return adminCredential;
	    } 
	    // A domain that is null or only whitespace is rejected; this happens when the CN had no
	    // backslash and checkOptionalDomain supplied nothing.
	    if(sDomainName == null || sDomainName.trim().isEmpty()) {
	    	httpRequest.getSession().setAttribute("isInvalidCertificateFault", Boolean.TRUE);
			httpRequest.getSession().setAttribute("invalidCertificateMessageKey", "WSException.invalidDomain");
			ServerLogger.webServiceLog(Level.FINEST, "ClientAuthenticationFilter: No domain in certificate.");
	    	return adminCredential;
	    }
		
	    ServerLogger.webServiceLog(Level.FINEST, "ClientAuthenticationFilter: Certificate validation completed.");
		//Perform login
	    WebserviceRequestData wsRequestData = null;
		String sCallersIpAddress = null;
		Document doc = null;
		try {
			ServerLogger.webServiceLog(Level.FINEST, "ClientAuthenticationFilter: Performing certificate login for " + sUsername + " in " + sDomainName);
			sCallersIpAddress = httpRequest.getRemoteAddr();
			wsRequestData = new WebserviceRequestData(sUsername, sDomainName, certes);
			wsRequestData.setRemoteIP(sCallersIpAddress);
			// LoginHandler writes its result under the "Response" root element; on failure the
			// return code is read back from that document.
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element responseElement = doc.createElement("Response");
			doc.appendChild(responseElement);
			LoginHandler loginHandler = new LoginHandler();
			loginHandler.handleRequest(wsRequestData, new ConsoleSession(httpRequest), doc);
			// The credential is read from the session rather than taken from LoginHandler's
			// return, so a null here means the login failed.
			adminCredential = (AdminCredential) httpRequest.getSession().getAttribute("Administrator Credential");
			if(adminCredential == null){
				ServerLogger.webServiceLog(Level.FINEST, " Credential is null. \nLogin Failed:\n" + certes[0].toString());
				ServerLogger.webServiceLog(Level.FINEST, "\nUser: " + sUsername + "\nDomain: " + sDomainName);
				ResponseObject responseObj = new ResponseObject(doc);
				int nErrorMsgValue = responseObj.getResponseCode().getReturnCode();
				// Only the low 16 bits of the return code are used as the message id; for example
				// 0x00120034 gives 0x0034, which is 52.
				int msgId = nErrorMsgValue & 0x0000FFFF;
				httpRequest.getSession().setAttribute("isInvalidCertificateFault", Boolean.TRUE);
				String errorMessage = ErrorMsg.getMessage(msgId);
				// Unlike the other failure paths, this stores the resolved message text under
				// invalidCertificateMessage instead of a message key.
				httpRequest.getSession().setAttribute("invalidCertificateMessage", errorMessage);				
				ServerLogger.webServiceLog(Level.FINEST, "ClientAuthenticationFilter: " + errorMessage);
				StringWriter respsonse = XMLUtil.serialize(doc);
				ServerLogger.webServiceLog(Level.FINEST, "Response:\n" + respsonse.toString());
			}
			} catch( Exception e) {
				// An exception here is logged at FINEST only and no fault flag is set by this
				// catch; the method returns whatever credential was read before the failure, or
				// null.
				ServerLogger.webServiceLog(Level.FINEST, "Login Failed:\n" + certes[0].toString() + "\nUser: " + sUsername + "\nDomain: " + sDomainName);
			}
		return adminCredential;
	}

	/**
	 * Sends a logoff for the same user, domain and chain through LogoffHandler, then drops the
	 * admin's entry from RequestHandlerCache; any failure is logged by message only.
	 */
	private void doLogoff(HttpServletRequest httpRequest, AdminCredential adminCredential, String sUsername, String sDomainName, X509Certificate[] certes, String sCallersIpAddress) {
		WebserviceRequestData wsRequestData = null;
		Document doc = null;
		try {
			wsRequestData = new WebserviceRequestData(sUsername, sDomainName, certes);
			wsRequestData.setRemoteIP(sCallersIpAddress);
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			LogoffHandler logoffHandler = new LogoffHandler();
			logoffHandler.handleRequest(wsRequestData, new ConsoleSession(httpRequest), doc);
			// Skipped when the login produced no credential, since the cache key needs both the
			// domain ID and the admin's ID.
			if(adminCredential != null && adminCredential.admin != null) {
				RequestHandlerCache cache = RequestHandlerCache.getInstance();
				cache.logOff(adminCredential.getDomainID(), new GUID(adminCredential.admin.getId()));
			}
			
		} catch (Exception e) {
			ServerLogger.webServiceLog(Level.FINEST, e.getMessage());
		}		
	}

	/**
	 * Finds this site's SPC registration in the certificate's domain, builds a trust store holding
	 * only the registered certificate, and verifies the client chain with PKIX. On success it
	 * stores the domain ID in the session; every failure sets isInvalidCertificateFault with a
	 * message key and returns normally.
	 */
	private void validateCert(String sDomainName, HttpServletRequest request, ServletResponse response, FilterChain filterChain, X509Certificate[] certes) {
		SpcRegisterData spcRegisterData = null;
		byte[] certBytes = null;
		try {
			SemDomain semDomain = DomainUtil.getSemDomainObject(sDomainName);
			if (semDomain == null) {
				request.getSession().setAttribute("isInvalidCertificateFault", Boolean.TRUE);
				request.getSession().setAttribute("invalidCertificateMessageKey", "WSException.invalidDomain");
				return;
			}
			SemLocalSettings semLocalSettings = ConfigManager.getConfigManager().getSemLocalSettings();
			// Site IDs are compared case-insensitively with the local site; a checked entry that
			// does not match resets spcRegisterData to null, so the null check after the loop can
			// detect a missing registration.
			for (int j = 0; j < semDomain.getSpcRegisterDataCount(); j++) {
				spcRegisterData = semDomain.getSpcRegisterData(j);
				if (spcRegisterData != null && spcRegisterData.getsepmLocalSiteID() != null) {
					if(spcRegisterData.getsepmLocalSiteID().equalsIgnoreCase(semLocalSettings.getSiteId())) {
						ServerLogger.log(Level.FINEST, "AdminAuthenticator: Found domain");
						break;
					}
					spcRegisterData = null;
				}
			}
			if(spcRegisterData == null) {
				ServerLogger.webServiceLog(Level.FINEST, "ClientFilter: No SPC registration data found for domain");
				request.getSession().setAttribute("isInvalidCertificateFault", Boolean.TRUE);
				request.getSession().setAttribute("invalidCertificateMessageKey", "WSException.NoRegistrationData");
				return;
			}

			String cert = spcRegisterData.getSpcCertificate();
            ServerLogger.webServiceLog(Level.FINEST, "AdminAuthenticator: Fetched SPC certificate. Starting certificate signature verification.");	
            //Strip whitespace before decoding the Base64 certificate.
            cert = cert.replaceAll("\\s", "");
            certBytes = Base64Util.decode(cert);
            
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509Certificate m_Certificate = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(certBytes));
			// An empty in-memory keystore is created and the registered certificate added as its
			// single trusted entry. The time-based alias only gives the entry a name.
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(null,"password".toCharArray());
			ks.setCertificateEntry(Long.valueOf(System.currentTimeMillis()).toString(), m_Certificate);
			TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
			tmf.init(ks);
			TrustManager[] tm = tmf.getTrustManagers();
			X509Certificate clientCert[] = certes;
			((X509TrustManager)tm[0]).checkClientTrusted(clientCert, "RSA");
			ServerLogger.webServiceLog(Level.FINEST, "AdminAuthenticator: Certificate signature verification complete.");
			//Set domain id into session
			request.getSession().setAttribute("domainId", semDomain.getId());
		} catch (Exception e) {
			// All failures from lookup, decoding, parsing or verification end here, and no
			// exception leaves this method.
			ServerLogger.webServiceLog(e);
			request.getSession().setAttribute("isInvalidCertificateFault", Boolean.TRUE);
			request.getSession().setAttribute("invalidCertificateMessageKey", "WSException.invalidSPCCertificate");
		}
	}
}
