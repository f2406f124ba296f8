package com.lanretro.schemas.spc.spcapplication.messages.faults;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access: JAXB binds the fields directly, so the accessors can change without affecting the
 * XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpcFaultServerBusy", propOrder = {
    "faultDescription",
    "faultName"
})
public class SpcFaultServerBusy {

    // The element is optional. Null means absent, which is distinct from a present but nil
    // JAXBElement.
    @XmlElementRef(name = "FaultDescription", namespace = "http://schemas.lanretro.com/SPC/", type = JAXBElement.class, required = false)
    protected JAXBElement<String> faultDescription;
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
        this.faultName = value;
    }

}
