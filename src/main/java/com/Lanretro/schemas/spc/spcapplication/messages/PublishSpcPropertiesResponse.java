/*
 * Binds an empty PublishSpcPropertiesResponse root element with no content, so the reply can still
 * be marshalled and unmarshalled.
 */
package com.lanretro.schemas.spc.spcapplication.messages;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "PublishSpcPropertiesResponse")
public class PublishSpcPropertiesResponse {
}
