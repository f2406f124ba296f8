package com.lanretro.schemas.spc.spcapplication.messages;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *         This web method returns a page of a complete feed. The feed snapshot
 *         is identified by the previously returned 'completePageHandle'.
 *         
 *       
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "productInstanceId",
    "feedName",
    "completePageHandle",
    "rowsPerPage"
})
@XmlRootElement(name = "GetCompleteFeedPage")
public class GetCompleteFeedPage {

    // Wrapped in JAXBElement so that an absent element (field null) can be told apart from an
    // element sent as nil (a JAXBElement whose nil flag is set).
    @XmlElementRef(name = "productInstanceId", namespace = "http://schemas.lanretro.com/SPC/SpcApplication", type = JAXBElement.class, required = false)
    protected JAXBElement<String> productInstanceId;
    @XmlElementRef(name = "feedName", namespace = "http://schemas.lanretro.com/SPC/SpcApplication", type = JAXBElement.class, required = false)
    protected JAXBElement<String> feedName;
    // The handle must come from an earlier response for the same feed; this class only carries it
    // and does not validate it.
    @XmlElementRef(name = "completePageHandle", namespace = "http://schemas.lanretro.com/SPC/SpcApplication", type = JAXBElement.class, required = false)
    protected JAXBElement<String> completePageHandle;
    // Unlike the handle, the page size is a bare Integer, so null means the element is omitted;
    // there is no way to send it as nil.
    protected Integer rowsPerPage;

    /**
     * Gets the value of the productInstanceId property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getProductInstanceId() {
        return productInstanceId;
    }

    /**
     * Sets the value of the productInstanceId property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setProductInstanceId(JAXBElement<String> value) {
        // A plain String cannot be passed; callers build the wrapper, usually through the
        // package's ObjectFactory, so the element name and namespace are set correctly.
        this.productInstanceId = value;
    }

    /**
     * Gets the value of the feedName property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getFeedName() {
        return feedName;
    }

    /**
     * Sets the value of the feedName property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setFeedName(JAXBElement<String> value) {
        this.feedName = value;
    }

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
     * Gets the value of the rowsPerPage property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getRowsPerPage() {
        return rowsPerPage;
    }

    /**
     * Sets the value of the rowsPerPage property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setRowsPerPage(Integer value) {
        this.rowsPerPage = value;
    }

}
