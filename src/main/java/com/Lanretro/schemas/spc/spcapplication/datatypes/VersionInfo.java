package com.lanretro.schemas.spc.spcapplication.datatypes;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 This schema represents a typical versioning (major, minor, build,
 *                 maint levels and final products) 
 *               
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VersionInfo", propOrder = {
    "buildVersionNumber",
    "description",
    "maintenanceVersionNumber",
    "majorversionNumber",
    "minorVersionNumber",
    "productFriendlyName",
    "productIdentifier"
})
public class VersionInfo {

    // Int properties cannot represent an absent element, so a missing version number reads as zero
    // and is always written on marshalling.
    @XmlElement(name = "BuildVersionNumber")
    protected int buildVersionNumber;
    // With nillable true, a null description is written as an element with xsi:nil rather than
    // omitted, so the required element stays present.
    @XmlElement(name = "Description", required = true, nillable = true)
    protected String description;
    @XmlElement(name = "MaintenanceVersionNumber")
    protected int maintenanceVersionNumber;
    // The XML name spells "Majorversion" with a lowercase v; it must match the schema exactly or
    // the value is silently dropped on unmarshalling.
    @XmlElement(name = "MajorversionNumber")
    protected int majorversionNumber;
    @XmlElement(name = "MinorVersionNumber")
    protected int minorVersionNumber;
    // Like Description, a null friendly name marshals as a nil element because the schema requires
    // the element.
    @XmlElement(name = "ProductFriendlyName", required = true, nillable = true)
    protected String productFriendlyName;
    // Required but not nillable, so a null identifier yields a document that omits a required
    // element.
    @XmlElement(name = "ProductIdentifier", required = true)
    protected String productIdentifier;

    /**
     * Gets the value of the buildVersionNumber property.
     * 
     */
    public int getBuildVersionNumber() {
        return buildVersionNumber;
    }

    /**
     * Sets the value of the buildVersionNumber property.
     * 
     */
    public void setBuildVersionNumber(int value) {
        // No range check is applied; negative values are stored and marshalled as given.
        this.buildVersionNumber = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the maintenanceVersionNumber property.
     * 
     */
    public int getMaintenanceVersionNumber() {
        return maintenanceVersionNumber;
    }

    /**
     * Sets the value of the maintenanceVersionNumber property.
     * 
     */
    public void setMaintenanceVersionNumber(int value) {
        this.maintenanceVersionNumber = value;
    }

    /**
     * Gets the value of the majorversionNumber property.
     * 
     */
    public int getMajorversionNumber() {
        return majorversionNumber;
    }

    /**
     * Sets the value of the majorversionNumber property.
     * 
     */
    public void setMajorversionNumber(int value) {
        this.majorversionNumber = value;
    }

    /**
     * Gets the value of the minorVersionNumber property.
     * 
     */
    public int getMinorVersionNumber() {
        return minorVersionNumber;
    }

    /**
     * Sets the value of the minorVersionNumber property.
     * 
     */
    public void setMinorVersionNumber(int value) {
        this.minorVersionNumber = value;
    }

    /**
     * Gets the value of the productFriendlyName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProductFriendlyName() {
        return productFriendlyName;
    }

    /**
     * Sets the value of the productFriendlyName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProductFriendlyName(String value) {
        this.productFriendlyName = value;
    }

    /**
     * Gets the value of the productIdentifier property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProductIdentifier() {
        return productIdentifier;
    }

    /**
     * Sets the value of the productIdentifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProductIdentifier(String value) {
        this.productIdentifier = value;
    }

}
