// Stand-in for the management server's configuration object SemConfigRoot (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;


public class SemConfigRoot {
    SpcGlobalConfig spcGlobalConfig;
    SemDomainArray semDomainArray;

    public SpcGlobalConfig getOptSpcGlobalConfig() {
        return spcGlobalConfig;
    }

    public SemDomainArray getSemDomainArray() {
        return semDomainArray;
    }
}
