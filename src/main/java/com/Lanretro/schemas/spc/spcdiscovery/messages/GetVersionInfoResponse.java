/*
 * JAXB root element wrapping the version query's reply. It holds the result as a JAXBElement, so
 * an absent element and an explicit nil can be told apart.
 */
package com.lanretro.schemas.spc.spcdiscovery.messages;

import com.lanretro.schemas.spc.spcdiscovery.datatypes.VersionInfo;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "getVersionInfoResult"
})
@XmlRootElement(name = "GetVersionInfoResponse")
public class GetVersionInfoResponse {

	  // This reference resolves through the declaration scoped to this class in the messages
	  // ObjectFactory. Build values with createGetVersionInfoResponseGetVersionInfoResult so the
	  // name and scope match.
	  @XmlElementRef(name = "GetVersionInfoResult", namespace = "http://schemas.lanretro.com/SPC/SpcDiscovery", type = JAXBElement.class, required = false)
	  protected JAXBElement<VersionInfo> getVersionInfoResult;
	  
	  
      public JAXBElement<VersionInfo> getGetVersionInfoResult()
      {
    	  return this.getVersionInfoResult;
      }
      
      public void setGetVersionInfoResult(JAXBElement<VersionInfo> value)
      {
    	this.getVersionInfoResult = value;
      }
}
