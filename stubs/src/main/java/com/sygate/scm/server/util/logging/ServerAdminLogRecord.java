// Stand-in for the management server's ServerAdminLogRecord: one entry of the administrator audit log.
package com.sygate.scm.server.util.logging;

public class ServerAdminLogRecord {
    private final String domainId;
    private final String siteId;
    private final String serverId;
    private final String adminName;
    private final int eventId;
    private String eventDesc;

    public ServerAdminLogRecord(String domainId, String siteId, String serverId, String adminName, int eventId) {
        this.domainId = domainId;
        this.siteId = siteId;
        this.serverId = serverId;
        this.adminName = adminName;
        this.eventId = eventId;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    @Override
    public String toString() {
        return "admin event " + eventId + " site=" + siteId + " server=" + serverId + " domain=" + domainId
                + " admin=" + adminName + ": " + eventDesc;
    }
}
