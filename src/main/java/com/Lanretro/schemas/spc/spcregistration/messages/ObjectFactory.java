/*
 * Supplies JAXB with the factory methods and element declarations for the registration messages.
 * The no-argument creators build the root request and response objects. Each scoped creator wraps
 * one child value in a JAXBElement whose scope is the enclosing message class. The message classes
 * store those wrappers in their @XmlElementRef fields, so a value built here lands under the right
 * element name and namespace. Some QName constants are shared, so one element name is declared for
 * several messages and told apart only by scope.
 */
package com.lanretro.schemas.spc.spcregistration.messages;

import com.microsoft.schemas._2003._10.serialization.arrays.ArrayOfstring;
import com.lanretro.schemas.spc.spcregistration.datatypes.VersionInfo;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Named after the UnregisterSpcServer declaration but also used for Password in GetTenantList,
     * so changing the element name here changes it in both messages.
     */
    private final static QName _UnregisterSpcServerPassword_QNAME = new QName("http://schemas.lanretro.com/SPC/SpcRegistration", "Password");
    private final static QName _UnregisterSpcServerUsername_QNAME = new QName("http://schemas.lanretro.com/SPC/SpcRegistration", "Username");
    /**
     * Shared by the productInstanceId declarations of both UnregisterSpcServer and
     * RegisterSpcServer.
     */
    private final static QName _UnregisterSpcServerProductInstanceId_QNAME = new QName("http://schemas.lanretro.com/SPC/SpcRegistration", "productInstanceId");
    private final static QName _RegisterSpcServerSpcServiceBaseUrl_QNAME = new QName("http://schemas.lanretro.com/SPC/SpcRegistration", "spcServiceBaseUrl");
    private final static QName _RegisterSpcServerRegistrationPassword_QNAME = new QName("http://schemas.lanretro.com/SPC/SpcRegistration", "registrationPassword");
    private final static QName _RegisterSpcServerRegistrationUsername_QNAME = new QName("http://schemas.lanretro.com/SPC/SpcRegistration", "registrationUsername");
    private final static QName _RegisterSpcServerSpcCertificate_QNAME = new QName("http://schemas.lanretro.com/SPC/SpcRegistration", "spcCertificate");
    private final static QName _RegisterSpcServerTenantName_QNAME = new QName("http://schemas.lanretro.com/SPC/SpcRegistration", "tenantName");
    private final static QName _RegisterSpcServerSpcVersion_QNAME = new QName("http://schemas.lanretro.com/SPC/SpcRegistration", "spcVersion");
    private final static QName _GetTenantListResponseGetTenantListResult_QNAME = new QName("http://schemas.lanretro.com/SPC/SpcRegistration", "GetTenantListResult");
    private final static QName _RegisterSpcServerResponseRegisterSpcServerResult_QNAME = new QName("http://schemas.lanretro.com/SPC/SpcRegistration", "RegisterSpcServerResult");

    /**
     * Holds no state, and every create method returns a new object.
     */
    public ObjectFactory() {
    }

    public GetTenantList createGetTenantList() {
        return new GetTenantList();
    }

    /**
     * A new RegisterSpcServer has every field null, so all eight elements are omitted on
     * marshalling until their setters are called.
     */
    public RegisterSpcServer createRegisterSpcServer() {
        return new RegisterSpcServer();
    }

    public UnregisterSpcServerResponse createUnregisterSpcServerResponse() {
        return new UnregisterSpcServerResponse();
    }

    /**
     * The result field starts null, so an unset response marshals with no GetTenantListResult
     * element.
     */
    public GetTenantListResponse createGetTenantListResponse() {
        return new GetTenantListResponse();
    }

    public UnregisterSpcServer createUnregisterSpcServer() {
        return new UnregisterSpcServer();
    }

    public RegisterSpcServerResponse createRegisterSpcServerResponse() {
        return new RegisterSpcServerResponse();
    }

    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", name = "Password", scope = UnregisterSpcServer.class)
    public JAXBElement<String> createUnregisterSpcServerPassword(String value) {
        // The scope argument repeats the annotation's scope, tying the wrapper to
        // UnregisterSpcServer. A null value gives a nil Password element, while leaving the
        // message field null drops the element.
        return new JAXBElement<String>(_UnregisterSpcServerPassword_QNAME, String.class, UnregisterSpcServer.class, value);
    }

    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", name = "Username", scope = UnregisterSpcServer.class)
    public JAXBElement<String> createUnregisterSpcServerUsername(String value) {
        return new JAXBElement<String>(_UnregisterSpcServerUsername_QNAME, String.class, UnregisterSpcServer.class, value);
    }

    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", name = "productInstanceId", scope = UnregisterSpcServer.class)
    public JAXBElement<String> createUnregisterSpcServerProductInstanceId(String value) {
        return new JAXBElement<String>(_UnregisterSpcServerProductInstanceId_QNAME, String.class, UnregisterSpcServer.class, value);
    }

    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", name = "spcServiceBaseUrl", scope = RegisterSpcServer.class)
    public JAXBElement<String> createRegisterSpcServerSpcServiceBaseUrl(String value) {
        return new JAXBElement<String>(_RegisterSpcServerSpcServiceBaseUrl_QNAME, String.class, RegisterSpcServer.class, value);
    }

    /**
     * Reuses the productInstanceId QName from the UnregisterSpcServer declaration. The same
     * element name is declared twice, and the RegisterSpcServer scope decides which declaration
     * applies; for example, productInstanceId read inside RegisterSpcServer resolves here.
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", name = "productInstanceId", scope = RegisterSpcServer.class)
    public JAXBElement<String> createRegisterSpcServerProductInstanceId(String value) {
        return new JAXBElement<String>(_UnregisterSpcServerProductInstanceId_QNAME, String.class, RegisterSpcServer.class, value);
    }

    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", name = "registrationPassword", scope = RegisterSpcServer.class)
    public JAXBElement<String> createRegisterSpcServerRegistrationPassword(String value) {
        return new JAXBElement<String>(_RegisterSpcServerRegistrationPassword_QNAME, String.class, RegisterSpcServer.class, value);
    }

    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", name = "registrationUsername", scope = RegisterSpcServer.class)
    public JAXBElement<String> createRegisterSpcServerRegistrationUsername(String value) {
        return new JAXBElement<String>(_RegisterSpcServerRegistrationUsername_QNAME, String.class, RegisterSpcServer.class, value);
    }

    /**
     * JAXB marshals the byte array as base64Binary text; for example, the three bytes 1, 2, 3 are
     * written as AQID.
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", name = "spcCertificate", scope = RegisterSpcServer.class)
    public JAXBElement<byte[]> createRegisterSpcServerSpcCertificate(byte[] value) {
        return new JAXBElement<byte[]>(_RegisterSpcServerSpcCertificate_QNAME, byte[].class, RegisterSpcServer.class, ((byte[]) value));
    }

    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", name = "tenantName", scope = RegisterSpcServer.class)
    public JAXBElement<String> createRegisterSpcServerTenantName(String value) {
        return new JAXBElement<String>(_RegisterSpcServerTenantName_QNAME, String.class, RegisterSpcServer.class, value);
    }

    /**
     * The nested VersionInfo uses its own element names. Its int version numbers always appear,
     * defaulting to 0, while a null Description or ProductFriendlyName is written as nil.
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", name = "spcVersion", scope = RegisterSpcServer.class)
    public JAXBElement<VersionInfo> createRegisterSpcServerSpcVersion(VersionInfo value) {
        return new JAXBElement<VersionInfo>(_RegisterSpcServerSpcVersion_QNAME, VersionInfo.class, RegisterSpcServer.class, value);
    }

    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", name = "GetTenantListResult", scope = GetTenantListResponse.class)
    public JAXBElement<ArrayOfstring> createGetTenantListResponseGetTenantListResult(ArrayOfstring value) {
        return new JAXBElement<ArrayOfstring>(_GetTenantListResponseGetTenantListResult_QNAME, ArrayOfstring.class, GetTenantListResponse.class, value);
    }

    /**
     * Uses the same base64 handling as the certificate, scoped to RegisterSpcServerResponse, whose
     * single field holds this wrapper.
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", name = "RegisterSpcServerResult", scope = RegisterSpcServerResponse.class)
    public JAXBElement<byte[]> createRegisterSpcServerResponseRegisterSpcServerResult(byte[] value) {
        return new JAXBElement<byte[]>(_RegisterSpcServerResponseRegisterSpcServerResult_QNAME, byte[].class, RegisterSpcServerResponse.class, ((byte[]) value));
    }

    /**
     * Reuses the UnregisterSpcServer Password QName. Only the GetTenantList scope separates this
     * declaration from that one, so both must keep the same element name.
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", name = "Password", scope = GetTenantList.class)
    public JAXBElement<String> createGetTenantListPassword(String value) {
        return new JAXBElement<String>(_UnregisterSpcServerPassword_QNAME, String.class, GetTenantList.class, value);
    }

    /**
     * Likewise reuses the Username QName, here with GetTenantList scope.
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", name = "Username", scope = GetTenantList.class)
    public JAXBElement<String> createGetTenantListUsername(String value) {
        return new JAXBElement<String>(_UnregisterSpcServerUsername_QNAME, String.class, GetTenantList.class, value);
    }

}
