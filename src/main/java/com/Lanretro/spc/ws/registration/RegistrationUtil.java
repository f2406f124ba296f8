package com.lanretro.spc.ws.registration;

import com.sygate.scm.common.configobject.schema.ObjReference;
import com.sygate.scm.common.configobject.schema.SemConfigRoot;
import com.sygate.scm.common.configobject.schema.SemDomain;
import com.sygate.scm.common.configobject.schema.SemDomainArray;
import com.sygate.scm.common.configobject.schema.SemLocalSettings;
import com.sygate.scm.common.configobject.schema.SemServer;
import com.sygate.scm.common.configobject.schema.SemSite;
import com.sygate.scm.common.configobject.schema.ServerArray;
import com.sygate.scm.common.configobject.schema.SpcGlobalConfig;
import com.sygate.scm.common.configobject.schema.SpcRegisterData;
import com.sygate.scm.common.configobject.schema.VersionInformation;
import com.sygate.scm.common.configobject.schema.WebServiceConfiguration;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.consolemanager.AdminCredential;
import com.sygate.scm.server.util.ScmProperties;
import com.sygate.scm.server.util.ServerException;
import com.sygate.scm.server.util.ServerLogger;
import com.sygate.scm.util.Base64Util;
import com.sygate.scm.util.ErrorMsg;
import com.sygate.scm.util.GUID;
import com.sygate.scm.util.ScmLicense;
import com.lanretro.schemas.spc.spcregistration.datatypes.VersionInfo;
import com.lanretro.schemas.spc.spcregistration.messages.faults.ObjectFactory;
import com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultInvalidArgument;
import com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultInvalidCertificate;
import com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultInvalidCredentials;
import com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultSecurity;
import com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultServerAlreadyRegistered;
import com.lanretro.schemas.spc.spcregistration.service.InvalidArgumentFault;
import com.lanretro.schemas.spc.spcregistration.service.InvalidCertificateFault;
import com.lanretro.schemas.spc.spcregistration.service.InvalidCredentialsFault;
import com.lanretro.schemas.spc.spcregistration.service.SecurityFault;
import com.lanretro.schemas.spc.spcregistration.service.ServerAlreadyRegisteredFault;
import com.lanretro.schemas.spc.spcregistration.service.ServerBusyFault;
import com.lanretro.spc.ws.session.SessionUtil;
import com.lanretro.spc.ws.util.AdminPermissions;
import com.lanretro.spc.ws.util.DomainUtil;
import com.lanretro.spc.ws.util.LogUtil;
import com.lanretro.spc.ws.util.WSProperties;
import com.lanretro.spc.ws.util.returns.SpcFault;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

public class RegistrationUtil {
	/**
	 * Created lazily by getTenantComparator on first use and reused for every later sort.
	 */
	private static Comparator<String> domainComparator = null;
	/**
	 * Collator for the JVM's default locale, so tenant names sort in locale order rather than by
	 * raw character codes.
	 */
	private static Collator myCollator = Collator.getInstance();
	/**
	 * Delimiter passed to StringTokenizer when getVersionInternal splits the server version
	 * string.
	 */
	private static String dotSeparator ="."; 

	/**
	 * Filled in by doInitialProcessing while it parses and checks the login. The catch blocks read
	 * it for audit events, so if a call fails before parsing, the audit still gets the starting
	 * values.
	 */
	private static class LoginInfo
	{
		String username="";
		String domain="";
		String domainGUID=null;
	}

