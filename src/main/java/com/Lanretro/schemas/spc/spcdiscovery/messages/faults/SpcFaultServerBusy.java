package com.lanretro.schemas.spc.spcdiscovery.messages.faults;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Child order follows propOrder: FaultDescription before FaultName, matching the schema sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpcFaultServerBusy", propOrder = {
    "faultDescription",
    "faultName"
})
public class SpcFaultServerBusy {
   
    // Optional element; a null field means the element is omitted, while a wrapper holding null
    // can express an explicit nil.
    @XmlElementRef(name = "FaultDescription", namespace = "http://schemas.lanretro.com/SPC/", type = JAXBElement.class, required = false)
    protected JAXBElement<String> faultDescription;
    // Create values through the faults ObjectFactory so the QName and scope line up with this
    // reference.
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
