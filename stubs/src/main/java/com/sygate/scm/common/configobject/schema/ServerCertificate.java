// Stand-in for the management server's configuration object ServerCertificate (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class ServerCertificate {
    Boolean enableSignatureValidation;

    public Boolean getOptEnableSignatureValidation() {
        return enableSignatureValidation;
    }

    public boolean getDefEnableSignatureValidation() {
        return false;
    }
}