	/**
	 * Logs in, checks the inputs, and records at most one SpcRegisterData per domain for this
	 * server's site. It returns this server's own transport certificate, Base64-decoded. With
	 * force set, an existing registration for the same site is replaced instead of rejected.
	 */
	public static byte[] registerSPCServer(WebServiceContext wsContext, String productInstanceID, String tenantName, VersionInfo spcVersion, byte[] spcCertificate, String spcServiceBaseURL,
			String registrationUsername, String registrationPassword, Boolean force)
					throws SecurityFault,
					InvalidArgumentFault, ServerBusyFault, ServerAlreadyRegisteredFault, InvalidCertificateFault, InvalidCredentialsFault {
		boolean login = false;

		ServerLogger.webServiceLog(Level.FINE,"Entering Registration WebMethod: registerSpcServer");
		// A null force counts as false, so later checks such as if (!force) never unbox null.
		force = (force == null) ? false : force;
		// The password is never logged. Only whether it is null shows, as "*****" or "null".
		ServerLogger.webServiceLog(Level.FINE,"Parameters "
				+ "\nProduct Instance ID: "
				+ productInstanceID
				+ "\nTenant name: " + tenantName
				+ ((spcVersion == null) ? "" : ("\nSPC VersionInfo: " + "\nProduct identifier:" + spcVersion.getProductIdentifier() + "\nProduct friendly name:" + spcVersion.getProductFriendlyName() + "" +
						"\nMajor version number:" + spcVersion.getMajorversionNumber() + "\nMinor version number:" + spcVersion.getMinorVersionNumber() +
						"\nBuild version number:" + spcVersion.getBuildVersionNumber() + "\nMaintenance version number:" + spcVersion.getMaintenanceVersionNumber() +
						"\nDescription:" + spcVersion.getDescription()))
						+ "\nRegistration Username:" + registrationUsername
						+ "\nPassword:" + ((registrationPassword == null) ? "null" : "*****")
						+ ((force == true) ? "\nForce used" : "\nForce not used")
						+ "\nCertificate " + ((spcCertificate == null)?"null":"SPC certificate is present")
				);

		LoginInfo loginInfo = new LoginInfo();
		String semServerCertificate = null;

		try {
			// Throws before login = true is set if the port, credentials or privileges are
			// rejected. In that case the finally block does not log out, because
			// doInitialProcessing has already logged out or never logged in.
			doInitialProcessing(wsContext, registrationUsername, registrationPassword, productInstanceID, loginInfo);
			login = true;

			// A blank tenant is accepted only when a single domain exists. The tenant then becomes
			// the domain parsed from the login name.
			if ((tenantName == null) || tenantName.trim().isEmpty()) {
				if (!DomainUtil.isOnlyDomain()) {
					throw(createInvalidArgumentFaultFromKey("WSException.invalidTenant"));
				}

				tenantName = loginInfo.domain;
			}

			if (spcVersion == null) {
				throw(createInvalidArgumentFaultFromKey("WSException.invalidSPCVersion"));
			}

			// An empty array is rejected the same as null, since an empty certificate would be
			// stored as an empty Base64 string.
			if ((spcCertificate == null) || (spcCertificate.length == 0)) {                
				throw(createInvalidCertificateFaultFromKey("WSException.invalidSPCCertificate"));
			}

			if ((spcServiceBaseURL == null) || spcServiceBaseURL.equals("")) {
				throw(createInvalidArgumentFaultFromKey("WSException.invalidSPCBaseURL"));
			}

			AdminCredential credential = SessionUtil.getAdminCredential(wsContext);

			SemDomain loggedinUserDomain = ConfigManager.getConfigManager().getSemDomainObject(credential.getDomainID());

			ServerLogger.webServiceLog(Level.FINEST, "Registering in User Domain:" + loggedinUserDomain.getName());

			// Registration is allowed only in the caller's own domain, compared without case. A
			// different name gets an invalid-tenant fault if no such domain exists, and a security
			// fault if it exists but is not the caller's.
			if(!loggedinUserDomain.getName().equalsIgnoreCase(tenantName)) {
				if (!SessionUtil.isValidDomain(tenantName)) {
					throw(createInvalidArgumentFaultFromKey("WSException.invalidTenant"));
				}

				throw(createSecurityFaultFromKey("WSException.registerLoggedInDomain"));
			}


			String serverID = ScmProperties.getServerId();

			SemLocalSettings localSettings = ConfigManager.getConfigManager().getSemLocalSettings();

			SemSite semSite= ConfigManager.getConfigManager().getSemSiteObject(new GUID(localSettings.getSiteId()));

			ServerArray serverArray = semSite.getServerArray();

			// Scans every server of the local site for the one whose ID matches this server's ID,
			// without case, and keeps its transport certificate. If none matches, the null check
			// below raises SEPMCertNotFound.
			for ( int j=0; j<serverArray.getSemServerCount(); j++ ) {            

				SemServer semServer=serverArray.getSemServer(j);

				if ( serverID.equalsIgnoreCase(semServer.getId())  ) {

					semServerCertificate = semServer.getOptTransportServerCertificate().getContent();
				}
			}

			if (semServerCertificate == null) {
				throw(createSecurityFaultFromKey("WSException.SEPMCertNotFound"));
			}

			Vector<SpcRegisterData> spcRegisterDataList = loggedinUserDomain.getSpcRegisterData();

			// Entries with a null value or no site ID are skipped. The first entry for this site
			// decides the outcome, whatever its product instance ID: without force it blocks
			// registration, and with force it is removed.
			for (Iterator<SpcRegisterData> iterator = spcRegisterDataList.iterator(); iterator.hasNext();) {

				SpcRegisterData spcRegisterData = iterator.next();

				if( spcRegisterData == null || spcRegisterData.getsepmLocalSiteID() == null) {
					continue;
				}

				// An entry for another site is allowed unless it carries the same product instance
				// ID. In that case the ID is taken and registration fails with a security fault.
				if( !spcRegisterData.getsepmLocalSiteID().equalsIgnoreCase(localSettings.getSiteId())){
					// the same product instance id registered with a different SEPM site is an error
					if(spcRegisterData.getProductInstanceID().equals(productInstanceID)) {

						ServerLogger.webServiceLog(Level.FINEST, "Product Instance ID already in use with different SEPM Site:"  +
								spcRegisterData.getProductInstanceID());

						throw(createSecurityFaultFromKey("WSException.ProductInstanceIDInUse") );
					}		
					continue;
				}

				// Without force, any existing registration for the local site ends the call with
				// ServerAlreadyRegisteredFault, so each domain keeps at most one registration per
				// site.
				if(!force) {

					ServerLogger.webServiceLog(Level.FINEST, "Domain is already registered:"  +
							spcRegisterData.getProductInstanceID());

					throw(createServerAlreadyRegisteredFaultFromKey("WSException.DomainRegistered"));
				}

				VersionInformation orgVi = spcRegisterData.getVersionInformation();
				// log original registration data
				ServerLogger.webServiceLog(Level.FINEST, "Original registration data: " + 
						"\nProduct instance id: " + spcRegisterData.getProductInstanceID() +
						"\nService base URL:" + spcRegisterData.getSpcServiceBaseURL() +
						"\nProduct friendly name:" + orgVi.getProductFriendlyName() +
						"\nProduct identifier:" + orgVi.getProductIdentifier() +
						"\nMajor version no:" + orgVi.getMajorVersionNumber() +
						"\nMinor version no:" + orgVi.getMinorVersionNumber() +
						"\nBuild version no:" + orgVi.getBuildVersionNumber());
				
				// Removes the old entry before the new one is added below. The break that follows
				// stops the iteration at once, after this single removal.
				loggedinUserDomain.removeSpcRegisterData(spcRegisterData);

				ServerLogger.webServiceLog(Level.FINEST, "Domain is already registered but using force registration: "  +
						spcRegisterData.getProductInstanceID());
				break;            
			}


			// The new entry is built from the request: local site ID, product instance ID, tenant,
			// version fields and the certificate. The maintenance number and description of
			// VersionInfo are logged above but not copied into VersionInformation.
			SpcRegisterData spcRegisterData = new SpcRegisterData();

			spcRegisterData.setsepmLocalSiteID(localSettings.getSiteId());
			spcRegisterData.setProductInstanceID(productInstanceID);
			spcRegisterData.setTenantName(tenantName);
			spcRegisterData.setOptshouldEncode(false);

			VersionInformation vi = new VersionInformation();

			vi.setBuildVersionNumber(spcVersion.getBuildVersionNumber());
			vi.setMajorVersionNumber(spcVersion.getMajorversionNumber());
			vi.setMinorVersionNumber(spcVersion.getMinorVersionNumber());
			vi.setProductFriendlyName(spcVersion.getProductFriendlyName());
			vi.setProductIdentifier(spcVersion.getProductIdentifier());

			spcRegisterData.setVersionInformation(vi);

			// The certificate arrives as raw bytes and is stored as a Base64 string.
			spcRegisterData.setSpcCertificate(Base64Util.encodeString(spcCertificate));
			spcRegisterData.setSpcServiceBaseURL(spcServiceBaseURL);

			final boolean isSysAdmin = credential.isSysAdmin();
			// Records whether a system admin made this registration, taken from the credential of
			// the session opened by doInitialProcessing.
			spcRegisterData.setSysAdminRegistered(isSysAdmin);
			loggedinUserDomain.addSpcRegisterData(spcRegisterData);

			// Persists the domain with the removed and added entries. Until this call, the changes
			// exist only on the in-memory SemDomain object.
			ConfigManager.getConfigManager().updateSemDomainObject( loggedinUserDomain, new GUID(loggedinUserDomain.getId()), null, "Merge");

			ServerLogger.webServiceLog(Level.FINEST, "Registered SPC server " + productInstanceID + " to domain " + loggedinUserDomain.getName());
			LogUtil.auditWSSuccessEvent(credential, 20481, 
					(force ? "WSSuccessEvent.forceRegisterSPCServer" : "WSSuccessEvent.registerSPCServer" ),spcVersion.getProductFriendlyName() );

			// The site stores the server certificate as Base64 text, so it is decoded back to
			// bytes for the caller.
			return(Base64Util.decode(semServerCertificate));
		} catch (Exception e) {
			ServerLogger.webServiceLog(e);
			// loginInfo may still hold its starting values if parsing never ran, so the audit then
			// has an empty user name and null domain GUID.
			LogUtil.auditWSErrorEvent(loginInfo.username, loginInfo.domainGUID, 20481, e.getMessage(), "WSFailureEvent.registerSPCServer");
			// Declared fault types are rethrown unchanged. Any other exception, including
			// IOException, ServerException and ServerBusyFault, becomes a SecurityFault whose
			// detail and message both carry the original message.
			if (e instanceof InvalidArgumentFault ) {throw (InvalidArgumentFault) e;}
			else if (e instanceof InvalidCertificateFault ){
				throw (InvalidCertificateFault) e;
			}
			else if (e instanceof ServerAlreadyRegisteredFault ) {
				throw (ServerAlreadyRegisteredFault) e;
			}
			else if (e instanceof InvalidCredentialsFault ){
				throw (InvalidCredentialsFault) e;
			}
			else if (e instanceof SecurityFault) { throw (SecurityFault) e;}
			else if ((e instanceof IOException) || (e instanceof ServerException)) {
				throw(createSecurityFault(e.getMessage(),e.getMessage()));
			}
			else {
				throw(createSecurityFault(e.getMessage(),e.getMessage()));
			}
		} finally {
			// Logs out only if doInitialProcessing returned. A logout failure is logged and
			// swallowed so it cannot replace the method's result or fault.
			if (login) { 
				try { 
					SessionUtil.logout_current_session(wsContext); 
				} catch (SpcFault f) {
					ServerLogger.webServiceLog(f);					
				}
			}

			ServerLogger.webServiceLog(Level.INFO,"Exiting Registration WebMethod: registerSpcServer. Product instance Id: " + productInstanceID);
		}
	}    
	
