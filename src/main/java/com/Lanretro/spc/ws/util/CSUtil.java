/*
 * Builds ConsoleServlet URLs from the configured server name and port. It also turns the
 * JSESSIONID cookie of a web-service call into a session table, and creates a Communicator whose
 * SSL socket factory trusts the local server's own transport certificate. The two getURL overloads
 * share one query layout, and the second adds an UpdatePolicy parameter. getCommunicator reads the
 * site configuration through ConfigManager, and each call replaces the JVM-wide default HTTPS
 * hostname verifier.
 */
package com.lanretro.spc.ws.util;

import com.sygate.scm.common.communicate.Communicator;
import com.sygate.scm.common.configobject.MetadataAttributes;
import com.sygate.scm.common.configobject.TopLevelObject;
import com.sygate.scm.common.configobject.schema.SemLocalSettings;
import com.sygate.scm.common.configobject.schema.SemServer;
import com.sygate.scm.common.configobject.schema.SemSite;
import com.sygate.scm.common.configobject.schema.ServerArray;
import com.sygate.scm.common.configobject.schema.TransportServerCertificate;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.util.ScmProperties;
import com.sygate.scm.server.util.ServerCustomSSLSocketFactory;
import com.sygate.scm.server.util.ServerException;
import com.sygate.scm.server.util.ServerLogger;
import com.sygate.scm.util.GUID;
import com.sygate.scm.util.Utility;
import com.lanretro.spc.ws.util.returns.SpcFault;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.util.Hashtable;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

public class CSUtil {
	public static final String ENV_HTTP = "https://";
	public static final String ENV_CONSOLESERVLET = "/servlet/ConsoleServlet";

	public static String getURL(String actionType,
			TopLevelObject topLevelObject) {
		StringBuffer url = new StringBuffer();
		url.append(ENV_HTTP);
		url.append(ScmProperties.getServerName()).append(":")
				.append(ScmProperties.getServerPort());
		url.append(ENV_CONSOLESERVLET);
		url.append("?").append("ActionType").append("=").append(actionType);
		if (topLevelObject != null) {
			url.append("&").append("ObjectType").append("=")
					.append(topLevelObject.getObjectTypeName());
			url.append("&").append("GUID").append("=")
					.append(topLevelObject.getId());
			url.append("&").append("Domain").append("=").append("");
			url.append("&").append("TransactionID").append("=").append("");
			url.append("&").append("Checksum").append("=").append("");
			MetadataAttributes metadata = topLevelObject
					.getMetadataAttributes();
			if (metadata != null) {
				// This is appended straight after "Checksum=", so it becomes that parameter's
				// value. Without metadata the Checksum parameter stays empty and no OwnerID is
				// added.
				url.append(metadata.getChecksum());
				if (metadata.getOwner() != null) {
					url.append("&").append("OwnerID").append("=")
							.append(metadata.getOwner().getStringRepresentation());
				}
			}
		}
		return url.toString();
	}

	/**
	 * Same layout as the two-argument form, with UpdatePolicy placed before Checksum. StringBuffer
	 * appends a null policy as the text "null".
	 */
	public static String getURL(String actionType,
			TopLevelObject topLevelObject, String updatePolicy) {
		StringBuffer url = new StringBuffer();
		url.append(ENV_HTTP);
		url.append(ScmProperties.getServerName()).append(":")
				.append(ScmProperties.getServerPort());
		url.append(ENV_CONSOLESERVLET);
		url.append("?").append("ActionType").append("=").append(actionType);
		if (topLevelObject != null) {
			url.append("&").append("ObjectType").append("=")
					.append(topLevelObject.getObjectTypeName());
			url.append("&").append("GUID").append("=")
					.append(topLevelObject.getId());
			url.append("&").append("Domain").append("=").append("");
			url.append("&").append("TransactionID").append("=").append("");
			url.append("&").append("UpdatePolicy").append("=")
					.append(updatePolicy);
			url.append("&").append("Checksum").append("=").append("");
			MetadataAttributes metadata = topLevelObject
					.getMetadataAttributes();
			if (metadata != null) {
				url.append(metadata.getChecksum());
				if (metadata.getOwner() != null) {
					url.append("&").append("OwnerID").append("=")
							.append(metadata.getOwner().getStringRepresentation());
				}
			}
		}
		return url.toString();
	}

