package com.lanretro.schemas.spc.spcapplication.datatypes;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * This name's namespace differs from the SpcApplication namespace used by the message classes,
     * so a VersionInfo root element must carry this exact namespace to be bound here.
     */
    private final static QName _VersionInfo_QNAME = new QName("http://schemas.lanretro.com/SPC/Registration/ReferenceSample", "VersionInfo");


    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.lanretro.schemas.spc.spcapplication.datatypes
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link VersionInfo }
     * 
     */
    public VersionInfo createVersionInfo() {
        // Only the fields' Java defaults are set: the int properties start at zero and the strings
        // at null.
        return new VersionInfo();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link VersionInfo }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/Registration/ReferenceSample", name = "VersionInfo")
    public JAXBElement<VersionInfo> createVersionInfo(VersionInfo value) {
        // A null scope makes this a global element declaration. The declared type is fixed to
        // VersionInfo.class regardless of the runtime subclass of value.
        return new JAXBElement<VersionInfo>(_VersionInfo_QNAME, VersionInfo.class, null, value);
    }

}
