// Stand-in for the management server's configuration object SemServer (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;


public class SemServer {
    String id;
    String name;
    TransportServerCertificate transportServerCertificate;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public TransportServerCertificate getOptTransportServerCertificate() {
        return transportServerCertificate;
    }
}
