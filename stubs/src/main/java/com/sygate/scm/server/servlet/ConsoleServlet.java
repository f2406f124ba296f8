// Stand-in for the management server's ConsoleServlet at /servlet/ConsoleServlet: runs the Login
// and Logoff console actions with the stand-in request handlers and answers their XML response.
package com.sygate.scm.server.servlet;

import com.sygate.scm.server.consolemanager.ConsoleSession;
import com.sygate.scm.server.consolemanager.requesthandler.LoginHandler;
import com.sygate.scm.server.consolemanager.requesthandler.LogoffHandler;
import com.sygate.scm.util.ErrorMsg;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class ConsoleServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        doPost(req, resp);
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        try {
            RequestData data = new RequestData();
            for (Enumeration<String> names = req.getParameterNames(); names.hasMoreElements();) {
                String name = names.nextElement();
                data.put(name, req.getParameter(name));
            }
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            doc.appendChild(doc.createElement("Response"));
            String action = data.get("ActionType");
            if ("Login".equals(action)) {
                new LoginHandler().handleRequest(data, new ConsoleSession(req), doc);
            } else if ("Logoff".equals(action)) {
                new LogoffHandler().handleRequest(data, new ConsoleSession(req), doc);
            } else {
                doc.getDocumentElement().setAttribute("ResponseCode", Integer.toString(ErrorMsg.BAD_REQUEST));
            }
            resp.setContentType("text/xml;charset=UTF-8");
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc),
                    new StreamResult(resp.getOutputStream()));
        } catch (Exception e) {
            throw new ServletException(e);
        }
    }
}
