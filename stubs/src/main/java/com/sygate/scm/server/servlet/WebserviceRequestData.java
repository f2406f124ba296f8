// Stand-in for the management server's WebserviceRequestData: a console login by client certificate.
package com.sygate.scm.server.servlet;

import java.security.cert.X509Certificate;

public class WebserviceRequestData extends RequestData {
    private static final long serialVersionUID = 1L;
    private final X509Certificate[] certificates;

    public WebserviceRequestData(String user, String domain, X509Certificate[] certificates) {
        put("UserID", user);
        put("Domain", domain);
        this.certificates = certificates;
    }

    public X509Certificate[] getCertificates() {
        return certificates;
    }
}
