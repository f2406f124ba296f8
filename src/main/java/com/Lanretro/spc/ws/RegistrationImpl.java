/*
 * Implements the SpcRegistration service by forwarding each call, together with the injected
 * context, to RegistrationUtil. Registering a server returns the bytes produced by
 * registerSPCServer. Listing tenants wraps the returned names in the ArrayOfstring type the
 * service contract needs. Unregistering forwards the product instance id and credentials. This
 * class checks no credentials itself; the declared faults can only come from RegistrationUtil.
 */
package com.lanretro.spc.ws;

import com.microsoft.schemas._2003._10.serialization.arrays.ArrayOfstring;
import com.lanretro.schemas.spc.spcregistration.datatypes.VersionInfo;
import com.lanretro.schemas.spc.spcregistration.service.InvalidArgumentFault;
import com.lanretro.schemas.spc.spcregistration.service.InvalidCertificateFault;
import com.lanretro.schemas.spc.spcregistration.service.InvalidCredentialsFault;
import com.lanretro.schemas.spc.spcregistration.service.RegistrationFault;
import com.lanretro.schemas.spc.spcregistration.service.SecurityFault;
import com.lanretro.schemas.spc.spcregistration.service.ServerAlreadyRegisteredFault;
import com.lanretro.schemas.spc.spcregistration.service.ServerBusyFault;
import com.lanretro.schemas.spc.spcregistration.service.SpcRegistration;
import com.lanretro.spc.ws.registration.RegistrationUtil;

import java.util.List;

import javax.annotation.Resource;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;

@WebService(
        endpointInterface = "com.lanretro.schemas.spc.spcregistration.service.SpcRegistration", serviceName = "SpcRegistrationService", portName = "BasicHttpBinding_SpcRegistration", targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration/Service")
public class RegistrationImpl implements SpcRegistration {

    @Resource
    WebServiceContext context;

    @Override
    public byte[] registerSpcServer(
            @WebParam(name = "productInstanceId") String productInstanceId,
            @WebParam(name = "tenantName") String tenantName,
            @WebParam(name = "spcVersion") VersionInfo spcVersion,
            @WebParam(name = "spcCertificate") byte[] spcCertificate,
            @WebParam(name = "spcServiceBaseUrl") String spcServiceBaseUrl,
            @WebParam(name = "registrationUsername") String registrationUsername,
            @WebParam(name = "registrationPassword") String registrationPassword,
            @WebParam(name = "force") Boolean force)
                    throws InvalidArgumentFault, RegistrationFault, SecurityFault,
                    ServerBusyFault, ServerAlreadyRegisteredFault,
                    InvalidCredentialsFault, InvalidCertificateFault {
        // All eight arguments go through in declaration order. force is a boxed Boolean, so it can
        // reach RegistrationUtil as null as well as true or false.
        return RegistrationUtil.registerSPCServer(context, productInstanceId,
                tenantName, spcVersion, spcCertificate, spcServiceBaseUrl,
                registrationUsername, registrationPassword, force);
    }

    @Override
    public ArrayOfstring getTenantList(
            @WebParam(name = "username") String username 
            ,@WebParam(name = "password") String password)
                    throws SecurityFault, ServerBusyFault,
                    InvalidCredentialsFault{
        // ArrayOfstring starts empty, and its JAXB-style getString returns the list it holds, so
        // addAll fills the result in place. For example, tenants of "a" and "b" give a result with
        // two strings. A null tenants list would make addAll throw NullPointerException.
        ArrayOfstring result = new ArrayOfstring();
        List<String> tenants = RegistrationUtil.getTenantList(context, username, password);
        result.getString().addAll(tenants);
        return result;
    }

    @Override
    public void unregisterSpcServer(
            @WebParam(name = "productInstanceId") String productInstanceId,
            @WebParam(name = "registrationUsername") String registrationUsername,
            @WebParam(name = "registrationPassword") String registrationPassword)
                    throws InvalidArgumentFault, SecurityFault, ServerBusyFault,
                    InvalidCredentialsFault {
        // Returns nothing, so a successful unregister is signalled only by the absence of a fault.
        RegistrationUtil.unRegisterSPCServer(context, productInstanceId, 
                registrationUsername, registrationPassword);
    }
}
