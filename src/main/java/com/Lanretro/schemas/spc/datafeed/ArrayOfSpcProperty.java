package com.lanretro.schemas.spc.datafeed;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, so the element name in the annotation, not the field name, decides
 * the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSpcProperty", propOrder = {
    "spcProperty"
})
public class ArrayOfSpcProperty {

    // Nillable entries let the list carry null properties, which are written as nil elements
    // rather than being dropped.
    @XmlElement(name = "SpcProperty", nillable = true)
    protected List<SpcProperty> spcProperty;

    /**
     * Gets the value of the spcProperty property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the spcProperty property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSpcProperty().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SpcProperty }
     * 
     * 
     */
    public List<SpcProperty> getSpcProperty() {
        // Created on first access, so callers never see null; an absent element and an empty one
        // both read back as an empty list.
        if (spcProperty == null) {
            spcProperty = new ArrayList<SpcProperty>();
        }
        return this.spcProperty;
    }

}