	/**
	 * True when the admin, checked against the credential's domain ID, has admin privilege.
	 * doInitialProcessing uses it as the fallback when the caller is not a system admin.
	 */
	public static boolean isDomainAdmin(AdminCredential credential)
	{
		AdminPermissions adminPermissions = new AdminPermissions(  credential.getDomainID(), credential.admin.getId(), false);
		return adminPermissions.hasAdminPrivelege();
	}    

	/**
	 * Removes this site's registration from the caller's domain, but only if its product instance
	 * ID matches exactly. If there is no entry for this site, it fails with NoRegistrationData.
	 */
	public static void unRegisterSPCServer(WebServiceContext wsContext, String productInstanceId, String registrationUsername, String registrationPassword) throws InvalidArgumentFault, SecurityFault, ServerBusyFault, InvalidCredentialsFault {
		boolean login = false;
		AdminCredential credential = null;
		LoginInfo loginInfo;

		ServerLogger.webServiceLog(Level.FINE,"Enter Method: unRegisterSPCServer");        
		ServerLogger.webServiceLog(Level.FINE,"Parameters" + 
				"\nProduct Instance ID: " + productInstanceId + 
				"\nUsername:" + registrationUsername + 
				"\nPassword:" + ((registrationPassword == null) ? null :"*****"));  

		// Stays null only until the first line of the try. If that construction itself failed, the
		// catch block would dereference null.
		loginInfo = null;
		try {
			loginInfo = new LoginInfo();
			doInitialProcessing(wsContext, registrationUsername, registrationPassword, productInstanceId, loginInfo);
			ServerLogger.webServiceLog(Level.FINEST, "Registration login complete");
			credential = SessionUtil.getAdminCredential(wsContext);    
			login = true;

			SemDomain semDomain = ConfigManager.getConfigManager().getSemDomainObject(credential.getDomainID());
			ServerLogger.webServiceLog(Level.FINEST, "User Domain Loggedin:" + semDomain.getName());

			SemLocalSettings localSettings = ConfigManager.getConfigManager().getSemLocalSettings();

			// Only the first entry whose site ID matches the local site is considered. A different
			// product instance ID there is an invalid argument, not a search for another entry.
			for ( int i = 0 ; i < semDomain.getSpcRegisterDataCount(); i++ ) {        
				SpcRegisterData spcRegisterData = semDomain.getSpcRegisterData(i); 

				if( spcRegisterData == null || spcRegisterData.getsepmLocalSiteID() == null || !spcRegisterData.getsepmLocalSiteID().equalsIgnoreCase(localSettings.getSiteId())){
					continue;
				}

				if( !spcRegisterData.getProductInstanceID().equals(productInstanceId)) {
					throw(createInvalidArgumentFaultFromKey("WSException.invalidProductInstanceID"));
				}

				// Removal, persistence and the success audit happen together, and then the method
				// returns. Any later entries are never examined.
				semDomain.removeSpcRegisterData(spcRegisterData);

				ConfigManager.getConfigManager().updateSemDomainObject( semDomain, new GUID(semDomain.getId()), null, "Merge");
				LogUtil.auditWSSuccessEvent(credential, 20481, "WSSuccessEvent.unRegisterSPCServer",spcRegisterData.getVersionInformation().getProductFriendlyName());

				return;       
			}

			throw(createSecurityFaultFromKey("WSException.NoRegistrationData"));
		}

		catch(Exception e) {
			ServerLogger.webServiceLog(e);
			LogUtil.auditWSErrorEvent(loginInfo.username, loginInfo.domainGUID, 20481, e.getMessage(), "WSFailureEvent.unRegisterSPCServer");
			// The order of these instanceof tests decides the branch when an exception matches
			// more than one type. For an SpcFault, the detail's own fault description is preferred
			// over the exception message, when it is non-empty.
			if (e instanceof InvalidCredentialsFault ) {throw (InvalidCredentialsFault) e;}
			else if (e instanceof SpcFault) {
				String faultDesc = e.getMessage();
				SpcFault spcFault = (SpcFault)e;
				if ((spcFault.getFaultInfo() != null) && (null != spcFault.getFaultInfo().getFaultDescription()) && !spcFault.getFaultInfo().getFaultDescription().isEmpty()) {
					faultDesc = spcFault.getFaultInfo().getFaultDescription();
				}
				throw(createSecurityFault(e.getMessage(), faultDesc));
			}
			else if (e instanceof InvalidArgumentFault ) {throw (InvalidArgumentFault) e;}
			else if (e instanceof ServerException) {
				throw(createSecurityFault(e.getMessage(),e.getMessage()));
			}
			else {
				throw(createSecurityFault(e.getMessage(),e.getMessage()));
			}
		} finally {
			if (login) { 
				try { 
					SessionUtil.logout_current_session(wsContext); 
				} catch (SpcFault f) {
					ServerLogger.webServiceLog(f);					
				}
			}

			ServerLogger.webServiceLog(Level.INFO,"Exiting Registration WebMethod: unregisterSpcServer. Product instance Id: " + productInstanceId);
		}    
	}    

