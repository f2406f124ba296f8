// Stand-in for the management server's AdminUtil: the administrators of a domain, and adding one.
package com.sygate.scm.server.util;

import com.sygate.scm.common.configobject.schema.AdminContext;
import com.sygate.scm.common.configobject.schema.SemDomain;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.util.GUID;

import java.util.ArrayList;

public class AdminUtil {
    public static ArrayList<AdminContext> getAdminContextsWithPasswords(GUID domainId, Object unused)
            throws ServerException {
        SemDomain domain = ConfigManager.getConfigManager().getSemDomainObject(domainId);
        if (domain == null) {
            throw new ServerException("Unknown domain " + domainId);
        }
        return new ArrayList<AdminContext>(domain.adminContext);
    }

    public static AdminContext addAdminContext(AdminContext context, GUID domainId, Object transaction)
            throws ServerException {
        SemDomain domain = ConfigManager.getConfigManager().getSemDomainObject(domainId);
        if (domain == null) {
            throw new ServerException("Unknown domain " + domainId);
        }
        domain.adminContext.add(context);
        return context;
    }
}
