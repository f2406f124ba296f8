package com.lanretro.schemas.spc.spcapplication.messages;

import com.lanretro.schemas.spc.datafeed.DeltaPageResult;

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
    "getDeltaFeedPageResult"
})
@XmlRootElement(name = "GetDeltaFeedPageResponse")
public class GetDeltaFeedPageResponse {

    // A null field means no result element was present in the response.
    @XmlElementRef(name = "GetDeltaFeedPageResult", namespace = "http://schemas.lanretro.com/SPC/SpcApplication", type = JAXBElement.class, required = false)
    protected JAXBElement<DeltaPageResult> getDeltaFeedPageResult;

    /**
     * Gets the value of the getDeltaFeedPageResult property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link DeltaPageResult }{@code >}
     *     
     */
    public JAXBElement<DeltaPageResult> getGetDeltaFeedPageResult() {
        return getDeltaFeedPageResult;
    }

    /**
     * Sets the value of the getDeltaFeedPageResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link DeltaPageResult }{@code >}
     *     
     */
    public void setGetDeltaFeedPageResult(JAXBElement<DeltaPageResult> value) {
        // The wrapper must be named GetDeltaFeedPageResult in the SpcApplication namespace.
        this.getDeltaFeedPageResult = value;
    }

}
