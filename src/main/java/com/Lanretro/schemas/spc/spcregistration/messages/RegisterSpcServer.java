package com.lanretro.schemas.spc.spcregistration.messages;

import com.lanretro.schemas.spc.spcregistration.datatypes.VersionInfo;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request root element; propOrder fixes the child element order sent on the wire.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "productInstanceId",
    "tenantName",
    "spcVersion",
    "spcCertificate",
    "spcServiceBaseUrl",
    "registrationUsername",
    "registrationPassword",
    "force"
})
@XmlRootElement(name = "RegisterSpcServer")
public class RegisterSpcServer {

    // Every field but force is a JAXBElement, so absent and nil values stay distinct; a null field
    // leaves the element out.
    @XmlElementRef(name = "productInstanceId", namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", type = JAXBElement.class, required = false)
    protected JAXBElement<String> productInstanceId;
    @XmlElementRef(name = "tenantName", namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", type = JAXBElement.class, required = false)
    protected JAXBElement<String> tenantName;
    // Wraps the datatypes VersionInfo but is declared under the SpcRegistration namespace, not the
    // ReferenceSample one.
    @XmlElementRef(name = "spcVersion", namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", type = JAXBElement.class, required = false)
    protected JAXBElement<VersionInfo> spcVersion;
    // The certificate bytes are carried as base64 text.
    @XmlElementRef(name = "spcCertificate", namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", type = JAXBElement.class, required = false)
    protected JAXBElement<byte[]> spcCertificate;
    @XmlElementRef(name = "spcServiceBaseUrl", namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", type = JAXBElement.class, required = false)
    protected JAXBElement<String> spcServiceBaseUrl;
    @XmlElementRef(name = "registrationUsername", namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", type = JAXBElement.class, required = false)
    protected JAXBElement<String> registrationUsername;
    @XmlElementRef(name = "registrationPassword", namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", type = JAXBElement.class, required = false)
    protected JAXBElement<String> registrationPassword;
    // A plain Boolean with no annotation is bound by field name; a null value omits the element.
    protected Boolean force;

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
     * Gets the value of the tenantName property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getTenantName() {
        return tenantName;
    }

    /**
     * Sets the value of the tenantName property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setTenantName(JAXBElement<String> value) {
        this.tenantName = value;
    }

    /**
     * Gets the value of the spcVersion property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link VersionInfo }{@code >}
     *     
     */
    public JAXBElement<VersionInfo> getSpcVersion() {
        return spcVersion;
    }

    /**
     * Sets the value of the spcVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link VersionInfo }{@code >}
     *     
     */
    public void setSpcVersion(JAXBElement<VersionInfo> value) {
        this.spcVersion = value;
    }

    /**
     * Gets the value of the spcCertificate property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     *     
     */
    public JAXBElement<byte[]> getSpcCertificate() {
        return spcCertificate;
    }

    /**
     * Sets the value of the spcCertificate property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     *     
     */
    public void setSpcCertificate(JAXBElement<byte[]> value) {
        this.spcCertificate = value;
    }

    /**
     * Gets the value of the spcServiceBaseUrl property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getSpcServiceBaseUrl() {
        return spcServiceBaseUrl;
    }

    /**
     * Sets the value of the spcServiceBaseUrl property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setSpcServiceBaseUrl(JAXBElement<String> value) {
        this.spcServiceBaseUrl = value;
    }

    /**
     * Gets the value of the registrationUsername property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getRegistrationUsername() {
        return registrationUsername;
    }

    /**
     * Sets the value of the registrationUsername property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setRegistrationUsername(JAXBElement<String> value) {
        this.registrationUsername = value;
    }

    /**
     * Gets the value of the registrationPassword property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getRegistrationPassword() {
        return registrationPassword;
    }

    /**
     * Sets the value of the registrationPassword property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setRegistrationPassword(JAXBElement<String> value) {
        this.registrationPassword = value;
    }

    /**
     * Gets the value of the force property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isForce() {
        return force;
    }

    /**
     * Sets the value of the force property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setForce(Boolean value) {
        this.force = value;
    }

}
