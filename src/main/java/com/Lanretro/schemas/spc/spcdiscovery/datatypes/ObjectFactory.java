/*
 * JAXB registry for the version data type. It builds empty VersionInfo beans and wraps a given
 * bean as a global VersionInfo element, so the bean can be marshalled as a root or referenced
 * element.
 */
package com.lanretro.schemas.spc.spcdiscovery.datatypes;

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
	public JAXBElement<VersionInfo> createVersionInfo(VersionInfo value)
	{
		// A null scope makes this a global element rather than one local to an enclosing type, and
		// the QName stamped here must match the namespace and name in the @XmlElementDecl above.
		return new JAXBElement<VersionInfo>(_VersionInfo_QNAME, VersionInfo.class, null, value);
	}

}
