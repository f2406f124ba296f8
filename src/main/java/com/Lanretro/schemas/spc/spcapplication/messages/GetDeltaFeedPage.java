package com.lanretro.schemas.spc.spcapplication.messages;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *         This web method returns a page of a delta feed. The feed snapshot
 *         is identified by the previously returned 'deltaPageHandle'.
 *       
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "productInstanceId",
    "feedName",
    "deltaPageHandle",
    "rowsPerPage"
})
@XmlRootElement(name = "GetDeltaFeedPage")
public class GetDeltaFeedPage {

    // A null field omits the element, while a wrapper with its nil flag set sends it as nil; the
    // two reach the service differently.
    @XmlElementRef(name = "productInstanceId", namespace = "http://schemas.lanretro.com/SPC/SpcApplication", type = JAXBElement.class, required = false)
    protected JAXBElement<String> productInstanceId;
    @XmlElementRef(name = "feedName", namespace = "http://schemas.lanretro.com/SPC/SpcApplication", type = JAXBElement.class, required = false)
    protected JAXBElement<String> feedName;
    // The delta handle is sent the same way as the complete-feed handle; a null field omits the
    // element entirely.
    @XmlElementRef(name = "deltaPageHandle", namespace = "http://schemas.lanretro.com/SPC/SpcApplication", type = JAXBElement.class, required = false)
    protected JAXBElement<String> deltaPageHandle;
    // A bare Integer, so null omits the element; no nil form and no bounds check exist here.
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
        // Stored as given; the wrapper's element name must match the reference above to marshal.
        this.deltaPageHandle = value;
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
