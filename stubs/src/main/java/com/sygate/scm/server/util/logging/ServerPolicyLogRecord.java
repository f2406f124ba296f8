// Stand-in for the management server's ServerPolicyLogRecord: one entry of the policy audit log.
package com.sygate.scm.server.util.logging;

public class ServerPolicyLogRecord {
    private final String text;

    public ServerPolicyLogRecord(String domainId, String siteId, String serverId, int eventId, String policyId,
            String adminName, String eventDesc, Object detail) {
        text = "policy event " + eventId + " site=" + siteId + " server=" + serverId + " domain=" + domainId
                + " policy=" + policyId + " admin=" + adminName + ": " + eventDesc;
    }

    @Override
    public String toString() {
        return text;
    }
}
