package com.lanretro.schemas.spc.spcapplication.messages;

import com.lanretro.schemas.spc.datafeed.CompletePageResult;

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
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "getCompleteFeedPageResult"
})
@XmlRootElement(name = "GetCompleteFeedPageResponse")
public class GetCompleteFeedPageResponse {

    // A null field means the response carried no result element. Check both the wrapper and its
    // value before use.
    @XmlElementRef(name = "GetCompleteFeedPageResult", namespace = "http://schemas.lanretro.com/SPC/SpcApplication", type = JAXBElement.class, required = false)
    protected JAXBElement<CompletePageResult> getCompleteFeedPageResult;

    /**
     * Gets the value of the getCompleteFeedPageResult property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link CompletePageResult }{@code >}
     *     
     */
    public JAXBElement<CompletePageResult> getGetCompleteFeedPageResult() {
        return getCompleteFeedPageResult;
    }

    /**
     * Sets the value of the getCompleteFeedPageResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link CompletePageResult }{@code >}
     *     
     */
    public void setGetCompleteFeedPageResult(JAXBElement<CompletePageResult> value) {
        // The wrapper must name GetCompleteFeedPageResult in the SpcApplication namespace to
        // marshal under this reference.
        this.getCompleteFeedPageResult = value;
    }

}
