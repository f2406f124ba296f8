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
@XmlType(name = "ArrayOfDataFeedRow", propOrder = {
    "dataFeedRow"
})
public class ArrayOfDataFeedRow {

    // Nillable entries let the list carry null rows, which are written as nil elements rather than
    // being dropped.
    @XmlElement(name = "DataFeedRow", nillable = true)
    protected List<DataFeedRow> dataFeedRow;

    /**
     * Gets the value of the dataFeedRow property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the dataFeedRow property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDataFeedRow().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DataFeedRow }
     * 
     * 
     */
    public List<DataFeedRow> getDataFeedRow() {
        // Created on first access, so callers never see null; an absent element and an empty one
        // both read back as an empty list.
        if (dataFeedRow == null) {
            dataFeedRow = new ArrayList<DataFeedRow>();
        }
        return this.dataFeedRow;
    }

}
