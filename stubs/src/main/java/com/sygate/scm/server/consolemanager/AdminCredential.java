// Stand-in for the management server's AdminCredential: the administrator logged on in an HTTP
// session (session attribute "Administrator Credential").
package com.sygate.scm.server.consolemanager;

import com.sygate.scm.common.configobject.schema.SemAdministrator;
import com.sygate.scm.util.GUID;

public class AdminCredential {
    public SemAdministrator admin;
    private final GUID domainId;
    private final boolean sysAdmin;

    public AdminCredential(SemAdministrator admin, GUID domainId, boolean sysAdmin) {
        this.admin = admin;
        this.domainId = domainId;
        this.sysAdmin = sysAdmin;
    }

    public String getAdminName() {
        return admin.getName();
    }

    public String getAdminID() {
        return admin.getId();
    }

    public GUID getDomainID() {
        return domainId;
    }

    public boolean isSysAdmin() {
        return sysAdmin;
    }
}
