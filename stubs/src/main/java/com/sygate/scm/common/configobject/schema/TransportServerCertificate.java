// Stand-in for the management server's configuration object TransportServerCertificate (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;


public class TransportServerCertificate {
    String content;

    public TransportServerCertificate() {
    }

    public TransportServerCertificate(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
