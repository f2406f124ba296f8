package com.lanretro.schemas.spc.datafeed;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Each field is optional, so a column may come back with no name, no type or neither.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataFeedColumn", propOrder = {
    "name",
    "type"
})
public class DataFeedColumn {

    // A null wrapper and a wrapper holding nil are different states; check both before reading the
    // string.
    @XmlElementRef(name = "Name", namespace = "http://schemas.lanretro.com/SPC/DataFeed", type = JAXBElement.class, required = false)
    protected JAXBElement<String> name;
    // Shares the Type QName only inside this class's scope, set through the factory method for
    // DataFeedColumn.
    @XmlElementRef(name = "Type", namespace = "http://schemas.lanretro.com/SPC/DataFeed", type = JAXBElement.class, required = false)
    protected JAXBElement<String> type;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setName(JAXBElement<String> value) {
        this.name = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setType(JAXBElement<String> value) {
        this.type = value;
    }

}
