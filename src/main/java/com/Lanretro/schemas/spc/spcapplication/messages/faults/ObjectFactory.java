package com.lanretro.schemas.spc.spcapplication.messages.faults;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the process of compiling a schema.
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _SpcFaultPageHandleInvalid_QNAME = new QName(
			"http://schemas.lanretro.com/SPC/", "SpcFaultPageHandleInvalid");
	private final static QName _SpcFaultServerBusy_QNAME = new QName(
			"http://schemas.lanretro.com/SPC/", "SpcFaultServerBusy");
	private final static QName _SpcFaultInvalidCertificate_QNAME = new QName(
			"http://schemas.lanretro.com/SPC/", "SpcFaultInvalidCertificate");
	private final static QName _SpcFaultInvalidCredentials_QNAME = new QName(
			"http://schemas.lanretro.com/SPC/", "SpcFaultInvalidCredentials");
	private final static QName _SpcFaultInvalidArgument_QNAME = new QName(
			"http://schemas.lanretro.com/SPC/", "SpcFaultInvalidArgument");
	private final static QName _SpcFaultSecurity_QNAME = new QName(
			"http://schemas.lanretro.com/SPC/", "SpcFaultSecurity");
	/**
	 * This one QName serves FaultDescription for every fault type, despite the ServerBusy in its
	 * name. Renaming it affects all six scoped declarations.
	 */
	private final static QName _SpcFaultServerBusyFaultDescription_QNAME = new QName(
			"http://schemas.lanretro.com/SPC/", "FaultDescription");
	/**
	 * Shared in the same way by the FaultName elements of all six fault types.
	 */
	private final static QName _SpcFaultServerBusyFaultName_QNAME = new QName(
			"http://schemas.lanretro.com/SPC/", "FaultName");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * com.lanretro.schemas.spc.spcapplication.messages.faults
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link SpcFaultInvalidArgument }
	 * 
	 */
	public SpcFaultInvalidArgument createSpcFaultInvalidArgument() {
		// The plain create methods build empty fault beans whose fields start out null.
		return new SpcFaultInvalidArgument();
	}

	/**
	 * Create an instance of {@link SpcFaultInvalidCredentials }
	 * 
	 */
	public SpcFaultInvalidCredentials createSpcFaultInvalidCredentials() {
		return new SpcFaultInvalidCredentials();
	}

	/**
	 * Create an instance of {@link SpcFaultSecurity }
	 * 
	 */
	public SpcFaultSecurity createSpcFaultSecurity() {
		return new SpcFaultSecurity();
	}

	/**
	 * Create an instance of {@link SpcFaultPageHandleInvalid }
	 * 
	 */
	public SpcFaultPageHandleInvalid createSpcFaultPageHandleInvalid() {
		return new SpcFaultPageHandleInvalid();
	}

	/**
	 * Create an instance of {@link SpcFaultInvalidCertificate }
	 * 
	 */
	public SpcFaultInvalidCertificate createSpcFaultInvalidCertificate() {
		return new SpcFaultInvalidCertificate();
	}

	/**
	 * Create an instance of {@link SpcFaultServerBusy }
	 * 
	 */
	public SpcFaultServerBusy createSpcFaultServerBusy() {
		return new SpcFaultServerBusy();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SpcFaultPageHandleInvalid }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "SpcFaultPageHandleInvalid")
	public JAXBElement<SpcFaultPageHandleInvalid> createSpcFaultPageHandleInvalid(
			SpcFaultPageHandleInvalid value) {
		// A null scope makes this a global element declaration, which a fault element at the top
		// level of a message needs; the scoped child declarations below are different.
		return new JAXBElement<SpcFaultPageHandleInvalid>(
				_SpcFaultPageHandleInvalid_QNAME,
				SpcFaultPageHandleInvalid.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SpcFaultServerBusy }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "SpcFaultServerBusy")
	public JAXBElement<SpcFaultServerBusy> createSpcFaultServerBusy(
			SpcFaultServerBusy value) {
		return new JAXBElement<SpcFaultServerBusy>(_SpcFaultServerBusy_QNAME,
				SpcFaultServerBusy.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SpcFaultInvalidCertificate }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "SpcFaultInvalidCertificate")
	public JAXBElement<SpcFaultInvalidCertificate> createSpcFaultInvalidCertificate(
			SpcFaultInvalidCertificate value) {
		return new JAXBElement<SpcFaultInvalidCertificate>(
				_SpcFaultInvalidCertificate_QNAME,
				SpcFaultInvalidCertificate.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SpcFaultInvalidCredentials }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "SpcFaultInvalidCredentials")
	public JAXBElement<SpcFaultInvalidCredentials> createSpcFaultInvalidCredentials(
			SpcFaultInvalidCredentials value) {
		return new JAXBElement<SpcFaultInvalidCredentials>(
				_SpcFaultInvalidCredentials_QNAME,
				SpcFaultInvalidCredentials.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SpcFaultInvalidArgument }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "SpcFaultInvalidArgument")
	public JAXBElement<SpcFaultInvalidArgument> createSpcFaultInvalidArgument(
			SpcFaultInvalidArgument value) {
		return new JAXBElement<SpcFaultInvalidArgument>(
				_SpcFaultInvalidArgument_QNAME, SpcFaultInvalidArgument.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SpcFaultSecurity }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "SpcFaultSecurity")
	public JAXBElement<SpcFaultSecurity> createSpcFaultSecurity(
			SpcFaultSecurity value) {
		return new JAXBElement<SpcFaultSecurity>(_SpcFaultSecurity_QNAME,
				SpcFaultSecurity.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultDescription", scope = SpcFaultServerBusy.class)
	public JAXBElement<String> createSpcFaultServerBusyFaultDescription(
			String value) {
		// The scope must be the enclosing fault class; each fault type has its own pair of
		// FaultDescription and FaultName declarations with the same QName.
		return new JAXBElement<String>(
				_SpcFaultServerBusyFaultDescription_QNAME, String.class,
				SpcFaultServerBusy.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultName", scope = SpcFaultServerBusy.class)
	public JAXBElement<String> createSpcFaultServerBusyFaultName(String value) {
		return new JAXBElement<String>(_SpcFaultServerBusyFaultName_QNAME,
				String.class, SpcFaultServerBusy.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultDescription", scope = SpcFaultPageHandleInvalid.class)
	public JAXBElement<String> createSpcFaultPageHandleInvalidFaultDescription(
			String value) {
		// The QName is named for ServerBusy but is scoped here to SpcFaultPageHandleInvalid; only
		// the scope class separates the declarations.
		return new JAXBElement<String>(
				_SpcFaultServerBusyFaultDescription_QNAME, String.class,
				SpcFaultPageHandleInvalid.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultName", scope = SpcFaultPageHandleInvalid.class)
	public JAXBElement<String> createSpcFaultPageHandleInvalidFaultName(
			String value) {
		// FaultName for SpcFaultPageHandleInvalid, using the shared QName.
		return new JAXBElement<String>(_SpcFaultServerBusyFaultName_QNAME,
				String.class, SpcFaultPageHandleInvalid.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultDescription", scope = SpcFaultInvalidArgument.class)
	public JAXBElement<String> createSpcFaultInvalidArgumentFaultDescription(
			String value) {
		// FaultDescription scoped to SpcFaultInvalidArgument; it must agree with that class's
		// @XmlElementRef.
		return new JAXBElement<String>(
				_SpcFaultServerBusyFaultDescription_QNAME, String.class,
				SpcFaultInvalidArgument.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultName", scope = SpcFaultInvalidArgument.class)
	public JAXBElement<String> createSpcFaultInvalidArgumentFaultName(
			String value) {
		return new JAXBElement<String>(_SpcFaultServerBusyFaultName_QNAME,
				String.class, SpcFaultInvalidArgument.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultDescription", scope = SpcFaultInvalidCertificate.class)
	public JAXBElement<String> createSpcFaultInvalidCertificateFaultDescription(
			String value) {
		// FaultDescription scoped to SpcFaultInvalidCertificate.
		return new JAXBElement<String>(
				_SpcFaultServerBusyFaultDescription_QNAME, String.class,
				SpcFaultInvalidCertificate.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultName", scope = SpcFaultInvalidCertificate.class)
	public JAXBElement<String> createSpcFaultInvalidCertificateFaultName(
			String value) {
		return new JAXBElement<String>(_SpcFaultServerBusyFaultName_QNAME,
				String.class, SpcFaultInvalidCertificate.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultDescription", scope = SpcFaultSecurity.class)
	public JAXBElement<String> createSpcFaultSecurityFaultDescription(
			String value) {
		// FaultDescription scoped to SpcFaultSecurity.
		return new JAXBElement<String>(
				_SpcFaultServerBusyFaultDescription_QNAME, String.class,
				SpcFaultSecurity.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultName", scope = SpcFaultSecurity.class)
	public JAXBElement<String> createSpcFaultSecurityFaultName(String value) {
		return new JAXBElement<String>(_SpcFaultServerBusyFaultName_QNAME,
				String.class, SpcFaultSecurity.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultDescription", scope = SpcFaultInvalidCredentials.class)
	public JAXBElement<String> createSpcFaultInvalidCredentialsFaultDescription(
			String value) {
		// FaultDescription scoped to SpcFaultInvalidCredentials.
		return new JAXBElement<String>(
				_SpcFaultServerBusyFaultDescription_QNAME, String.class,
				SpcFaultInvalidCredentials.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultName", scope = SpcFaultInvalidCredentials.class)
	public JAXBElement<String> createSpcFaultInvalidCredentialsFaultName(
			String value) {
		return new JAXBElement<String>(_SpcFaultServerBusyFaultName_QNAME,
				String.class, SpcFaultInvalidCredentials.class, value);
	}

}
