package com.lanretro.schemas.spc.spcregistration.datatypes;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, so the getters and setters are bypassed during marshalling.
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

    // Primitive int fields always marshal, writing 0 when unset, because they cannot be absent.
    @XmlElement(name = "BuildVersionNumber")
    protected int buildVersionNumber;

    // Required and nillable, so a null value is written as an element marked xsi:nil rather than
    // being left out.
    @XmlElement(name = "Description", required = true, nillable = true)
    protected String description;

    @XmlElement(name = "MaintenanceVersionNumber")
    protected int maintenanceVersionNumber;

    // The element name keeps its lower-case "version" and must match the schema exactly; renaming
    // it breaks binding.
    @XmlElement(name = "MajorversionNumber")
    protected int majorversionNumber;

    @XmlElement(name = "MinorVersionNumber")
    protected int minorVersionNumber;

    @XmlElement(name = "ProductFriendlyName", required = true, nillable = true)
    protected String productFriendlyName;

    // Required but not nillable, so there is no nil form for a null value here.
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
        // Null is accepted and is written as a nil Description element.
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