	/**
	 * Returns the version only when the stored network-discovery setting is zero or absent. Any
	 * other value sends an HTTP 404 text response through the servlet and returns null.
	 */
	public static com.lanretro.schemas.spc.spcdiscovery.datatypes.VersionInfo getVersionInfo(WebServiceContext wsContext) throws SpcFault {
		ServerLogger.webServiceLog(Level.FINEST, "Enter Method: getVersionInfo");
		int discoveryAllowed = 0;
		com.lanretro.schemas.spc.spcdiscovery.datatypes.VersionInfo vi = null;
		try {
			ConfigManager manager = ConfigManager.getConfigManager();
			SemConfigRoot semConfigRoot = manager.getSemConfigRootObject();

			// Both the optional global config and its web service configuration must exist.
			// Otherwise discoveryAllowed stays 0 and the version is returned.
			if( semConfigRoot.getOptSpcGlobalConfig() != null && 
					semConfigRoot.getOptSpcGlobalConfig().getWebServiceConfiguration() != null ) {

				SpcGlobalConfig spcGlobalCOnfigObj = semConfigRoot.getOptSpcGlobalConfig(); 

				WebServiceConfiguration webServiceConfiguration = spcGlobalCOnfigObj.getWebServiceConfiguration();

				discoveryAllowed = webServiceConfiguration.getNetworkDiscovery();
			}

			if(discoveryAllowed == 0) {
				vi = getVersionInternal();
			}

			else {
				MessageContext mc = wsContext.getMessageContext();
				// Uses the raw servlet response from the JAX-WS message context to answer with a
				// plain HTTP error instead of a SOAP body.
				HttpServletResponse resp = (HttpServletResponse) mc.get(MessageContext.SERVLET_RESPONSE);
				resp.setContentType("text/plain");

				resp.sendError(HttpServletResponse.SC_NOT_FOUND, "This webmethod GetVersionInfo is not available.");
			}
		}
		catch(Exception e) {
			ServerLogger.webServiceLog(e);

			throw new SpcFault(e);
		}

		ServerLogger.webServiceLog(Level.FINEST, "Exit Method: getVersionInfo");
		return vi;
	}    


