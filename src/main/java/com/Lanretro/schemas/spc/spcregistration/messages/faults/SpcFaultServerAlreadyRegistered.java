package com.lanretro.schemas.spc.spcregistration.messages.faults;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SpcFaultServerAlreadyRegistered complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType name="SpcFaultServerAlreadyRegistered">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="FaultDescription" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="FaultName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpcFaultServerAlreadyRegistered", propOrder = {
    "faultDescription",
    "faultName"
})
public class SpcFaultServerAlreadyRegistered {

    // This field is a JAXBElement so that a missing element stays null. The name and namespace
    // must match the SpcFaultServerAlreadyRegistered-scoped declaration in ObjectFactory.
    @XmlElementRef(name = "FaultDescription", namespace = "http://schemas.lanretro.com/SPC/", type = JAXBElement.class, required = false)
    protected JAXBElement<String> faultDescription;
    // This field is optional. The propOrder writes it after FaultDescription.
    @XmlElementRef(name = "FaultName", namespace = "http://schemas.lanretro.com/SPC/", type = JAXBElement.class, required = false)
    protected JAXBElement<String> faultName;

    /**
     * Gets the value of the faultDescription property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getFaultDescription() {
        // Returns null when the element was absent from the XML.
        return faultDescription;
    }

    /**
     * Sets the value of the faultDescription property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setFaultDescription(JAXBElement<String> value) {
        this.faultDescription = value;
    }

    /**
     * Gets the value of the faultName property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getFaultName() {
        return faultName;
    }

    /**
     * Sets the value of the faultName property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setFaultName(JAXBElement<String> value) {
        // Passing null leaves FaultName out when marshalled.
        this.faultName = value;
    }

}
