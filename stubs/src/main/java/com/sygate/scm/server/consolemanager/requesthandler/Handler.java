// Stand-in for the management server's console request Handler: runs one console action for a
// web-service caller and writes the reply under the document's Response root.
package com.sygate.scm.server.consolemanager.requesthandler;

import com.sygate.scm.server.consolemanager.WsConsoleSession;
import com.sygate.scm.server.servlet.RequestData;

import org.w3c.dom.Document;

public abstract class Handler {
    public abstract void handleRequest(RequestData request, WsConsoleSession session, Document response);
}
