// Stand-in for the management server's console request Handler: runs one console request and
// writes the outcome into the response document (<Response ResponseCode="n" ErrorMessage="..."/>).
package com.sygate.scm.server.consolemanager.requesthandler;

import com.sygate.scm.server.consolemanager.WsConsoleSession;
import com.sygate.scm.server.servlet.RequestData;
import com.sygate.scm.util.ErrorMsg;

import org.w3c.dom.Document;

public abstract class Handler {

    public void handleRequest(RequestData request, WsConsoleSession session, Document response) {
        int code;
        try {
            code = handle(request, session, response);
        } catch (Exception e) {
            code = ErrorMsg.BAD_REQUEST;
        }
        response.getDocumentElement().setAttribute("ResponseCode", Integer.toString(code));
        if (code != ErrorMsg.SUCCESS) {
            response.getDocumentElement().setAttribute("ErrorMessage", ErrorMsg.getMessage(code));
        }
    }

    protected abstract int handle(RequestData request, WsConsoleSession session, Document response) throws Exception;
}
