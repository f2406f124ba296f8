package com.lanretro.schemas.spc.datafeed;

import com.microsoft.schemas._2003._10.serialization.arrays.ArrayOfstring;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * One row of a page; its values are positional and line up with the page's columns only by index.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataFeedRow", propOrder = {
    "values"
})
public class DataFeedRow {

    // Values use the array-of-string type from another namespace, but the Values element itself
    // stays in the DataFeed namespace.
    @XmlElementRef(name = "Values", namespace = "http://schemas.lanretro.com/SPC/DataFeed", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfstring> values;

    /**
     * Gets the value of the values property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfstring }{@code >}
     *     
     */
    public JAXBElement<ArrayOfstring> getValues() {
        return values;
    }

    /**
     * Sets the value of the values property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfstring }{@code >}
     *     
     */
    public void setValues(JAXBElement<ArrayOfstring> value) {
        this.values = value;
    }

}
