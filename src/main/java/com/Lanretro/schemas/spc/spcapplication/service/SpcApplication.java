/*
 * Declares the SOAP port type that client proxies implement, with five operations: fetch objects
 * for a product instance, read version info, page through complete and delta feeds, and publish a
 * properties object. Every operation declares InvalidCertificateFault, InvalidCredentialsFault and
 * ServerBusyFault, so callers must handle those on each call. The two feed calls take a page
 * handle string and a boxed Integer rows-per-page count, and only they declare
 * PageHandleInvalidFault. getVersionInfoSecure reports its security fault through
 * SpcApplicationGetVersionInfoSecureSpcFaultSecurityFaultFaultMessage rather than SecurityFault,
 * so a catch of SecurityFault alone does not cover it. publishSpcProperties returns nothing but
 * still has a response wrapper, so it waits for a reply rather than being one-way.
 */
package com.lanretro.schemas.spc.spcapplication.service;

import com.lanretro.schemas.spc.datafeed.CompletePageResult;
import com.lanretro.schemas.spc.datafeed.DeltaPageResult;
import com.lanretro.schemas.spc.datafeed.SpcProperties;
import com.lanretro.schemas.spc.spcapplication.datatypes.VersionInfo;
import com.lanretro.schemas.spc.spcapplication.messages.GetSpcObjectsResponse;
import com.lanretro.schemas.spc.spcapplication.messages.ObjectFactory;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "SpcApplication", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication")
@XmlSeeAlso({
    // The JAXB context built for this interface includes the listed object factories, so types
    // that appear only inside wrappers, feed results or fault details are still known to it. The
    // SPC fault bodies hold their fields as JAXBElement element references, which JAXB can resolve
    // only through element declarations in a registry known to the context, such as the faults
    // package factory listed here. Removing an entry can therefore break marshalling of those
    // elements.
    ObjectFactory.class,
    com.microsoft.schemas._2003._10.serialization.ObjectFactory.class,
    com.microsoft.schemas._2003._10.serialization.arrays.ObjectFactory.class,
    com.lanretro.schemas.spc.datafeed.ObjectFactory.class,
    com.lanretro.schemas.spc.spcapplication.datatypes.ObjectFactory.class,
    com.lanretro.schemas.spc.spcapplication.messages.faults.ObjectFactory.class
})
public interface SpcApplication {


