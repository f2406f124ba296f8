package com.lanretro.schemas.spc.datafeed;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly rather than through the accessors, so renaming a field changes
 * nothing on the wire but renaming an element name does.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfDataFeedColumn", propOrder = {
    "dataFeedColumn"
})
public class ArrayOfDataFeedColumn {

    // Nillable entries mean the list may hold null items, each of which is marshalled as an
    // element marked xsi:nil.
    @XmlElement(name = "DataFeedColumn", nillable = true)
    protected List<DataFeedColumn> dataFeedColumn;

    /**
     * Gets the value of the dataFeedColumn property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the dataFeedColumn property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDataFeedColumn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DataFeedColumn }
     * 
     * 
     */
    public List<DataFeedColumn> getDataFeedColumn() {
        // Created on first access, so callers never see null; an absent element and an empty one
        // both read back as an empty list.
        if (dataFeedColumn == null) {
            dataFeedColumn = new ArrayList<DataFeedColumn>();
        }
        return this.dataFeedColumn;
    }

}
