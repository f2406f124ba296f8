/*
 * Answers discovery requests for version information through the SpcDiscovery interface. It checks
 * the web service port through RegistrationUtil, then returns the version info built from the same
 * injected context. Any Exception from either step is logged, and the method returns null instead
 * of a fault.
 */
package com.lanretro.spc.ws;

import com.sygate.scm.server.util.ServerLogger;
import com.lanretro.schemas.spc.spcdiscovery.datatypes.VersionInfo;
import com.lanretro.schemas.spc.spcdiscovery.service.ServerBusyFault;
import com.lanretro.schemas.spc.spcdiscovery.service.SpcDiscovery;
import com.lanretro.spc.ws.registration.RegistrationUtil;

import java.util.logging.Level;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;

@WebService(
endpointInterface="com.lanretro.schemas.spc.spcdiscovery.service.SpcDiscovery", serviceName="SpcDiscoveryService", portName="BasicHttpBinding_SpcDiscovery", targetNamespace="http://schemas.lanretro.com/SPC/SpcDiscovery/Service")
public class DiscoveryImpl implements SpcDiscovery{

	@Resource
	WebServiceContext context;

	@Override
	public VersionInfo getVersionInfo() throws ServerBusyFault { 
		ServerLogger.webServiceLog(Level.FINE, "Entering Discovery WebMethod: getVersionInfo");
		
		try {
			// The port check runs first. If it throws, getVersionInfo is never called and the
			// catch below returns null.
			RegistrationUtil.checkWSPort(context);
			return RegistrationUtil.getVersionInfo(context);
		} catch (Exception e) {
			ServerLogger.webServiceLog(e);
			return null;
		} finally {
			// Runs on both the success and failure paths, so each entry log has a matching exit
			// log.
			ServerLogger.webServiceLog(Level.FINE, "Exiting Discovery WebMethod: getVersionInfo");
		}
	}
}
