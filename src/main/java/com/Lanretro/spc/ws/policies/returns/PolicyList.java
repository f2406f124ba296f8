package com.lanretro.spc.ws.policies.returns;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns a list of policies and their related information.
 * 
 */
public class PolicyList {

    /**
     * The web service version number.
     */
    public final long wsVersionNumber=1;
    
    /**
     * The policies in the system.
     */
    public List<PolicyInfo> policies = new ArrayList<PolicyInfo>();
    
    
}
