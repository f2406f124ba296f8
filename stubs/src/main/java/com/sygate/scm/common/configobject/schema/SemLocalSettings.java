// Stand-in for the management server's configuration object SemLocalSettings (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;


public class SemLocalSettings {
    String siteId;

    public String getSiteId() {
        return siteId;
    }
}
