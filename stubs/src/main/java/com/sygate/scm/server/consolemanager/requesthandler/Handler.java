// Stand-in for the management server's console request Handler: runs one console action and writes
// its answer (ResponseCode, ErrorMessage) on the Response document.
package com.sygate.scm.server.consolemanager.requesthandler;

import com.sygate.scm.server.consolemanager.WsConsoleSession;
import com.sygate.scm.server.servlet.RequestData;

import org.w3c.dom.Document;

public interface Handler {
    void handleRequest(RequestData request, WsConsoleSession session, Document response) throws Exception;
}
