package com.lanretro.schemas.spc.datafeed;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder sets the element order on output and must list every bound field; adding a field
 * without adding it here breaks the JAXB context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CompletePageResult", propOrder = {
    "completePageHandle",
    "deltaPageHandle",
    "moreData",
    "page"
})
public class CompletePageResult {

    // Wrapped in JAXBElement so three states stay apart: element absent (null wrapper), element
    // present but nil, and element with a value. Build values with the factory method scoped to
    // this class so the QName matches.
    @XmlElementRef(name = "CompletePageHandle", namespace = "http://schemas.lanretro.com/SPC/DataFeed", type = JAXBElement.class, required = false)
    protected JAXBElement<String> completePageHandle;
    // Same name as the handle in DeltaPageResult; the factory keeps them apart by scope, so use
    // the CompletePageResult variant here.
    @XmlElementRef(name = "DeltaPageHandle", namespace = "http://schemas.lanretro.com/SPC/DataFeed", type = JAXBElement.class, required = false)
    protected JAXBElement<String> deltaPageHandle;
    // A plain Boolean: null means the element was absent, and unboxing it straight into a boolean
    // would throw.
    @XmlElement(name = "MoreData")
    protected Boolean moreData;
    // Null means no page element; a wrapper holding a nil value means the page was sent as
    // explicitly empty.
    @XmlElementRef(name = "Page", namespace = "http://schemas.lanretro.com/SPC/DataFeed", type = JAXBElement.class, required = false)
    protected JAXBElement<DataFeedPage> page;

    /**
     * Gets the value of the completePageHandle property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getCompletePageHandle() {
        return completePageHandle;
    }

    /**
     * Sets the value of the completePageHandle property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setCompletePageHandle(JAXBElement<String> value) {
        this.completePageHandle = value;
    }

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
