package com.lanretro.spc.ws.policies.returns;

/**
 * Contains information of a policy.
 * 
 */
public class PolicyInfo {

    /**
     * The name of the policy.
     */
    public String policyName;

    /**
     * The internal GUID representing the policy.
     */
    public String policyID;

    /**
     * The description of the policy.
     */
    public String desc;

    /**
     * The usage count of the policy.
     */
    public Integer policyUsageCount;

    /**
     * The last modified date of the policy.
     */
    public String lastModified;

    /**
     * The creator of the policy.
     */
    public String creator;
}
