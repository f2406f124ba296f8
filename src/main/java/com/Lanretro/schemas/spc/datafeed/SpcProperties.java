package com.lanretro.schemas.spc.datafeed;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds a single optional property list; properties are set and read only through the JAXBElement
 * wrapper.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpcProperties", propOrder = {
    "properties"
})
public class SpcProperties {

    // Check that the wrapper is non-null and its value non-nil before asking the inner array for
    // its list.
    @XmlElementRef(name = "Properties", namespace = "http://schemas.lanretro.com/SPC/DataFeed", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfSpcProperty> properties;

    /**
     * Gets the value of the properties property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfSpcProperty }{@code >}
     *     
     */
    public JAXBElement<ArrayOfSpcProperty> getProperties() {
        return properties;
    }

    /**
     * Sets the value of the properties property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfSpcProperty }{@code >}
     *     
     */
    public void setProperties(JAXBElement<ArrayOfSpcProperty> value) {
        this.properties = value;
    }

}
