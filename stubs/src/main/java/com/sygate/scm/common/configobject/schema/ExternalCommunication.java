// Stand-in for the management server's configuration object ExternalCommunication (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class ExternalCommunication {
    Boolean enableReputation;
    Boolean enableSubmissions;

    public Boolean getOptEnableReputation() {
        return enableReputation;
    }

    public Boolean getDefEnableReputation() {
        return Boolean.TRUE;
    }

    public Boolean getOptEnableSubmissions() {
        return enableSubmissions;
    }

    public Boolean getDefEnableSubmissions() {
        return Boolean.TRUE;
    }
}
