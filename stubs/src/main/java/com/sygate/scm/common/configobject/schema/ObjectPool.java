// Stand-in for the management server's configuration object ObjectPool (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class ObjectPool {
    AvPolicyPool avPolicyPool;
    FwFirewallPolicyPool fwFirewallPolicyPool;
    FwIdsLibraryPool fwIdsLibraryPool;
    HiHostIntegrityPolicyPool hiHostIntegrityPolicyPool;
    LuContentPolicyPool luContentPolicyPool;
    LuPolicyPool luPolicyPool;
    OpAppProtectionPolicyPool opAppProtectionPolicyPool;
    PolicyOverridePool policyOverridePool;

    public AvPolicyPool getOptAvPolicyPool() {
        return avPolicyPool;
    }

    public FwFirewallPolicyPool getOptFwFirewallPolicyPool() {
        return fwFirewallPolicyPool;
    }

    /** IPS policies (target type IdsPolicy) and custom IPS libraries (FwIdsLibrary). */
    public FwIdsLibraryPool getOptFwIdsLibraryPool() {
        return fwIdsLibraryPool;
    }

    public HiHostIntegrityPolicyPool getOptHiHostIntegrityPolicyPool() {
        return hiHostIntegrityPolicyPool;
    }

    public LuContentPolicyPool getOptLuContentPolicyPool() {
        return luContentPolicyPool;
    }

    public LuPolicyPool getOptLuPolicyPool() {
        return luPolicyPool;
    }

    public OpAppProtectionPolicyPool getOptOpAppProtectionPolicyPool() {
        return opAppProtectionPolicyPool;
    }

    public PolicyOverridePool getOptPolicyOverridePool() {
        return policyOverridePool;
    }
}