	/**
	 * Builds a VersionInfo from this server's site name, licensed product name and dotted version
	 * string. Any exception on the way, including a version part that is not a number, is logged
	 * and wrapped in SpcFault.
	 */
	public static com.lanretro.schemas.spc.spcdiscovery.datatypes.VersionInfo getVersionInternal() throws SpcFault {
		ServerLogger.webServiceLog(Level.FINE, "Enter Method: getVersionInternal");
		com.lanretro.schemas.spc.spcdiscovery.datatypes.VersionInfo vi = null;   
		try  {
			ConfigManager manager = ConfigManager.getConfigManager();

			SemLocalSettings sls = manager.getSemLocalSettings();

			SemSite site = manager.getSemSiteObject(new GUID(sls.getSiteId()));

			String productIdentifier = WSProperties.getProductIdentifier();    
			vi = new com.lanretro.schemas.spc.spcdiscovery.datatypes.VersionInfo();          
			vi.setDescription(site.getName());
			ScmLicense license = new ScmLicense(ScmProperties.getProductType());
			String productFriendlyName = null;

			// Three configured product names map to fixed friendly names. The first comparison
			// ignores case and the other two are exact. Any other license name is used as it is.
			if(WSProperties.getSavProduct().equalsIgnoreCase(license.getProductName())) {
				productFriendlyName = "Symantec Endpoint Protection Manager (SEP)";
			}    
			else if(WSProperties.getSnacProduct().equals(license.getProductName())) {
				productFriendlyName = "Symantec Endpoint Protection Manager (SNAC)";
			}
			else if(WSProperties.getAllProduct().equals(license.getProductName())) {
				productFriendlyName = "Symantec Endpoint Protection Manager (SEP & SNAC)";
			}
			else {
				productFriendlyName = license.getProductName();
			}

			vi.setProductFriendlyName(productFriendlyName);
			vi.setProductIdentifier(productIdentifier);
			// Splits the version on dots into at most four slots in the order major, minor,
			// maintenance, build. A fifth part would overflow the four-slot array, and the
			// resulting exception is wrapped as SpcFault by the catch.
			StringTokenizer tokens = new StringTokenizer(ScmProperties.getServerVersion() , dotSeparator );
			String []versionarr = new  String[4];
			int count = 0;
			while (tokens.hasMoreTokens()) {
				String next = tokens.nextToken();         
				versionarr[count] = next; 
				count++;
			}
			vi.setMajorversionNumber( versionarr[0] != null ? Integer.parseInt(versionarr[0]) : 0 );
			vi.setMinorVersionNumber( versionarr[1] != null ? Integer.parseInt(versionarr[1]) : 0);
			vi.setBuildVersionNumber( versionarr[3] != null ? Integer.parseInt(versionarr[3]) : 0);
			vi.setMaintenanceVersionNumber( versionarr[2] != null ? Integer.parseInt(versionarr[2]) : 0);
			return vi;
		}
		catch(Exception e) {
			ServerLogger.webServiceLog(e);       
			throw new SpcFault(e);
		}
		finally {
			ServerLogger.webServiceLog(Level.FINE, "Exit Method: getVersionInternal");
		}    
	}

	
	/**
	 * Returns domain names sorted by the tenant comparator. A system admin gets every domain in
	 * the config root, and any other admin gets only their own domain.
	 */
	public static List<String> getTenantList(WebServiceContext wsContext, String username, String password) throws SecurityFault, ServerBusyFault, InvalidCredentialsFault {
		ServerLogger.webServiceLog(Level.FINE, "Enter Method: getTenantList");
		ServerLogger.webServiceLog(Level.FINE,"Parameters " + "\nUsername:" + username + "\nPassword:" +
				((password == null) ? "null" : "*****"));

		List<String> tenantList = new ArrayList<String>();
		LoginInfo loginInfo = null;
		boolean login = false;

		try {
			loginInfo = new LoginInfo();
			// "temp" is passed only so the product instance ID check in doInitialProcessing
			// passes, since listing tenants involves no product instance.
			doInitialProcessing( wsContext,  username,  password, "temp", loginInfo);            
			login = true;

			AdminCredential credential = SessionUtil.getAdminCredential(wsContext);

			if ( !credential.isSysAdmin() ) {
				SemDomain loggedinUserDomain = ConfigManager.getConfigManager().getSemDomainObject(credential.getDomainID());
				tenantList.add(loggedinUserDomain.getName());
			}
			else {
				SemConfigRoot semConfigRoot = ConfigManager.getConfigManager().getSemConfigRootObject();
				SemDomainArray domainArray = semConfigRoot.getSemDomainArray();

				// Null references and domains that cannot be loaded are skipped, so the list may
				// be shorter than the reference count.
				for (int i = 0; i < domainArray.getObjReferenceCount(); i++) {
					ObjReference reference = domainArray.getObjReference(i);
					if (reference != null) {
						SemDomain semDomain = ConfigManager.getConfigManager().getSemDomainObject(new GUID(reference.getTargetId()));   

						if ( semDomain != null) {
							tenantList.add(semDomain.getName());
						}
					}
				}
			}  
			Collections.sort( tenantList, getTenantComparator() );
			LogUtil.auditWSSuccessEvent(credential, 20481, "WSSuccessEvent.getTenantList");
			return(tenantList);
		} catch (Exception e) {
			ServerLogger.webServiceLog(e);
			LogUtil.auditWSErrorEvent(loginInfo.username, loginInfo.domainGUID, 20481, e.getMessage(), "WSFailureEvent.getTenantList");
			if (e instanceof InvalidCredentialsFault ) {throw (InvalidCredentialsFault) e;}
			else if (e instanceof SecurityFault) {
				throw (SecurityFault) e;
			}
			else if (e instanceof InvalidArgumentFault ) {
				// For an InvalidArgumentFault, the non-empty value of the detail's JAXB fault
				// description is preferred over the exception message, and the fault is rethrown
				// as a SecurityFault.
				String faultDesc = e.getMessage();
				InvalidArgumentFault invalidArgFault = (InvalidArgumentFault)e;
				if ((invalidArgFault.getFaultInfo() != null) && (null != invalidArgFault.getFaultInfo().getFaultDescription()) &&
						!invalidArgFault.getFaultInfo().getFaultDescription().getValue().isEmpty())
				{
					faultDesc = invalidArgFault.getFaultInfo().getFaultDescription().getValue();
				} 
				throw(createSecurityFault(e.getMessage(), faultDesc));
			}
			else {
				throw(createSecurityFault(e.getMessage(),e.getMessage()));
			}
		} finally {
			if (login) { 
				try { 
					SessionUtil.logout_current_session(wsContext); 
				} catch (SpcFault f) {
					ServerLogger.webServiceLog(f);					
				}
			}
			// Runs on failure too, so the logged count is then the number of names gathered before
			// the exception.
			ServerLogger.webServiceLog(Level.FINE,"Exiting WebMethod: getTenantList: No of Tenants " + tenantList.size());
		}
	}        

