// Stand-in for the management server's console LogoffHandler: takes the administrator's
// credential out of the session.
package com.sygate.scm.server.consolemanager.requesthandler;

import com.sygate.scm.server.consolemanager.ConsoleSession;
import com.sygate.scm.server.servlet.RequestData;
import com.sygate.scm.util.ErrorMsg;

import org.w3c.dom.Document;

public class LogoffHandler {

    public void handleRequest(RequestData request, ConsoleSession session, Document response) {
        session.getHttpSession().removeAttribute("Administrator Credential");
        response.getDocumentElement().setAttribute("ResponseCode", Integer.toString(ErrorMsg.SUCCESS));
    }
}
