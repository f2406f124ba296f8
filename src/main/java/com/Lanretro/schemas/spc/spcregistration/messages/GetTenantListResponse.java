/*
 * Holds the tenant-list reply. Its single optional result element carries an ArrayOfstring, which
 * JAXB reads and writes through the field.
 */
package com.lanretro.schemas.spc.spcregistration.messages;

import com.microsoft.schemas._2003._10.serialization.arrays.ArrayOfstring;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "getTenantListResult"
})
@XmlRootElement(name = "GetTenantListResponse")
public class GetTenantListResponse {

    // Wrapped in JAXBElement so that a null field omits the element, while a wrapper holding a
    // null value is written as nil. Build the wrapper with the messages ObjectFactory so its scope
    // matches this class.
    @XmlElementRef(name = "GetTenantListResult", namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfstring> getTenantListResult;

    public JAXBElement<ArrayOfstring> getGetTenantListResult() {
        return getTenantListResult;
    }

    public void setGetTenantListResult(JAXBElement<ArrayOfstring> value) {
        this.getTenantListResult = value;
    }

}
