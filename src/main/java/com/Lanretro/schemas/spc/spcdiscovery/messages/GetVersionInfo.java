/*
 * Empty JAXB root element used as the request wrapper for the version query, which takes no
 * arguments.
 */
package com.lanretro.schemas.spc.spcdiscovery.messages;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "GetVersionInfo")
public class GetVersionInfo {

}
