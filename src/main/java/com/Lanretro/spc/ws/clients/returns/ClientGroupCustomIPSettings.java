/*
 * Holds whether IPS is on for a client group and the list of IPS signatures, each an id and name
 * pair.
 */
package com.lanretro.spc.ws.clients.returns;

import java.util.List;

public class ClientGroupCustomIPSettings {

    public Boolean isIPSEnabled;
    public List<IPSSignature> ipsPolicySignatures;

    /**
     * Takes a primitive boolean that autoboxes into the Boolean field, so this setter can never
     * store null; the field is null only until the first call.
     */
    public void setIPSEnabled(boolean isIPSEnabled) {
        this.isIPSEnabled = isIPSEnabled;
    }

    public static class IPSSignature {
        public String ipsPolicyId;
        public String ipsPolicyName;
        
        public IPSSignature(){}
        
        public IPSSignature(String policyId, String policyName) {
            this.ipsPolicyId = policyId;
            this.ipsPolicyName = policyName;
        }
    }

}
