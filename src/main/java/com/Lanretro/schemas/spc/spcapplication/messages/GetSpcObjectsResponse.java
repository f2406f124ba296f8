package com.lanretro.schemas.spc.spcapplication.messages;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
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
    "getSpcObjectsResult"
})
@XmlRootElement(name = "GetSpcObjectsResponse")
public class GetSpcObjectsResponse {

    // A null field means the response had no result element; otherwise the payload sits in the
    // nested type's any property.
    @XmlElementRef(name = "GetSpcObjectsResult", namespace = "http://schemas.lanretro.com/SPC/SpcApplication", type = JAXBElement.class, required = false)
    protected JAXBElement<GetSpcObjectsResult> getSpcObjectsResult;

    /**
     * Gets the value of the getSpcObjectsResult property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link GetSpcObjectsResult }{@code >}
     *     
     */
    public JAXBElement<GetSpcObjectsResult> getGetSpcObjectsResult() {
        return getSpcObjectsResult;
    }

    /**
     * Sets the value of the getSpcObjectsResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link GetSpcObjectsResult }{@code >}
     *     
     */
    public void setGetSpcObjectsResult(JAXBElement<GetSpcObjectsResult> value) {
        this.getSpcObjectsResult = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;any/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "any"
    })
    public static class GetSpcObjectsResult {

        // With lax true, a child element whose name matches a known root element is unmarshalled
        // to that class; any other element is kept as a DOM Element. Callers must check the
        // runtime type.
        @XmlAnyElement(lax = true)
        protected Object any;

        /**
         * Gets the value of the any property.
         * 
         * @return
         *     possible object is
         *     {@link Object }
         *     
         */
        public Object getAny() {
            // Only one child element is held, and the result may be null, a bound object or a DOM
            // Element.
            return any;
        }

        /**
         * Sets the value of the any property.
         * 
         * @param value
         *     allowed object is
         *     {@link Object }
         *     
         */
        public void setAny(Object value) {
            // Marshalling expects either a JAXB-bound object or a DOM Element here.
            this.any = value;
        }

    }

}
