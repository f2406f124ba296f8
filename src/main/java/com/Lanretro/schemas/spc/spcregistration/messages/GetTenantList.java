package com.lanretro.schemas.spc.spcregistration.messages;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request root element of GetTenantList: the credentials of the administrator asking.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "username",
    "password"
})
@XmlRootElement(name = "GetTenantList")
public class GetTenantList {

    // Bound by field, with no accessors. Both elements are optional and are written in propOrder:
    // Username, then Password.
    @XmlElementRef(name = "Username", namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", type = JAXBElement.class, required = false)
    protected JAXBElement<String> username;
    @XmlElementRef(name = "Password", namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", type = JAXBElement.class, required = false)
    protected JAXBElement<String> password;

}
