package com.lanretro.schemas.spc.spcapplication.messages;

import com.lanretro.schemas.spc.spcapplication.datatypes.VersionInfo;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *         This web method returns a composite object that represents the
 *         product version currently running.
 *       
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "getVersionInfoSecureResult"
})
@XmlRootElement(name = "GetVersionInfoSecureResponse")
public class GetVersionInfoSecureResponse {

    // A null field means no result element came back, which is distinct from a VersionInfo with
    // zeroed numbers.
    @XmlElementRef(name = "GetVersionInfoSecureResult", namespace = "http://schemas.lanretro.com/SPC/SpcApplication", type = JAXBElement.class, required = false)
    protected JAXBElement<VersionInfo> getVersionInfoSecureResult;

    /**
     * Gets the value of the getVersionInfoSecureResult property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link VersionInfo }{@code >}
     *     
     */
    public JAXBElement<VersionInfo> getGetVersionInfoSecureResult() {
        return getVersionInfoSecureResult;
    }

    /**
     * Sets the value of the getVersionInfoSecureResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link VersionInfo }{@code >}
     *     
     */
    public void setGetVersionInfoSecureResult(JAXBElement<VersionInfo> value) {
        // The wrapper must carry the GetVersionInfoSecureResult name in the SpcApplication
        // namespace, not the VersionInfo namespace.
        this.getVersionInfoSecureResult = value;
    }

}
