// Stand-in for the management server's AdminCredential: the administrator logged on in an HTTP
// session (session attribute "Administrator Credential").
package com.sygate.scm.server.consolemanager;

import com.sygate.scm.common.configobject.schema.AdminContext;
import com.sygate.scm.common.configobject.schema.SemAdministrator;
import com.sygate.scm.util.BadFormatException;
import com.sygate.scm.util.GUID;
import com.sygate.scm.util.IntegerSet;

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

    /** A domain's administrator without the administrators pane (0x50): rights limited to what is granted. */
    public boolean isLimitedAdmin() {
        if (sysAdmin || !(admin.getParent() instanceof AdminContext)) {
            return false;
        }
        String panes = ((AdminContext) admin.getParent()).getSemAdminPrivilege().getOptAllowedPane();
        IntegerSet allowed = new IntegerSet();
        try {
            allowed.init(panes == null ? "" : panes, 16);
        } catch (BadFormatException e) {
            return true;
        }
        return !allowed.contains("0x50", 16);
    }
}
