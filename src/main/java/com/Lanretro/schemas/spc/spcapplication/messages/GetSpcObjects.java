package com.lanretro.schemas.spc.spcapplication.messages;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *         This web method returns the objects that represent the data
 *         feeds available from SPC.
 *       
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "productInstanceId"
})
@XmlRootElement(name = "GetSpcObjects")
public class GetSpcObjects {

    // This is the only argument of the request; null omits it rather than sending a nil element.
    @XmlElementRef(name = "productInstanceId", namespace = "http://schemas.lanretro.com/SPC/SpcApplication", type = JAXBElement.class, required = false)
    protected JAXBElement<String> productInstanceId;

    /**
     * Gets the value of the productInstanceId property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getProductInstanceId() {
        return productInstanceId;
    }

    /**
     * Sets the value of the productInstanceId property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setProductInstanceId(JAXBElement<String> value) {
        // Stored as given, with no check on the wrapper's name.
        this.productInstanceId = value;
    }

}
