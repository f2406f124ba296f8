/*
 * Maps an empty root element for the unregister reply; with no fields, marshalling writes only the
 * bare element.
 */
package com.lanretro.schemas.spc.spcregistration.messages;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "UnregisterSpcServerResponse")
public class UnregisterSpcServerResponse {

}
