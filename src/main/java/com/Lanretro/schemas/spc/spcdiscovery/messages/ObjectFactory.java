/*
 * JAXB registry for the version query's request and response wrappers. It also wraps a VersionInfo
 * as the response's GetVersionInfoResult element.
 */
package com.lanretro.schemas.spc.spcdiscovery.messages;

import com.lanretro.schemas.spc.spcdiscovery.datatypes.VersionInfo;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	  private final static QName _GetVersionInfoResponseGetVersionInfoResult_QNAME = new QName("http://schemas.lanretro.com/SPC/SpcDiscovery", "GetVersionInfoResult");

	  
	  public ObjectFactory(){};
	  
	  public GetVersionInfoResponse createGetVersionInfoResponse()
	  {
		  return new GetVersionInfoResponse();
	  }
	  
	  
	  public GetVersionInfo createGetVersionInfo()
	  {
		  return new GetVersionInfo();
	  }
	  
	  @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcDiscovery", name = "GetVersionInfoResult", scope = GetVersionInfoResponse.class)
	  public JAXBElement<VersionInfo> createGetVersionInfoResponseGetVersionInfoResult(VersionInfo value)
	  {
		  // Passing the response class as scope makes the element local. A null value makes the
		  // resulting JAXBElement report itself as nil.
		  return new JAXBElement<VersionInfo>(_GetVersionInfoResponseGetVersionInfoResult_QNAME, VersionInfo.class, GetVersionInfoResponse.class, value);
	  }
}