	/**
	 * Orders null names before non-null ones, and two nulls as equal. Non-null names are compared
	 * with the default-locale Collator.
	 */
	private static Comparator<String> getTenantComparator() {

		if (domainComparator == null) {
			domainComparator = new Comparator<String>() {

				@Override
				public int compare(String s1, String s2) {
					if (s1 == null && s2 == null) {
						return(0);
					} else if (s1 != null && s2 == null) {
						return(1);
					} else if (s1 == null && s2 != null) {
						return(-1);
					} else {
						return(myCollator.compare(s1, s2));
					}
				}
			};
		}
		return domainComparator;
	}

	/**
	 * Must run before any work that needs a session. It validates the inputs in a fixed order,
	 * logs the session in, and leaves it logged in only for system or domain admins. The username
	 * is checked before it is split, and the domain is resolved before the audit GUID is set.
	 */
	private static void doInitialProcessing(WebServiceContext wsContext, String registrationUsername, String registrationPassword, String productInstanceId, LoginInfo loginInfo)
			throws SecurityFault, InvalidArgumentFault, SpcFault, InvalidCredentialsFault {
		int idx = -1;
		SemDomain semDomain = null;

		if ( ((registrationUsername == null) || registrationUsername.trim().isEmpty()) ) {
			throw(createInvalidCredentialsFaultFromKey("WSException.invalidUsernamePassword"));
		}

		// "corp\alice" gives domain "corp" and user "alice", split at the first backslash. A name
		// without a backslash keeps domain at its starting value, and DomainUtil.getValidDomain
		// then resolves it.
		idx = registrationUsername.indexOf('\\');

		if (idx < 0) {
			loginInfo.username = registrationUsername;
		}

		if ((idx >= 0) && (idx < registrationUsername.length()+1)) {
			loginInfo.domain = registrationUsername.substring(0,idx);
			loginInfo.username = registrationUsername.substring(idx + 1);
		}

		loginInfo.domain = DomainUtil.getValidDomain(loginInfo.domain);
		if (loginInfo.domain == null) {
			throw(createInvalidCredentialsFaultFromKey("WSException.invalidDomain"));
		}

		// domainGUID is set only if the domain object is found. It stays null otherwise, and it is
		// used only for audit events.
		semDomain = DomainUtil.getSemDomainObject(loginInfo.domain);

		if (semDomain != null) {
			loginInfo.domainGUID = semDomain.getId();
		}

		// Runs before any login, so requests on another port are rejected without a session ever
		// being opened.
		checkWSPort(wsContext);

		// Ends any session already bound to this context, so the login below starts fresh under
		// the given credentials.
		if (SessionUtil.isValidSession(wsContext)) {
			SessionUtil.logout_current_session(wsContext);
		}

		if ((productInstanceId == null) || productInstanceId.trim().isEmpty() ) {
			throw(createInvalidArgumentFaultFromKey("WSException.invalidProductInstanceID"));           
		}

		if ( ( (registrationPassword == null) || registrationPassword.trim().isEmpty() )
				) {
			throw(createInvalidCredentialsFaultFromKey("WSException.invalidUsernamePassword"));           
		}

		try {
			// On a failed login, the text after the first colon of the message has its last two
			// characters dropped (counted before trimming), is parsed, and is masked to its low 16
			// bits. For example, " 65537X" becomes "65537", and 65537 & 0xffff gives 1 for the
			// ErrorMsg lookup. If the message is null, nothing is rethrown and execution goes on
			// to the privilege check.
			SessionUtil.login_current_session(wsContext,loginInfo.username, registrationPassword, loginInfo.domain);
		} 
		catch (SpcFault e) {
			ServerLogger.webServiceLog(e);
			String faultDescription = ((e.getFaultInfo() != null) && (e.getFaultInfo().getFaultDescription() != null)) ? e.getFaultInfo().getFaultDescription() : e.getMessage();
			if (e.getMessage() != null) {
				String[] errTokenArray = e.getMessage().split(":");
				String errCode = errTokenArray[1].trim().substring(0,errTokenArray[1].length()-2);
				int errCodeInt = (Integer.parseInt(errCode)) & 0xffff;
				String errMessage = ErrorMsg.getMessage(errCodeInt);
				throw(createInvalidCredentialsFault(errMessage, faultDescription));
			}
		}

		// Only system admins or domain admins may continue; the session is logged out before this
		// throws, since callers only log out if this method returned.
		AdminCredential credential = SessionUtil.getAdminCredential(wsContext);

		if ( !credential.isSysAdmin() && !isDomainAdmin( credential ) ) {
			try {
				SessionUtil.logout_current_session(wsContext);
			} catch (SpcFault f) {
				ServerLogger.webServiceLog(f);
			}
			throw(createSecurityFaultFromKey("WSException.insufficientUserPrivileges"));
		}
	}

