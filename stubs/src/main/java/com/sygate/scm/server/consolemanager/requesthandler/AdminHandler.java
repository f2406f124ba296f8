// Stand-in for the management server's console AdminHandler: adds and deletes administrator
// states, and deletes an administrator (its AdminContext) from the caller's domain.
package com.sygate.scm.server.consolemanager.requesthandler;

import com.sygate.scm.common.configobject.schema.AdminContext;
import com.sygate.scm.common.configobject.schema.AdministratorState;
import com.sygate.scm.common.configobject.schema.SemDomain;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.consolemanager.WsConsoleSession;
import com.sygate.scm.server.servlet.RequestData;
import com.sygate.scm.util.ErrorMsg;
import com.sygate.scm.util.GUID;

import java.nio.charset.StandardCharsets;

import org.w3c.dom.Document;

public class AdminHandler extends Handler {

    @Override
    protected int handle(RequestData request, WsConsoleSession session, Document response) throws Exception {
        ConfigManager config = ConfigManager.getConfigManager();
        Object content = ConfigManager.readObject(request.get("Content").getBytes(StandardCharsets.UTF_8));
        String action = request.get("Action");
        if ("AddAdministratorState".equals(action)) {
            config.updateObject((AdministratorState) content);
        } else if ("DeleteAdministratorState".equals(action)) {
            config.removeObject(new GUID(((AdministratorState) content).getId()));
        } else if ("DeleteAdminContext".equals(action)) {
            GUID domainId = session.getAdminCredential().getDomainID();
            SemDomain domain = config.getSemDomainObject(domainId);
            String id = ((AdminContext) content).getId();
            if (id == null || !domain.adminContext.removeIf(context -> id.equals(context.getId()))) {
                return ErrorMsg.BAD_REQUEST;
            }
            config.updateSemDomainObject(domain, domainId, null, "Merge");
        } else {
            return ErrorMsg.BAD_REQUEST;
        }
        return ErrorMsg.SUCCESS;
    }
}
