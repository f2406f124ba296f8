/*
 * JAX-WS service endpoint interface for the registration web service; client proxies for it come
 * from SpcRegistrationService. For each of its three operations the annotated parameters are
 * packed into a generated request wrapper class and the response wrapper is unpacked into the
 * return value. A SOAP fault from the server becomes the matching checked exception in the throws
 * clause. The interface enforces no call order, and each method sends its own username and
 * password.
 */
package com.lanretro.schemas.spc.spcregistration.service;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration", name = "SpcRegistration")
@XmlSeeAlso({com.microsoft.schemas._2003._10.serialization.ObjectFactory.class, com.microsoft.schemas._2003._10.serialization.arrays.ObjectFactory.class, com.lanretro.schemas.spc.spcregistration.datatypes.ObjectFactory.class, com.lanretro.schemas.spc.spcregistration.messages.faults.ObjectFactory.class, com.lanretro.schemas.spc.spcregistration.messages.ObjectFactory.class})
public interface SpcRegistration {

    // RegisterSpcServer returns its RegisterSpcServerResult as a byte array taken from the
    // response wrapper. The certificate is sent as raw bytes, and force is a boxed Boolean, so
    // callers may pass null. Seven fault types can come back, each as its own checked exception,
    // so callers must catch or declare all seven.
    @WebResult(name = "RegisterSpcServerResult", targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration")
    @RequestWrapper(localName = "RegisterSpcServer", targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration", className = "com.lanretro.schemas.spc.spcregistration.messages.RegisterSpcServer")
    @WebMethod(operationName = "RegisterSpcServer", action = "RegisterSpcServer")
    @ResponseWrapper(localName = "RegisterSpcServerResponse", targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration", className = "com.lanretro.schemas.spc.spcregistration.messages.RegisterSpcServerResponse")
    public byte[] registerSpcServer(
        @WebParam(name = "productInstanceId", targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration")
        java.lang.String productInstanceId,
        @WebParam(name = "tenantName", targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration")
        java.lang.String tenantName,
        @WebParam(name = "spcVersion", targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration")
        com.lanretro.schemas.spc.spcregistration.datatypes.VersionInfo spcVersion,
        @WebParam(name = "spcCertificate", targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration")
        byte[] spcCertificate,
        @WebParam(name = "spcServiceBaseUrl", targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration")
        java.lang.String spcServiceBaseUrl,
        @WebParam(name = "registrationUsername", targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration")
        java.lang.String registrationUsername,
        @WebParam(name = "registrationPassword", targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration")
        java.lang.String registrationPassword,
        @WebParam(name = "force", targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration")
        java.lang.Boolean force
    ) throws RegistrationFault, ServerAlreadyRegisteredFault, ServerBusyFault, InvalidCredentialsFault, InvalidCertificateFault, SecurityFault, InvalidArgumentFault;

    // GetTenantList sends the element names Username and Password with capital initials, unlike
    // RegisterSpcServer's lowercase names. These XML names must match the service schema exactly:
    // the Java parameter names can change, but the annotation values cannot. The result comes back
    // in the generated ArrayOfstring type, not in a Java list.
    @WebResult(name = "GetTenantListResult", targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration")
    @RequestWrapper(localName = "GetTenantList", targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration", className = "com.lanretro.schemas.spc.spcregistration.messages.GetTenantList")
    @WebMethod(operationName = "GetTenantList", action = "GetTenantList")
    @ResponseWrapper(localName = "GetTenantListResponse", targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration", className = "com.lanretro.schemas.spc.spcregistration.messages.GetTenantListResponse")
    public com.microsoft.schemas._2003._10.serialization.arrays.ArrayOfstring getTenantList(
        @WebParam(name = "Username", targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration")
        java.lang.String username,
        @WebParam(name = "Password", targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration")
        java.lang.String password
    ) throws InvalidCredentialsFault, ServerBusyFault, SecurityFault;

    // UnregisterSpcServer has no @WebResult and returns void, so a normal return only means the
    // service answered without a fault. Failures show up as the declared exceptions or as a
    // runtime WebServiceException. Its invalid-certificate case uses a separately generated
    // exception class instead of InvalidCertificateFault, even though both bind the same fault
    // name, so catch blocks written for registration will not catch it here.
    @RequestWrapper(localName = "UnregisterSpcServer", targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration", className = "com.lanretro.schemas.spc.spcregistration.messages.UnregisterSpcServer")
    @WebMethod(operationName = "UnregisterSpcServer", action = "UnregisterSpcServer")
    @ResponseWrapper(localName = "UnregisterSpcServerResponse", targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration", className = "com.lanretro.schemas.spc.spcregistration.messages.UnregisterSpcServerResponse")
    public void unregisterSpcServer(
        @WebParam(name = "productInstanceId", targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration")
        java.lang.String productInstanceId,
        @WebParam(name = "Username", targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration")
        java.lang.String username,
        @WebParam(name = "Password", targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration")
        java.lang.String password
    ) throws InvalidCredentialsFault, SecurityFault, ServerBusyFault, InvalidArgumentFault, SpcRegistrationUnregisterSpcServerSpcFaultInvalidCertificateFaultFaultMessage;
}
