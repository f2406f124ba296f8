/*
 * Holds the one optional spcProperties element of a PublishSpcProperties XML root element for JAXB
 * binding. The messages ObjectFactory builds the wrapped value with the matching name and scope.
 */
package com.lanretro.schemas.spc.spcapplication.messages;

import com.lanretro.schemas.spc.datafeed.SpcProperties;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "PublishSpcProperties")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "spcProperties" })
public class PublishSpcProperties {

	// Kept as a JAXBElement so the element name and namespace stay with the value; a null field
	// leaves the element out.
	@XmlElementRef(name = "spcProperties", namespace = "http://schemas.lanretro.com/SPC/SpcApplication", type = JAXBElement.class, required = false)
	protected JAXBElement<SpcProperties> spcProperties;

	public JAXBElement<SpcProperties> getSpcProperties() {
		return spcProperties;
	}

	public void setSpcProperties(JAXBElement<SpcProperties> spcProperties) {
		this.spcProperties = spcProperties;
	}
}
