/*
 * Holds the registration reply. Its one optional result element carries raw bytes that JAXB
 * encodes as base64 text in the XML.
 */
package com.lanretro.schemas.spc.spcregistration.messages;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "registerSpcServerResult"
})
@XmlRootElement(name = "RegisterSpcServerResponse")
public class RegisterSpcServerResponse {

    // A null field leaves the element out, while a wrapper holding null bytes marshals as nil.
    // Callers must check both levels before reading the bytes.
    @XmlElementRef(name = "RegisterSpcServerResult", namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", type = JAXBElement.class, required = false)
    protected JAXBElement<byte[]> registerSpcServerResult;

    public JAXBElement<byte[]> getRegisterSpcServerResult() {
        return registerSpcServerResult;
    }

    public void setRegisterSpcServerResult(JAXBElement<byte[]> value) {
        this.registerSpcServerResult = value;
    }

}
