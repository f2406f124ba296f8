/*
 * Reads and updates the per-domain flag that says whether web service responses are encoded, and
 * offers UTF-8 URL encoding and decoding helpers. Both flag methods resolve the caller's domain
 * the same way. They use the domainId session attribute if present, and otherwise the domain of
 * the session's admin credential. The flag lives on the domain's registration entries whose site
 * id matches the local site id. Reads go through the read-only config manager, while
 * publishSPCSettings passes writes to updateSPCSettings, which uses the writable one.
 */
package com.lanretro.spc.ws.util;

import com.sygate.scm.common.configobject.schema.ObjReference;
import com.sygate.scm.common.configobject.schema.SemConfigRoot;
import com.sygate.scm.common.configobject.schema.SemDomain;
import com.sygate.scm.common.configobject.schema.SemDomainArray;
import com.sygate.scm.common.configobject.schema.SemLocalSettings;
import com.sygate.scm.common.configobject.schema.SpcRegisterData;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.consolemanager.AdminCredential;
import com.sygate.scm.server.util.ServerException;
import com.sygate.scm.server.util.ServerLogger;
import com.sygate.scm.util.GUID;
import com.lanretro.schemas.spc.spcapplication.service.InvalidCertificateFault;
import com.lanretro.spc.ws.session.SessionUtil;
import com.lanretro.spc.ws.statelessfeeds.StatelessFeedsUtil;
import com.lanretro.spc.ws.util.returns.BadArgumentFault;
import com.lanretro.spc.ws.util.returns.InvalidSessionFault;
import com.lanretro.spc.ws.util.returns.SpcFault;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

public class WebServiceUtil {

	public static final String SESSION_BASED_LOGIN = "isSessionBasedLogin";
	/**
	 * This method returns the flag value that if SPC webservice response should be encoded
	 * @param webServiceContext
	 * @throws ServerException
	 * @throws InvalidSessionFault
	 * @return boolean
	 */
	public static boolean isEncodingAllowed(WebServiceContext webServiceContext) throws ServerException,InvalidSessionFault{
		boolean isEncodingAllowed = false;
		
		SemDomain semDomain = null;
		MessageContext mctx = webServiceContext.getMessageContext();
		// getSession() creates a session when the request has none, so the attributes read below
		// are then simply null.
		HttpServletRequest req = (HttpServletRequest) mctx.get(MessageContext.SERVLET_REQUEST);
		AdminCredential adminCredential = SessionUtil.getAdminCredential(webServiceContext);
		String domainId=(String) req.getSession().getAttribute("domainId");
		HttpSession  session = req.getSession();
		Boolean isSessionBasedLogin= (Boolean)session.getAttribute("sessionBasedLogin");
		if(isSessionBasedLogin !=null && isSessionBasedLogin){
			//session based logins always allow encoding
			return true;
		}
			// The session's domainId takes precedence, and the admin credential is needed only
			// when that attribute is absent.
			if( domainId !=null){
				semDomain = ConfigManager.getReadonlyConfigManager().getSemDomainObject(new GUID(domainId));
			} else{
				if (adminCredential == null)
					throw new InvalidSessionFault("WSException.invalidSession");
				else
					semDomain = ConfigManager.getReadonlyConfigManager().getSemDomainObject(adminCredential.getDomainID());

			}
			// An unknown domain, or one with no registration list, yields false rather than a
			// fault.
			if( null != semDomain){
				Vector<SpcRegisterData> spcRegisterDataList = semDomain.getSpcRegisterData();
				if(null != spcRegisterDataList){
					SemLocalSettings semLocalSettings = ConfigManager.getReadonlyConfigManager().getSemLocalSettings();
					// Every entry is checked: if several site ids match, the last one's flag is
					// returned, and with none matching the result stays false.
					for( int j = 0; j < spcRegisterDataList.size(); j++)
					{
						SpcRegisterData data = spcRegisterDataList.get(j);
						if(data.getsepmLocalSiteID().equalsIgnoreCase(semLocalSettings.getSiteId())){
							isEncodingAllowed = data.getOptshouldEncode();
					}
				}
			}
		}
		
		return isEncodingAllowed;
	}
	
