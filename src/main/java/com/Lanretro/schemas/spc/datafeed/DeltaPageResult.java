package com.lanretro.schemas.spc.datafeed;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Like CompletePageResult but with no complete-page handle; propOrder fixes the element order on
 * output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeltaPageResult", propOrder = {
    "deltaPageHandle",
    "moreData",
    "page"
})
public class DeltaPageResult {

    // Build with createDeltaPageResultDeltaPageHandle, since the scope must be DeltaPageResult
    // even though the QName is shared.
    @XmlElementRef(name = "DeltaPageHandle", namespace = "http://schemas.lanretro.com/SPC/DataFeed", type = JAXBElement.class, required = false)
    protected JAXBElement<String> deltaPageHandle;
    // Null means the element was absent; unboxing it without a check throws.
    @XmlElement(name = "MoreData")
    protected Boolean moreData;
    // The wrapper separates an absent page (null) from one sent as nil.
    @XmlElementRef(name = "Page", namespace = "http://schemas.lanretro.com/SPC/DataFeed", type = JAXBElement.class, required = false)
    protected JAXBElement<DataFeedPage> page;

    /**
     * Gets the value of the deltaPageHandle property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getDeltaPageHandle() {
        return deltaPageHandle;
    }

    /**
     * Sets the value of the deltaPageHandle property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setDeltaPageHandle(JAXBElement<String> value) {
        this.deltaPageHandle = value;
    }

    /**
     * Gets the value of the moreData property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isMoreData() {
        return moreData;
    }

    /**
     * Sets the value of the moreData property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMoreData(Boolean value) {
        this.moreData = value;
    }

    /**
     * Gets the value of the page property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link DataFeedPage }{@code >}
     *     
     */
    public JAXBElement<DataFeedPage> getPage() {
        return page;
    }

    /**
     * Sets the value of the page property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link DataFeedPage }{@code >}
     *     
     */
    public void setPage(JAXBElement<DataFeedPage> value) {
        this.page = value;
    }

}
