/*
 * JAXB bean carrying product version data in three string fields and four int version numbers.
 * Access is by field, so each field maps straight to a child element and the getters and setters
 * play no part in binding. Callers fill the bean through the setters, and JAXB writes the elements
 * in propOrder sequence.
 */
package com.lanretro.schemas.spc.spcdiscovery.datatypes;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists field names, not element names, and fixes the order of the child elements.
 * Renaming a field without updating this list makes JAXB fail when it builds the context.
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
	// Int fields have no null state, so an unset number is written as 0 rather than left out.
	@XmlElement(name = "BuildVersionNumber")
	protected int buildVersionNumber;
	
    // With nillable, a null description is written as an element marked xsi:nil instead of being
    // dropped. required only shapes the generated schema.
    @XmlElement(name = "Description", required = true, nillable = true)
    protected String description;
    @XmlElement(name = "MaintenanceVersionNumber")
    protected int maintenanceVersionNumber;
    // The element name is spelled MajorversionNumber, unlike its siblings. It must match the XML
    // exactly, so changing its case would stop the value from binding.
    @XmlElement(name = "MajorversionNumber")
    protected int majorversionNumber;
    @XmlElement(name = "MinorVersionNumber")
    protected int minorVersionNumber;
    @XmlElement(name = "ProductFriendlyName", required = true, nillable = true)
    protected String productFriendlyName;
    // This element is required but not nillable, so a null identifier is simply left out on
    // output.
    @XmlElement(name = "ProductIdentifier", required = true)
    protected String productIdentifier;
    
	public int getBuildVersionNumber() {
		return buildVersionNumber;
	}
	public void setBuildVersionNumber(int buildVersionNumber) {
		this.buildVersionNumber = buildVersionNumber;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getMaintenanceVersionNumber() {
		return maintenanceVersionNumber;
	}
	public void setMaintenanceVersionNumber(int maintenanceVersionNumber) {
		this.maintenanceVersionNumber = maintenanceVersionNumber;
	}
	public int getMajorversionNumber() {
		return majorversionNumber;
	}
	public void setMajorversionNumber(int majorversionNumber) {
		this.majorversionNumber = majorversionNumber;
	}
	public int getMinorVersionNumber() {
		return minorVersionNumber;
	}
	public void setMinorVersionNumber(int minorVersionNumber) {
		this.minorVersionNumber = minorVersionNumber;
	}
	public String getProductFriendlyName() {
		return productFriendlyName;
	}
	public void setProductFriendlyName(String productFriendlyName) {
		this.productFriendlyName = productFriendlyName;
	}
	public String getProductIdentifier() {
		return productIdentifier;
	}
	public void setProductIdentifier(String productIdentifier) {
		this.productIdentifier = productIdentifier;
	}
 
 
}