	/**
	 * Publish the ShouldEncode flag of SPC webservice responses for SPC Registration 
	 * @param webServiceContext
	 * @param shouldEncode
	 * @throws SpcFault
	 * @throws InvalidSessionFault
	 * @throws InvalidCertificateFault
	 */
	public static void publishSPCSettings(WebServiceContext webServiceContext,Boolean shouldEncode) throws SpcFault, InvalidCertificateFault,InvalidSessionFault {
		try {
			// The certificate check comes first, so a bad certificate is reported before any
			// session or domain lookup. A stored message key is preferred over the stored message
			// text.
			if (SessionUtil.isInvalidCertificateFault(webServiceContext)) {
				if (SessionUtil.getInvalidCertificateMessageKey(webServiceContext) == null)
					throw StatelessFeedsUtil.createInvalidCertificateFault(SessionUtil.getInvalidCertificateMessage(webServiceContext));
				else
					throw StatelessFeedsUtil
							.createInvalidCertificateFaultFromKey(SessionUtil.getInvalidCertificateMessageKey(webServiceContext));
			}
			SemDomain semDomain  = null;
			AdminCredential adminCredential = SessionUtil.getAdminCredential(webServiceContext);
			MessageContext mctx = webServiceContext.getMessageContext();	
			HttpServletRequest req = (HttpServletRequest) mctx.get(MessageContext.SERVLET_REQUEST);
			String domainId= null;
			if( req.getSession().getAttribute("domainId") !=null)
				domainId=(String) req.getSession().getAttribute("domainId");
		
			if( domainId !=null){
				semDomain = ConfigManager.getReadonlyConfigManager().getSemDomainObject(new GUID(domainId));
			}
			else{
			if (adminCredential == null)
				throw new InvalidSessionFault("WSException.invalidSession");
			else
				semDomain = ConfigManager.getReadonlyConfigManager().getSemDomainObject(adminCredential.getDomainID());
			}
			// Unlike isEncodingAllowed, a missing domain here is a fault.
			if (semDomain == null)	
				throw new SpcFault("WSException.noAssociatedDomainFound");

			HttpSession  session = req.getSession();
			Boolean isSessionBasedLogin= (Boolean)session.getAttribute("sessionBasedLogin");
			// Session-based logins, which isEncodingAllowed treats as always allowing encoding,
			// are refused here with the no-registration fault. This happens only after the domain
			// has been resolved.
			if(isSessionBasedLogin !=null && isSessionBasedLogin){
			throw new SpcFault("WSException.NoRegistrationData");
			}
			// shouldEncode is unboxed for the boolean parameter, so a null value throws
			// NullPointerException, which the final catch wraps in SpcFault.
			updateSPCSettings(semDomain, shouldEncode);
		} catch (InvalidSessionFault e) {
			throw e;
		} catch (ServerException e) {
			throw new SpcFault(e);
		} catch (InvalidCertificateFault e) {
			throw e;
		} catch (SpcFault e) {
			throw e;
		} catch (Exception e) {
			throw new SpcFault(e);
		}
	}
	
	/**
	 * Null comes back as null; otherwise the input is form-encoded in UTF-8, so a b&c becomes
	 * a+b%26c.
	 */
	public static String encodeString(String input) throws UnsupportedEncodingException{
		String encoded=input;
		if(input!=null)
			encoded = URLEncoder.encode(input, "UTF-8");
		
		return encoded;
	}
	
	/**
	 * Reverses encodeString, turning a+b%26c back into a b&c. URLDecoder throws
	 * IllegalArgumentException for a malformed escape such as %zz.
	 */
	public static String decodeString(String input) throws UnsupportedEncodingException{
		String decoded=input;
		if(input!=null)
			decoded = URLDecoder.decode(input, "UTF-8");
		
		return decoded;
	}
	
	/**
	 * With a non-blank badArgumentKey, any decoding exception is logged and replaced by a
	 * BadArgumentFault carrying that key. With a null or whitespace-only key, the original
	 * exception is rethrown. For example, %zz with a non-blank key yields a BadArgumentFault.
	 */
	public static String decodeString(String input,String badArgumentKey) throws Exception {
		try {
		   return decodeString(input);
		} catch (Exception e) {
			if (badArgumentKey != null && badArgumentKey.trim().length() != 0) {
				ServerLogger.webServiceLog(e);
			    throw new BadArgumentFault(badArgumentKey);
			}else
				throw e;
		}
	}

	/**
	 * Finds the target by walking every domain reference in the config root and comparing names,
	 * not ids, with the given domain. Null references and lookups that return null are skipped.
	 * Each registration entry whose site id matches the local one, ignoring case, gets the new
	 * flag and triggers its own Merge update of the reloaded domain. No matching entry anywhere
	 * throws the no-registration fault.
	 */
	public static void updateSPCSettings(SemDomain domain , boolean shouldEncode) throws ServerException, SpcFault{
				SemConfigRoot semConfigRoot = ConfigManager.getConfigManager().getSemConfigRootObject();
				SemDomainArray domainArray = semConfigRoot.getSemDomainArray();
				
				boolean foundObject = false;
				SemLocalSettings localSettings = ConfigManager.getConfigManager().getSemLocalSettings();
				
				for (int i = 0; i < domainArray.getObjReferenceCount(); i++) {
					ObjReference ref = domainArray.getObjReference(i);
					if ( ref != null) {
						SemDomain semDomain = ConfigManager.getConfigManager().getSemDomainObject(new GUID(ref.getTargetId()));
						if ( semDomain != null &&  domain.getName().equals(semDomain.getName()) ) {
								Vector<SpcRegisterData> spcRegisterDataList = semDomain.getSpcRegisterData();
								if( null != spcRegisterDataList){
									for( int j = 0; j < spcRegisterDataList.size(); j++)
									{
										SpcRegisterData data = spcRegisterDataList.get(j);
										if(data.getsepmLocalSiteID().equalsIgnoreCase(localSettings.getSiteId())){
											data.setOptshouldEncode(shouldEncode);
											ConfigManager.getConfigManager().updateSemDomainObject(semDomain, new GUID(semDomain.getId()), null, "Merge");
											foundObject = true;
									}
							}
						}
					}
				}
			}
				if(!foundObject)
					throw new SpcFault("WSException.NoRegistrationData");
		}

}
