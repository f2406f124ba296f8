// Stand-in for the management server's configuration object License (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import java.util.Vector;

public class License {
    String licenseStateValue;

    public String getOptLicenseStateValue() {
        return licenseStateValue;
    }

    /** The licence files in force: none in this build. */
    public Vector<Object> getLicenseChain() {
        return new Vector<Object>();
    }
}
