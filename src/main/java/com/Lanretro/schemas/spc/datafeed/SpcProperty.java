package com.lanretro.schemas.spc.datafeed;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * One name/value setting that the SPC publishes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpcProperty", propOrder = {
    "name",
    "value"
})
public class SpcProperty {

    // JAXBElement keeps an absent Name (null field) apart from an empty or nil one.
    @XmlElementRef(name = "Name", namespace = "http://schemas.lanretro.com/SPC/DataFeed", type = JAXBElement.class, required = false)
    protected JAXBElement<String> name;
    @XmlElementRef(name = "Value", namespace = "http://schemas.lanretro.com/SPC/DataFeed", type = JAXBElement.class, required = false)
    protected JAXBElement<String> value;

    // Null when the element was absent; otherwise the text is the JAXBElement's getValue().
    public JAXBElement<String> getName() {
        return name;
    }

    public JAXBElement<String> getValue() {
        return value;
    }

}
