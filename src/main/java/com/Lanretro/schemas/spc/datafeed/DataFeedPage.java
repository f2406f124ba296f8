package com.lanretro.schemas.spc.datafeed;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Columns and rows are separate optional lists; nothing here checks that each row's value count
 * matches the column count.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataFeedPage", propOrder = {
    "columns",
    "rows"
})
public class DataFeedPage {

    // Two levels may be empty: the wrapper may be null and the array inside may be nil, so check
    // both before calling the list getter.
    @XmlElementRef(name = "Columns", namespace = "http://schemas.lanretro.com/SPC/DataFeed", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfDataFeedColumn> columns;
    // Same two-level check as for columns: wrapper, then wrapped array, then the list, which is
    // created on first access.
    @XmlElementRef(name = "Rows", namespace = "http://schemas.lanretro.com/SPC/DataFeed", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfDataFeedRow> rows;

    /**
     * Gets the value of the columns property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfDataFeedColumn }{@code >}
     *     
     */
    public JAXBElement<ArrayOfDataFeedColumn> getColumns() {
        return columns;
    }

    /**
     * Sets the value of the columns property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfDataFeedColumn }{@code >}
     *     
     */
    public void setColumns(JAXBElement<ArrayOfDataFeedColumn> value) {
        this.columns = value;
    }

    /**
     * Gets the value of the rows property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfDataFeedRow }{@code >}
     *     
     */
    public JAXBElement<ArrayOfDataFeedRow> getRows() {
        return rows;
    }

    /**
     * Sets the value of the rows property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfDataFeedRow }{@code >}
     *     
     */
    public void setRows(JAXBElement<ArrayOfDataFeedRow> value) {
        this.rows = value;
    }

}
