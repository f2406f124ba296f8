/*
 * JAXB registry for the server-busy fault detail. It creates SpcFaultServerBusy beans, wraps one
 * as the global fault element, and wraps strings as that element's FaultDescription and FaultName
 * children. The three QName constants must match the names in the @XmlElementDecl annotations:
 * JAXB reads the annotation when binding, while each factory method stamps its constant on the
 * element it returns.
 */
package com.lanretro.schemas.spc.spcdiscovery.messages.faults;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
	private final static QName _SpcFaultServerBusy_QNAME = new QName("http://schemas.lanretro.com/SPC/", "SpcFaultServerBusy");
	private final static QName _SpcFaultServerBusyFaultDescription_QNAME = new QName("http://schemas.lanretro.com/SPC/", "FaultDescription");
	private final static QName _SpcFaultServerBusyFaultName_QNAME = new QName("http://schemas.lanretro.com/SPC/", "FaultName");


	public ObjectFactory()
	{
		
	}
	
	public SpcFaultServerBusy createSpcFaultServerBusy()
	{
		return new SpcFaultServerBusy();
	}
	
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "SpcFaultServerBusy")
	public JAXBElement<SpcFaultServerBusy> createSpcFaultServerBusy(SpcFaultServerBusy value)
	{
		return new JAXBElement<SpcFaultServerBusy>(_SpcFaultServerBusy_QNAME, SpcFaultServerBusy.class, null, value);
	}
	
	/**
	 * Scoped to SpcFaultServerBusy, so the FaultDescription name binds only inside that type and
	 * cannot clash with a same-named element elsewhere.
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultDescription", scope = SpcFaultServerBusy.class)
	public JAXBElement<String> createSpcFaultServerBusyFaultDescription(String value)
	{
		return new JAXBElement<String>(_SpcFaultServerBusyFaultDescription_QNAME, String.class, SpcFaultServerBusy.class, value);
		
	}
	
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultName", scope = SpcFaultServerBusy.class)
	public JAXBElement<String> createSpcFaultServerBusyFaultName(String value)
	{
		return new JAXBElement<String>(_SpcFaultServerBusyFaultName_QNAME, String.class, SpcFaultServerBusy.class, value);
		
	}


}
