// Stand-in for the management server's configuration object SemConfigRoot (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;


public class SemConfigRoot {
    SpcGlobalConfig spcGlobalConfig;
    SemDomainArray semDomainArray;
    SemSiteArray semSiteArray;
    License license;
    Boolean isPSWRecoverable;
    TelemetryMetadata telemetryMetadata;
    GlobalObjectPool globalObjectPool;

    public SpcGlobalConfig getOptSpcGlobalConfig() {
        return spcGlobalConfig;
    }

    public SemDomainArray getSemDomainArray() {
        return semDomainArray;
    }

    public SemSiteArray getSemSiteArray() {
        return semSiteArray;
    }

    public License getLicense() {
        return license;
    }

    public Boolean getOptIsPSWRecoverable() {
        return isPSWRecoverable;
    }

    public TelemetryMetadata getOptTelemetryMetadata() {
        return telemetryMetadata;
    }

    public GlobalObjectPool getOptGlobalObjectPool() {
        return globalObjectPool;
    }

    /** Passwords are not recoverable unless the configuration says so. */
    public Boolean getDefIsPSWRecoverable() {
        return Boolean.FALSE;
    }
}
