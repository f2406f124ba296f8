/*
 * Registers the global VersionInfo element with JAXB. This lets a VersionInfo be marshalled as a
 * standalone root element under its qualified name.
 */
package com.lanretro.schemas.spc.spcregistration.datatypes;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _VersionInfo_QNAME = new QName("http://schemas.lanretro.com/SPC/Registration/ReferenceSample", "VersionInfo");

    public ObjectFactory() {
    }

    public VersionInfo createVersionInfo() {
        return new VersionInfo();
    }

    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/Registration/ReferenceSample", name = "VersionInfo")
    public JAXBElement<VersionInfo> createVersionInfo(VersionInfo value) {
        // A null scope makes this the global declaration, not one tied to an enclosing type.
        return new JAXBElement<VersionInfo>(_VersionInfo_QNAME, VersionInfo.class, null, value);
    }

}