	/**
	 * A new ObjectFactory is created on every call. The factories below call this one or more
	 * times per fault.
	 */
	private static ObjectFactory createSpcObjectFactory() {
		return( new ObjectFactory());
	}        

	/**
	 * Each ...FromKey factory follows the same pattern: the fault detail gets the localized text
	 * for the key, and the exception message gets the English text.
	 */
	public static InvalidArgumentFault createInvalidArgumentFaultFromKey(String sMsgKey) {
		ObjectFactory faultFactory = createSpcObjectFactory();
		SpcFaultInvalidArgument detail = faultFactory.createSpcFaultInvalidArgument();

		detail.setFaultName(faultFactory.createSpcFaultInvalidArgumentFaultName(WSProperties.getFaultNameInvalidArgument()) );
		detail.setFaultDescription(faultFactory.createSpcFaultInvalidArgumentFaultDescription(LogUtil.getDescriptionMsg(sMsgKey)));
		return(new InvalidArgumentFault(LogUtil.getDescriptionMsgEnglish(sMsgKey),detail));
	}


	public static SecurityFault createSecurityFaultFromKey(String sMsgKey) {
		SpcFaultSecurity detail = createSpcObjectFactory().createSpcFaultSecurity();
		detail.setFaultName(createSpcObjectFactory().createSpcFaultSecurityFaultName(WSProperties.getFaultNameSecurity()));
		detail.setFaultDescription(createSpcObjectFactory().createSpcFaultSecurityFaultDescription(LogUtil.getDescriptionMsg(sMsgKey)));
		return( new SecurityFault(LogUtil.getDescriptionMsgEnglish(sMsgKey),detail));
	}

