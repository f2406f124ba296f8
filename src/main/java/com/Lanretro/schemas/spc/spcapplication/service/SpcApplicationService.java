/*
 * Client-side Service subclass that locates the WSDL and hands out SpcApplication proxies for its
 * single basic HTTP binding port. A static initializer parses the default WSDL URL once. If
 * parsing fails, the error is stored instead of thrown, and the constructors without a URL
 * argument rethrow it through __getWsdlLocation. Constructors that take a URL bypass the default
 * entirely.
 */
package com.lanretro.schemas.spc.spcapplication.service;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "SpcApplicationService", targetNamespace = "http://schemas.lanretro.com/SPC/SpcApplication/Service", wsdlLocation = "file:/C:/bld_area/SEP_12.1/CrossPlatform/SEPM/WebServices/spc-wsdl/SpcApplication/wsdl/SpcApplication.wsdl")
public class SpcApplicationService
    extends Service
{

    /**
     * After class initialization exactly one of these two fields is non-null: the parsed URL on
     * success, or the wrapped parse error on failure.
     */
    private final static URL SPCAPPLICATIONSERVICE_WSDL_LOCATION;
    private final static WebServiceException SPCAPPLICATIONSERVICE_EXCEPTION;
    /**
     * Must match the service element name in the WSDL, or the Service constructor cannot find it.
     */
    private final static QName SPCAPPLICATIONSERVICE_QNAME = new QName("http://schemas.lanretro.com/SPC/SpcApplication/Service", "SpcApplicationService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // This only checks URL syntax and reads nothing; a missing file shows up later, when
            // the Service constructor loads the WSDL.
            url = new URL("file:/C:/bld_area/SEP_12.1/CrossPlatform/SEPM/WebServices/spc-wsdl/SpcApplication/wsdl/SpcApplication.wsdl");
        } catch (MalformedURLException ex) {
            // Kept as an unchecked exception so that class loading succeeds, and deferred to the
            // first constructor that needs the default location.
            e = new WebServiceException(ex);
        }
        SPCAPPLICATIONSERVICE_WSDL_LOCATION = url;
        SPCAPPLICATIONSERVICE_EXCEPTION = e;
    }

    /**
     * __getWsdlLocation runs before super, so a bad default URL throws here; pass a URL to a later
     * constructor to avoid the default.
     */
    public SpcApplicationService() {
        super(__getWsdlLocation(), SPCAPPLICATIONSERVICE_QNAME);
    }

    public SpcApplicationService(WebServiceFeature... features) {
        super(__getWsdlLocation(), SPCAPPLICATIONSERVICE_QNAME, features);
    }

    /**
     * Uses the caller's WSDL location; the stored parse error is never consulted.
     */
    public SpcApplicationService(URL wsdlLocation) {
        super(wsdlLocation, SPCAPPLICATIONSERVICE_QNAME);
    }

    public SpcApplicationService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SPCAPPLICATIONSERVICE_QNAME, features);
    }

    public SpcApplicationService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SpcApplicationService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns SpcApplication
     */
    @WebEndpoint(name = "BasicHttpBinding_SpcApplication")
    public SpcApplication getBasicHttpBindingSpcApplication() {
        // The port QName must name a port of this service in the WSDL, and SpcApplication must
        // match its port type.
        return super.getPort(new QName("http://schemas.lanretro.com/SPC/SpcApplication/Service", "BasicHttpBinding_SpcApplication"), SpcApplication.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SpcApplication
     */
    @WebEndpoint(name = "BasicHttpBinding_SpcApplication")
    public SpcApplication getBasicHttpBindingSpcApplication(WebServiceFeature... features) {
        return super.getPort(new QName("http://schemas.lanretro.com/SPC/SpcApplication/Service", "BasicHttpBinding_SpcApplication"), SpcApplication.class, features);
    }

    /**
     * Throws the same stored exception instance on every call when the default URL failed to
     * parse.
     */
    private static URL __getWsdlLocation() {
        if (SPCAPPLICATIONSERVICE_EXCEPTION!= null) {
            throw SPCAPPLICATIONSERVICE_EXCEPTION;
        }
        return SPCAPPLICATIONSERVICE_WSDL_LOCATION;
    }

}
