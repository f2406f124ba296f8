/*
 * JAX-WS Service subclass that creates client proxies for the registration interface. A static
 * block parses a fixed default WSDL URL once and keeps either the URL or the parse error.
 * Constructors that take no URL fetch it through getWsdlLocation, which throws that stored error;
 * constructors given a URL skip it. Both getBasicHttpBindingSpcRegistration methods ask the base
 * Service for a port of the one named endpoint, optionally with WebServiceFeature settings.
 */
package com.lanretro.schemas.spc.spcregistration.service;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "SpcRegistrationService", 
                  wsdlLocation = "file:/C:/bld_area/SEP_12.1/CrossPlatform/SEPM/WebServices/spc-wsdl/SpcRegistration/wsdl/SpcRegistration.wsdl",
                  targetNamespace = "http://schemas.lanretro.com/SPC/SpcRegistration/Service") 
public class SpcRegistrationService extends Service {

    /**
     * After the static block exactly one of these two is non-null: the parsed URL or the wrapped
     * parse error.
     */
    private final static URL WSDL_LOCATION;
    private final static WebServiceException WSDL_LOCATION_EXCEPTION;

    /**
     * The service and port names must match those declared in the WSDL, or the base Service cannot
     * resolve them.
     */
    private final static QName SERVICE = new QName("http://schemas.lanretro.com/SPC/SpcRegistration/Service", "SpcRegistrationService");
    private final static QName BasicHttpBinding_SpcRegistration = new QName("http://schemas.lanretro.com/SPC/SpcRegistration/Service", "BasicHttpBinding_SpcRegistration");
    static {
        // Locals are filled first because a static final field must be assigned exactly once, and
        // assigning it inside both the try and the catch would not satisfy that rule.
        URL url = null;
        WebServiceException exception = null;
        try {
            url = new URL("file:/C:/bld_area/SEP_12.1/CrossPlatform/SEPM/WebServices/spc-wsdl/SpcRegistration/wsdl/SpcRegistration.wsdl");
        } catch (MalformedURLException e) {
            // The error is stored rather than thrown, so a bad default URL does not fail class
            // loading and only affects callers that rely on the default location.
            exception = new WebServiceException(e);
        }
        WSDL_LOCATION = url;
        WSDL_LOCATION_EXCEPTION = exception;
    }

    public SpcRegistrationService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public SpcRegistrationService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Uses the default WSDL, so this constructor throws the stored WebServiceException if that URL
     * failed to parse.
     */
    public SpcRegistrationService() {
        super(getWsdlLocation(), SERVICE);
    }
    
    /**
     * Also relies on the default WSDL, with the same deferred error, and passes the features on to
     * the base Service.
     */
    public SpcRegistrationService(WebServiceFeature ... features) {
        super(getWsdlLocation(), SERVICE, features);
    }

    public SpcRegistrationService(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public SpcRegistrationService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }




    /**
     *
     * @return
     *     returns SpcRegistration
     */
    @WebEndpoint(name = "BasicHttpBinding_SpcRegistration")
    public SpcRegistration getBasicHttpBindingSpcRegistration() {
        return super.getPort(BasicHttpBinding_SpcRegistration, SpcRegistration.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SpcRegistration
     */
    @WebEndpoint(name = "BasicHttpBinding_SpcRegistration")
    public SpcRegistration getBasicHttpBindingSpcRegistration(WebServiceFeature... features) {
        return super.getPort(BasicHttpBinding_SpcRegistration, SpcRegistration.class, features);
    }

    // Raises the deferred URL parsing error only when the default WSDL location is actually needed.
    private static URL getWsdlLocation() {
        if (WSDL_LOCATION_EXCEPTION != null) {
            throw WSDL_LOCATION_EXCEPTION;
        }
        return WSDL_LOCATION;
    }

}