	/**
	 * The parameters cross over: message becomes the detail's fault description, and
	 * faultDescription becomes the exception's message.
	 */
	public static SecurityFault createSecurityFault(String message, String faultDescription) {
		SpcFaultSecurity detail = createSpcObjectFactory().createSpcFaultSecurity();
		detail.setFaultName(createSpcObjectFactory().createSpcFaultSecurityFaultName(WSProperties.getFaultNameSecurity()));
		detail.setFaultDescription(createSpcObjectFactory().createSpcFaultSecurityFaultDescription(message));
		return( new SecurityFault(faultDescription, detail));
	}

	public static ServerAlreadyRegisteredFault createServerAlreadyRegisteredFaultFromKey(String sMsgKey) {
		SpcFaultServerAlreadyRegistered detail = 
				createSpcObjectFactory().createSpcFaultServerAlreadyRegistered();

		detail.setFaultName(
				createSpcObjectFactory().createSpcFaultServerAlreadyRegisteredFaultName(
						WSProperties.getFaultNameServerAlreadyRegister()));

		detail.setFaultDescription(
				createSpcObjectFactory().createSpcFaultServerAlreadyRegisteredFaultDescription(
						LogUtil.getDescriptionMsg(sMsgKey)));

		return( new ServerAlreadyRegisteredFault(LogUtil.getDescriptionMsgEnglish(sMsgKey),detail));
	}

	public static InvalidCredentialsFault createInvalidCredentialsFaultFromKey(String sMsgKey) {
		ObjectFactory faultFactory = createSpcObjectFactory();
		SpcFaultInvalidCredentials detail = faultFactory.createSpcFaultInvalidCredentials();

		detail.setFaultName(faultFactory.createSpcFaultInvalidCredentialsFaultName(WSProperties.getFaultNameInvalidCredentials()));
		detail.setFaultDescription(faultFactory.createSpcFaultInvalidCredentialsFaultDescription(LogUtil.getDescriptionMsg(sMsgKey)));
		return(new InvalidCredentialsFault(LogUtil.getDescriptionMsgEnglish(sMsgKey),detail));
	}

	/**
	 * The exception message and detail description are given directly rather than looked up by
	 * key. doInitialProcessing uses this for login failures translated through ErrorMsg.
	 */
	public static InvalidCredentialsFault createInvalidCredentialsFault(String message, String faultDescription) {
		ObjectFactory faultFactory = createSpcObjectFactory();
		SpcFaultInvalidCredentials detail = faultFactory.createSpcFaultInvalidCredentials();

		detail.setFaultName(faultFactory.createSpcFaultInvalidCredentialsFaultName(WSProperties.getFaultNameInvalidCredentials()));
		detail.setFaultDescription(faultFactory.createSpcFaultInvalidCredentialsFaultDescription(faultDescription));
		return(new InvalidCredentialsFault(message, detail));
	}

	public static InvalidCertificateFault createInvalidCertificateFaultFromKey(String sMsgKey) {
		ObjectFactory faultFactory = createSpcObjectFactory();
		SpcFaultInvalidCertificate detail = faultFactory.createSpcFaultInvalidCertificate();

		detail.setFaultName(faultFactory.createSpcFaultInvalidCertificateFaultName(WSProperties.getFaultNameInvalidCertificate()));
		detail.setFaultDescription(faultFactory.createSpcFaultInvalidCertificateFaultDescription(LogUtil.getDescriptionMsg(sMsgKey)));
		return(new InvalidCertificateFault(LogUtil.getDescriptionMsgEnglish(sMsgKey),detail));
	}


	/**
	 * Verifies that the http request was received on the web services port.
	 * @param wsContext The <code><b>WsContext</b></code> of the request.
	 * @throws SpcFault if the request did not arrive on the web services port.
	 */
	public static void checkWSPort(WebServiceContext wsContext) throws SpcFault {
		MessageContext messageContext;
		HttpServletRequest request;
		boolean isWSPort = false;

		// Reads the servlet request from the JAX-WS message context to learn which local port the
		// request arrived on.
		messageContext = wsContext.getMessageContext();
		request = (HttpServletRequest)messageContext.get(MessageContext.SERVLET_REQUEST);
		int serverPort = request.getServerPort();
		// Any exception while reading the configured port is logged and swallowed, which leaves
		// isWSPort false, so the request is refused below.
		try {
			int wsPort = WSProperties.getWebServicesPort();
			if(wsPort == serverPort){
				isWSPort = true;
			}
		}catch (NumberFormatException nfe) {
			ServerLogger.webServiceLog(nfe);
		}catch (Exception e) {
			ServerLogger.webServiceLog(e);
		}
		if (!isWSPort) {
			throw new SpcFault("WSException.OperationNotAllowed");
		}
	}
}
