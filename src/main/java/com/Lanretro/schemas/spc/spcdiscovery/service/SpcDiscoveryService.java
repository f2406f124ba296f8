/*
 * JAX-WS client factory for the discovery service. It resolves a WSDL location and service name,
 * then hands out SpcDiscovery proxies for the BasicHttpBinding_SpcDiscovery port. The default WSDL
 * URL is parsed once during class initialisation. Any parse error is stored rather than thrown,
 * and it is raised only when a constructor without an explicit URL needs that location.
 */
package com.lanretro.schemas.spc.spcdiscovery.service;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "SpcDiscoveryService", targetNamespace = "http://schemas.lanretro.com/SPC/SpcDiscovery/Service", wsdlLocation = "file:/C:/bld_area/SEP_12.1/CrossPlatform/SEPM/WebServices/spc-wsdl/SpcDiscovery/wsdl/SpcDiscovery.wsdl")
public class SpcDiscoveryService extends Service {

    private final static URL SPCDISCOVERYSERVICE_WSDL_LOCATION;
    private final static WebServiceException SPCDISCOVERYSERVICE_EXCEPTION;
    /**
     * Default service name, which must match the service element in the WSDL, or the Service
     * superclass cannot find it.
     */
    private final static QName SPCDISCOVERYSERVICE_QNAME = new QName("http://schemas.lanretro.com/SPC/SpcDiscovery/Service", "SpcDiscoveryService");

    static {
        URL url = null;
        WebServiceException e = null;
        // Only a malformed literal can fail here. The exception is kept so class loading succeeds
        // and constructors that receive their own URL still work.
        try {
            url = new URL("file:/C:/bld_area/SEP_12.1/CrossPlatform/SEPM/WebServices/spc-wsdl/SpcDiscovery/wsdl/SpcDiscovery.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        SPCDISCOVERYSERVICE_WSDL_LOCATION = url;
        SPCDISCOVERYSERVICE_EXCEPTION = e;
    }

    public SpcDiscoveryService() {
    	
        // __getWsdlLocation is called inside the super call because the superclass constructor
        // must run first. It throws the stored WebServiceException if the default URL failed to
        // parse.
        super(__getWsdlLocation(), SPCDISCOVERYSERVICE_QNAME);
    }

    public SpcDiscoveryService(WebServiceFeature ... features) {
        super(__getWsdlLocation(), SPCDISCOVERYSERVICE_QNAME, features);
    }

    /**
     * Constructors taking a URL bypass the default location entirely, letting a caller point at
     * another copy of the WSDL.
     */
    public SpcDiscoveryService(URL wsdlLocation) {
        super(wsdlLocation, SPCDISCOVERYSERVICE_QNAME);
    }

    public SpcDiscoveryService(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SPCDISCOVERYSERVICE_QNAME, features);
    }

    public SpcDiscoveryService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SpcDiscoveryService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * @return
     *     returns SpcDiscovery
     */
    @WebEndpoint(name = "BasicHttpBinding_SpcDiscovery")
    public SpcDiscovery getBasicHttpBindingSpcDiscovery() {
        // Looks up the port by qualified name in this service's WSDL and returns a proxy typed to
        // SpcDiscovery. The name must match a port in that WSDL.
        return super.getPort(new QName("http://schemas.lanretro.com/SPC/SpcDiscovery/Service", "BasicHttpBinding_SpcDiscovery"), SpcDiscovery.class);
    }

    /**
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SpcDiscovery
     */
    @WebEndpoint(name = "BasicHttpBinding_SpcDiscovery")
    public SpcDiscovery getBasicHttpBindingSpcDiscovery(WebServiceFeature... features) {
        return super.getPort(new QName("http://schemas.lanretro.com/SPC/SpcDiscovery/Service", "BasicHttpBinding_SpcDiscovery"), SpcDiscovery.class, features);
    }

    private static URL __getWsdlLocation() {
        // Rethrows the same stored exception instance on every call, so repeated failures share
        // one stack trace recorded during class initialisation.
        if (SPCDISCOVERYSERVICE_EXCEPTION!= null) {
            throw SPCDISCOVERYSERVICE_EXCEPTION;
        }
        return SPCDISCOVERYSERVICE_WSDL_LOCATION;
    }

}
