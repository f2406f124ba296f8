package com.lanretro.schemas.spc.spcapplication.messages.faults;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SpcFaultInvalidCertificate complex type.
 * 
 * <p>
 * The following code sample illustrates the expected content of this Java
 * class:
 * 
 * <pre>
 * &lt;complexType name="SpcFaultInvalidCertificate">
 * &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;sequence>
 * &lt;element name="FaultDescription" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 * &lt;element name="FaultName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 * &lt;/sequence>
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpcFaultInvalidCertificate", propOrder = { "faultDescription",
		"faultName" })
public class SpcFaultInvalidCertificate {

	// Binds only through the FaultDescription declaration scoped to SpcFaultInvalidCertificate in
	// the ObjectFactory. Null means the element is left out, since minOccurs is 0.
	@XmlElementRef(name = "FaultDescription", namespace = "http://schemas.lanretro.com/SPC/", type = JAXBElement.class, required = false)
	protected JAXBElement<String> faultDescription;
	// Written after FaultDescription, as propOrder sets; that order must follow the schema
	// sequence.
	@XmlElementRef(name = "FaultName", namespace = "http://schemas.lanretro.com/SPC/", type = JAXBElement.class, required = false)
	protected JAXBElement<String> faultName;

	/**
	 * Gets the value of the faultDescription property.
	 * 
	 * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	public JAXBElement<String> getFaultDescription() {
		return faultDescription;
	}

	/**
	 * Sets the value of the faultDescription property.
	 * 
	 * @param value
	 *            allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	public void setFaultDescription(JAXBElement<String> value) {
		// Pass an element from createSpcFaultInvalidCertificateFaultDescription; null removes it.
		this.faultDescription = value;
	}

	/**
	 * Gets the value of the faultName property.
	 * 
	 * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	public JAXBElement<String> getFaultName() {
		return faultName;
	}

	/**
	 * Sets the value of the faultName property.
	 * 
	 * @param value
	 *            allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	public void setFaultName(JAXBElement<String> value) {
		// Pass an element from createSpcFaultInvalidCertificateFaultName; null removes it.
		this.faultName = value;
	}

}
