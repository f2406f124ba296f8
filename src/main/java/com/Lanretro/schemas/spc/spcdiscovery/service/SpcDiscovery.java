/*
 * JAX-WS service endpoint interface with one operation that returns version information or throws
 * ServerBusyFault. @XmlSeeAlso lists four object factories so the JAXB context behind the proxy
 * knows the request, response, data and fault types.
 */
package com.lanretro.schemas.spc.spcdiscovery.service;

import com.microsoft.schemas._2003._10.serialization.ObjectFactory;
import com.lanretro.schemas.spc.spcdiscovery.datatypes.VersionInfo;

import javax.jws.WebMethod;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "SpcDiscovery", targetNamespace = "http://schemas.lanretro.com/SPC/SpcDiscovery")
@XmlSeeAlso({ObjectFactory.class,
    com.lanretro.schemas.spc.spcdiscovery.datatypes.ObjectFactory.class,
    com.lanretro.schemas.spc.spcdiscovery.messages.ObjectFactory.class,
    com.lanretro.schemas.spc.spcdiscovery.messages.faults.ObjectFactory.class})

public interface SpcDiscovery {
	// Wrapper-style mapping: the empty GetVersionInfo class is sent as the request body, and the
	// VersionInfo is taken from GetVersionInfoResponse's GetVersionInfoResult element. So the
	// method has no parameters and returns the bare bean, and the SOAP action carries
	// GetVersionInfo.
	@WebMethod(operationName = "GetVersionInfo", action = "GetVersionInfo")
	@WebResult(name = "GetVersionInfoResult", targetNamespace = "http://schemas.lanretro.com/SPC/SpcDiscovery")
	@RequestWrapper(localName = "GetVersionInfo", targetNamespace = "http://schemas.lanretro.com/SPC/SpcDiscovery", className = "com.lanretro.schemas.spc.spcdiscovery.messages.GetVersionInfo")
	@ResponseWrapper(localName = "GetVersionInfoResponse", targetNamespace = "http://schemas.lanretro.com/SPC/SpcDiscovery", className = "com.lanretro.schemas.spc.spcdiscovery.messages.GetVersionInfoResponse")
	public VersionInfo getVersionInfo() throws ServerBusyFault;
	
	

}