    /**
     * 
     * @return
     *     returns com.lanretro.schemas.spc.spcapplication.messages.GetSpcObjectsResponse.GetSpcObjectsResult
     * @throws InvalidArgumentFault
     * @throws InvalidCertificateFault
     * @throws InvalidCredentialsFault
     * @throws SecurityFault
     * @throws ServerBusyFault
     */
    @RequestWrapper(localName = "GetSpcObjects", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication", className = "com.lanretro.schemas.spc.spcapplication.messages.GetSpcObjects")
    @ResponseWrapper(localName = "GetSpcObjectsResponse", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication", className = "com.lanretro.schemas.spc.spcapplication.messages.GetSpcObjectsResponse")
    @WebMethod(operationName = "GetSpcObjects", action = "GetSpcObjects")
    @WebResult(name = "GetSpcObjectsResult", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication")
    public GetSpcObjectsResponse.GetSpcObjectsResult getSpcObjects(
        @WebParam(name = "productInstanceId", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication")
        String productInstanceId)
        throws InvalidArgumentFault, InvalidCertificateFault, InvalidCredentialsFault, SecurityFault, ServerBusyFault
    ;

    /**
     * 
     * @return
     *     returns com.lanretro.schemas.spc.spcapplication.datatypes.VersionInfo
     * @throws InvalidCertificateFault
     * @throws InvalidCredentialsFault
     * @throws ServerBusyFault
     * @throws SpcApplicationGetVersionInfoSecureSpcFaultSecurityFaultFaultMessage
     */
    @RequestWrapper(localName = "GetVersionInfoSecure", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication", className = "com.lanretro.schemas.spc.spcapplication.messages.GetVersionInfoSecure")
    @ResponseWrapper(localName = "GetVersionInfoSecureResponse", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication", className = "com.lanretro.schemas.spc.spcapplication.messages.GetVersionInfoSecureResponse")
    @WebMethod(operationName = "GetVersionInfoSecure", action = "GetVersionInfoSecure")
    @WebResult(name = "GetVersionInfoSecureResult", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication")
    public VersionInfo getVersionInfoSecure()
        throws InvalidCertificateFault, InvalidCredentialsFault, ServerBusyFault, SpcApplicationGetVersionInfoSecureSpcFaultSecurityFaultFaultMessage
    ;

    /**
     * 
     * @param rowsPerPage
     * @param feedName
     * @param completePageHandle
     * @param productInstanceId
     * @return
     *     returns com.lanretro.schemas.spc.datafeed.CompletePageResult
     * @throws PageHandleInvalidFault
     * @throws InvalidArgumentFault
     * @throws InvalidCertificateFault
     * @throws InvalidCredentialsFault
     * @throws ServerBusyFault
     * @throws SecurityFault
     */
    @RequestWrapper(localName = "GetCompleteFeedPage", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication", className = "com.lanretro.schemas.spc.spcapplication.messages.GetCompleteFeedPage")
    @ResponseWrapper(localName = "GetCompleteFeedPageResponse", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication", className = "com.lanretro.schemas.spc.spcapplication.messages.GetCompleteFeedPageResponse")
    @WebMethod(operationName = "GetCompleteFeedPage", action = "http://schemas.lanretro.com/SPC/SpcApplication/SpcApplication/GetCompleteFeedPage")
    @WebResult(name = "GetCompleteFeedPageResult", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication")
    public CompletePageResult getCompleteFeedPage(
        @WebParam(name = "productInstanceId", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication")
        String productInstanceId,
        @WebParam(name = "feedName", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication")
        String feedName,
        @WebParam(name = "completePageHandle", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication")
        String completePageHandle,
        @WebParam(name = "rowsPerPage", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication")
        Integer rowsPerPage)
        throws InvalidArgumentFault, InvalidCertificateFault, InvalidCredentialsFault, PageHandleInvalidFault, SecurityFault, ServerBusyFault
    ;

    /**
     * 
     * @param rowsPerPage
     * @param feedName
     * @param deltaPageHandle
     * @param productInstanceId
     * @return
     *     returns com.lanretro.schemas.spc.datafeed.DeltaPageResult
     * @throws PageHandleInvalidFault
     * @throws InvalidArgumentFault
     * @throws InvalidCertificateFault
     * @throws InvalidCredentialsFault
     * @throws ServerBusyFault
     * @throws SecurityFault
     */
    @RequestWrapper(localName = "GetDeltaFeedPage", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication", className = "com.lanretro.schemas.spc.spcapplication.messages.GetDeltaFeedPage")
    @ResponseWrapper(localName = "GetDeltaFeedPageResponse", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication", className = "com.lanretro.schemas.spc.spcapplication.messages.GetDeltaFeedPageResponse")
    @WebMethod(operationName = "GetDeltaFeedPage", action = "http://schemas.lanretro.com/SPC/SpcApplication/SpcApplication/GetDeltaFeedPage")
    @WebResult(name = "GetDeltaFeedPageResult", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication")
    public DeltaPageResult getDeltaFeedPage(
        @WebParam(name = "productInstanceId", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication")
        String productInstanceId,
        @WebParam(name = "feedName", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication")
        String feedName,
        @WebParam(name = "deltaPageHandle", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication")
        String deltaPageHandle,
        @WebParam(name = "rowsPerPage", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication")
        Integer rowsPerPage)
        throws InvalidArgumentFault, InvalidCertificateFault, InvalidCredentialsFault, PageHandleInvalidFault, SecurityFault, ServerBusyFault
    ;

    /**
     * 
     * @param spcProperties
     * @throws InvalidCertificateFault
     * @throws InvalidCredentialsFault
     * @throws ServerBusyFault
     * @throws SecurityFault
     */
    @RequestWrapper(localName = "PublishSpcProperties", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication", className = "com.lanretro.schemas.spc.spcapplication.messages.PublishSpcProperties")
    @ResponseWrapper(localName = "PublishSpcPropertiesResponse", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication", className = "com.lanretro.schemas.spc.spcapplication.messages.PublishSpcPropertiesResponse")
    @WebMethod(operationName = "PublishSpcProperties", action = "http://schemas.lanretro.com/SPC/SpcApplication/SpcApplication/PublishSpcProperties")
    public void publishSpcProperties(
        @WebParam(name = "spcProperties", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication")
        SpcProperties spcProperties)
        throws InvalidCertificateFault, InvalidCredentialsFault, SecurityFault, ServerBusyFault
    ;

}
