// Stand-in for the management server's console UpdateObjectHandler: stores the configuration
// object sent as Content in place of the one with its id, and answers with the object stored.
package com.sygate.scm.server.consolemanager.requesthandler;

import com.sygate.scm.common.configobject.AbstractSchema;
import com.sygate.scm.common.configobject.TopLevelObject;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.consolemanager.WsConsoleSession;
import com.sygate.scm.server.servlet.RequestData;
import com.sygate.scm.util.ErrorMsg;

import java.nio.charset.StandardCharsets;

import org.w3c.dom.Document;

public class UpdateObjectHandler extends Handler {

    @Override
    protected int handle(RequestData request, WsConsoleSession session, Document response) throws Exception {
        TopLevelObject object = (TopLevelObject) ConfigManager.readObject(
                request.get("Content").getBytes(StandardCharsets.UTF_8));
        if (!object.getObjectTypeName().equals(request.get("ObjectType"))) {
            return ErrorMsg.BAD_REQUEST;
        }
        ConfigManager.getConfigManager().updateObject(object);
        response.getDocumentElement().appendChild(AbstractSchema.toElement(response, object.getObjectTypeName(), object));
        return ErrorMsg.SUCCESS;
    }
}