	/**
	 * Returns a one-entry table whose key is the whole cookie pair and whose value is empty,
	 * rather than a name-to-value mapping.
	 */
	public static Hashtable<String, String> getSession(WebServiceContext wsContext) 
			throws SpcFault {
		Hashtable<String, String> session = new Hashtable<String, String>();
		// The servlet request is read from the JAX-WS message context, so this only works when the
		// endpoint runs inside a servlet container.
		HttpServletRequest request = (HttpServletRequest) wsContext
				.getMessageContext().get(MessageContext.SERVLET_REQUEST);
		Cookie[] c = request.getCookies();
		String jSessionID = "";
		if (c != null) {
			for (int i = 0; i < c.length; i++) {
				// Cookie names are compared case-sensitively, and when several JSESSIONID cookies
				// are present the last one wins.
				if (c[i].getName().equals("JSESSIONID")) {
					jSessionID = c[i].getValue();
				}
			}
		}
		// With no matching cookie, or no cookies at all, the key is just "JSESSIONID=".
		session.put("JSESSIONID=" + jSessionID, "");
		return session;
	}
	
	public static Communicator getCommunicator() throws ServerException,
			Exception {
		// This verifier applies to every HttpsURLConnection in the JVM, not only this
		// Communicator. It accepts a host only when it equals the configured server name, ignoring
		// case.
		HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {

		public boolean verify(String hostname, SSLSession session) {
		return hostname != null
				&& hostname.equalsIgnoreCase(ScmProperties.getServerName());
		}                  }); 
		String mySSLCert = null;
		String serverID = ScmProperties.getServerId();
		ConfigManager manager = ConfigManager.getConfigManager();
		SemLocalSettings localSettings = manager.getSemLocalSettings();

		// The local settings supply the site ID, and that site's server array holds the
		// certificates of its servers.
		GUID semSiteID = new GUID(localSettings.getSiteId());
		SemSite semSite = manager.getSemSiteObject(semSiteID);
		ServerArray serverArray = semSite.getServerArray();

		// Retrieve the right cert for the localserver
		for (int j = 0; j < serverArray.getSemServerCount(); j++) {

			SemServer semServer = serverArray.getSemServer(j);
			// Server IDs are compared ignoring case, and the first match supplies the certificate
			// content.
			if (serverID.equalsIgnoreCase(semServer.getId())) {
				// same server;
				TransportServerCertificate serverCert = semServer.getOptTransportServerCertificate();
				mySSLCert = serverCert.getContent();
				break;
			}
		}

		Communicator communicator = Communicator.createInstance();

		// get the certificate
		ServerCustomSSLSocketFactory ssf = null;

		// mySSLCert stays null when no server in the array matches the local server ID.
		if (mySSLCert != null) {
			// Server trust connection
			ssf = new ServerCustomSSLSocketFactory(null, false);

			java.security.cert.X509Certificate cert = null;
			byte[] buf;
			try {
				// The stored content is converted to bytes and parsed as a single X.509
				// certificate, which the factory then uses as its trusted certificate.
				buf = Utility.toByteArray(mySSLCert);
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				cert = (java.security.cert.X509Certificate) cf
						.generateCertificate(new ByteArrayInputStream(buf));
				ssf.setTrustedCert(cert);

			} catch (java.security.cert.CertificateException ex) {
				ServerLogger.log(ex);
				// A parse failure is logged and then rethrown, so the caller gets no Communicator.
				throw ex;
			}
			communicator.setSSLSocketFactory(ssf);
		} else {
			// No certificate for this server: no server is trusted
			ssf = new ServerCustomSSLSocketFactory(false);
			communicator.setSSLSocketFactory(ssf);
		}
	
		return communicator;
	}

}
