package com.lanretro.schemas.spc.spcregistration.messages.faults;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.lanretro.schemas.spc.spcregistration.messages.faults package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * All element names in this factory share one namespace URI; a value read or written under any
     * other URI will not match these declarations.
     */
    private final static QName _SpcFaultRegistration_QNAME = new QName("http://schemas.lanretro.com/SPC/", "SpcFaultRegistration");
    private final static QName _SpcFaultInvalidCertificate_QNAME = new QName("http://schemas.lanretro.com/SPC/", "SpcFaultInvalidCertificate");
    private final static QName _SpcFaultServerBusy_QNAME = new QName("http://schemas.lanretro.com/SPC/", "SpcFaultServerBusy");
    private final static QName _SpcFaultInvalidCredentials_QNAME = new QName("http://schemas.lanretro.com/SPC/", "SpcFaultInvalidCredentials");
    private final static QName _SpcFaultInvalidArgument_QNAME = new QName("http://schemas.lanretro.com/SPC/", "SpcFaultInvalidArgument");
    private final static QName _SpcFaultServerAlreadyRegistered_QNAME = new QName("http://schemas.lanretro.com/SPC/", "SpcFaultServerAlreadyRegistered");
    private final static QName _SpcFaultSecurity_QNAME = new QName("http://schemas.lanretro.com/SPC/", "SpcFaultSecurity");
    /**
     * Only one QName is kept for FaultDescription, and every fault type reuses it. What tells the
     * occurrences apart is the scope class passed to each JAXBElement, not the QName.
     */
    private final static QName _SpcFaultServerAlreadyRegisteredFaultDescription_QNAME = new QName("http://schemas.lanretro.com/SPC/", "FaultDescription");
    /**
     * FaultName works the same way: one shared QName, with each fault type told apart by its scope
     * class.
     */
    private final static QName _SpcFaultServerAlreadyRegisteredFaultName_QNAME = new QName("http://schemas.lanretro.com/SPC/", "FaultName");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.lanretro.schemas.spc.spcregistration.messages.faults
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link SpcFaultInvalidArgument }
     * 
     */
    public SpcFaultInvalidArgument createSpcFaultInvalidArgument() {
        // Gives back an empty instance in which both fields are null, so neither child element is
        // written until a setter is called.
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
     * Create an instance of {@link SpcFaultServerAlreadyRegistered }
     * 
     */
    public SpcFaultServerAlreadyRegistered createSpcFaultServerAlreadyRegistered() {
        return new SpcFaultServerAlreadyRegistered();
    }

    /**
     * Create an instance of {@link SpcFaultRegistration }
     * 
     */
    public SpcFaultRegistration createSpcFaultRegistration() {
        return new SpcFaultRegistration();
    }

    /**
     * Create an instance of {@link SpcFaultServerBusy }
     * 
     */
    public SpcFaultServerBusy createSpcFaultServerBusy() {
        return new SpcFaultServerBusy();
    }

    /**
     * Create an instance of {@link SpcFaultInvalidCertificate }
     * 
     */
    public SpcFaultInvalidCertificate createSpcFaultInvalidCertificate() {
        return new SpcFaultInvalidCertificate();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SpcFaultRegistration }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "SpcFaultRegistration")
    public JAXBElement<SpcFaultRegistration> createSpcFaultRegistration(SpcFaultRegistration value) {
        // A null scope makes this a global element declaration, so it can stand as a document or
        // fault-detail root. The scoped FaultName and FaultDescription entries below pass a scope
        // class instead.
        return new JAXBElement<SpcFaultRegistration>(_SpcFaultRegistration_QNAME, SpcFaultRegistration.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SpcFaultInvalidCertificate }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "SpcFaultInvalidCertificate")
    public JAXBElement<SpcFaultInvalidCertificate> createSpcFaultInvalidCertificate(SpcFaultInvalidCertificate value) {
        // The scope is null here too, so this is a top-level element and not a child of another
        // fault type.
        return new JAXBElement<SpcFaultInvalidCertificate>(_SpcFaultInvalidCertificate_QNAME, SpcFaultInvalidCertificate.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SpcFaultServerBusy }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "SpcFaultServerBusy")
    public JAXBElement<SpcFaultServerBusy> createSpcFaultServerBusy(SpcFaultServerBusy value) {
        // The scope is null, so this is a global element. The value is wrapped as given.
        return new JAXBElement<SpcFaultServerBusy>(_SpcFaultServerBusy_QNAME, SpcFaultServerBusy.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SpcFaultInvalidCredentials }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "SpcFaultInvalidCredentials")
    public JAXBElement<SpcFaultInvalidCredentials> createSpcFaultInvalidCredentials(SpcFaultInvalidCredentials value) {
        // This is the same global-element pattern as the other top-level faults, with a null
        // scope.
        return new JAXBElement<SpcFaultInvalidCredentials>(_SpcFaultInvalidCredentials_QNAME, SpcFaultInvalidCredentials.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SpcFaultInvalidArgument }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "SpcFaultInvalidArgument")
    public JAXBElement<SpcFaultInvalidArgument> createSpcFaultInvalidArgument(SpcFaultInvalidArgument value) {
        // The scope is null, so this is a global declaration. The QName must match the
        // @XmlElementDecl name above it.
        return new JAXBElement<SpcFaultInvalidArgument>(_SpcFaultInvalidArgument_QNAME, SpcFaultInvalidArgument.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SpcFaultServerAlreadyRegistered }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "SpcFaultServerAlreadyRegistered")
    public JAXBElement<SpcFaultServerAlreadyRegistered> createSpcFaultServerAlreadyRegistered(SpcFaultServerAlreadyRegistered value) {
        // The scope is null, so this is a global element. It must stay separate from the scoped
        // FaultName and FaultDescription factories below.
        return new JAXBElement<SpcFaultServerAlreadyRegistered>(_SpcFaultServerAlreadyRegistered_QNAME, SpcFaultServerAlreadyRegistered.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SpcFaultSecurity }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "SpcFaultSecurity")
    public JAXBElement<SpcFaultSecurity> createSpcFaultSecurity(SpcFaultSecurity value) {
        // The scope is null, so this is a global element for the security fault.
        return new JAXBElement<SpcFaultSecurity>(_SpcFaultSecurity_QNAME, SpcFaultSecurity.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultDescription", scope = SpcFaultServerAlreadyRegistered.class)
    public JAXBElement<String> createSpcFaultServerAlreadyRegisteredFaultDescription(String value) {
        // The scope class ties this FaultDescription to SpcFaultServerAlreadyRegistered. The same
        // QName under another scope gives a different declaration.
        return new JAXBElement<String>(_SpcFaultServerAlreadyRegisteredFaultDescription_QNAME, String.class, SpcFaultServerAlreadyRegistered.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultName", scope = SpcFaultServerAlreadyRegistered.class)
    public JAXBElement<String> createSpcFaultServerAlreadyRegisteredFaultName(String value) {
        // The scope matches SpcFaultServerAlreadyRegistered, which must agree with the scope in
        // the @XmlElementDecl annotation above.
        return new JAXBElement<String>(_SpcFaultServerAlreadyRegisteredFaultName_QNAME, String.class, SpcFaultServerAlreadyRegistered.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultDescription", scope = SpcFaultSecurity.class)
    public JAXBElement<String> createSpcFaultSecurityFaultDescription(String value) {
        // This reuses the FaultDescription QName. Only the SpcFaultSecurity scope separates it
        // from the other fault types.
        return new JAXBElement<String>(_SpcFaultServerAlreadyRegisteredFaultDescription_QNAME, String.class, SpcFaultSecurity.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultName", scope = SpcFaultSecurity.class)
    public JAXBElement<String> createSpcFaultSecurityFaultName(String value) {
        // This reuses the FaultName QName, scoped to SpcFaultSecurity.
        return new JAXBElement<String>(_SpcFaultServerAlreadyRegisteredFaultName_QNAME, String.class, SpcFaultSecurity.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultDescription", scope = SpcFaultServerBusy.class)
    public JAXBElement<String> createSpcFaultServerBusyFaultDescription(String value) {
        // This is the shared FaultDescription QName, scoped to SpcFaultServerBusy.
        return new JAXBElement<String>(_SpcFaultServerAlreadyRegisteredFaultDescription_QNAME, String.class, SpcFaultServerBusy.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultName", scope = SpcFaultServerBusy.class)
    public JAXBElement<String> createSpcFaultServerBusyFaultName(String value) {
        // This is the shared FaultName QName, scoped to SpcFaultServerBusy.
        return new JAXBElement<String>(_SpcFaultServerAlreadyRegisteredFaultName_QNAME, String.class, SpcFaultServerBusy.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultDescription", scope = SpcFaultRegistration.class)
    public JAXBElement<String> createSpcFaultRegistrationFaultDescription(String value) {
        // This is the shared FaultDescription QName, scoped to SpcFaultRegistration.
        return new JAXBElement<String>(_SpcFaultServerAlreadyRegisteredFaultDescription_QNAME, String.class, SpcFaultRegistration.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultName", scope = SpcFaultRegistration.class)
    public JAXBElement<String> createSpcFaultRegistrationFaultName(String value) {
        // This is the shared FaultName QName, scoped to SpcFaultRegistration.
        return new JAXBElement<String>(_SpcFaultServerAlreadyRegisteredFaultName_QNAME, String.class, SpcFaultRegistration.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultDescription", scope = SpcFaultInvalidCredentials.class)
    public JAXBElement<String> createSpcFaultInvalidCredentialsFaultDescription(String value) {
        // This is the shared FaultDescription QName, scoped to SpcFaultInvalidCredentials.
        return new JAXBElement<String>(_SpcFaultServerAlreadyRegisteredFaultDescription_QNAME, String.class, SpcFaultInvalidCredentials.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultName", scope = SpcFaultInvalidCredentials.class)
    public JAXBElement<String> createSpcFaultInvalidCredentialsFaultName(String value) {
        // This is the shared FaultName QName, scoped to SpcFaultInvalidCredentials.
        return new JAXBElement<String>(_SpcFaultServerAlreadyRegisteredFaultName_QNAME, String.class, SpcFaultInvalidCredentials.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultDescription", scope = SpcFaultInvalidArgument.class)
    public JAXBElement<String> createSpcFaultInvalidArgumentFaultDescription(String value) {
        // This is the shared FaultDescription QName, scoped to SpcFaultInvalidArgument.
        return new JAXBElement<String>(_SpcFaultServerAlreadyRegisteredFaultDescription_QNAME, String.class, SpcFaultInvalidArgument.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultName", scope = SpcFaultInvalidArgument.class)
    public JAXBElement<String> createSpcFaultInvalidArgumentFaultName(String value) {
        // This is the shared FaultName QName, scoped to SpcFaultInvalidArgument.
        return new JAXBElement<String>(_SpcFaultServerAlreadyRegisteredFaultName_QNAME, String.class, SpcFaultInvalidArgument.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultDescription", scope = SpcFaultInvalidCertificate.class)
    public JAXBElement<String> createSpcFaultInvalidCertificateFaultDescription(String value) {
        // This is the shared FaultDescription QName, scoped to SpcFaultInvalidCertificate.
        return new JAXBElement<String>(_SpcFaultServerAlreadyRegisteredFaultDescription_QNAME, String.class, SpcFaultInvalidCertificate.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/", name = "FaultName", scope = SpcFaultInvalidCertificate.class)
    public JAXBElement<String> createSpcFaultInvalidCertificateFaultName(String value) {
        // This is the shared FaultName QName, scoped to SpcFaultInvalidCertificate.
        return new JAXBElement<String>(_SpcFaultServerAlreadyRegisteredFaultName_QNAME, String.class, SpcFaultInvalidCertificate.class, value);
    }

}
