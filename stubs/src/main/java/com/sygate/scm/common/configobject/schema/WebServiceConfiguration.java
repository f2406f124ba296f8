// Stand-in for the management server's configuration object WebServiceConfiguration (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;


public class WebServiceConfiguration {
    int networkDiscovery;
    Boolean sessionBasedLogin;

    public int getNetworkDiscovery() {
        return networkDiscovery;
    }

    public Boolean getOptSessionBasedLogin() {
        return sessionBasedLogin;
    }
}
