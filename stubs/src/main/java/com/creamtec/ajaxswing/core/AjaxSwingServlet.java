// Stand-in for the AjaxSwing servlet that runs the web console: it answers the request it is
// given, as plain text, with the method and URI and then each parameter as name=value, one a line.
package com.creamtec.ajaxswing.core;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AjaxSwingServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        resp.setContentType("text/plain;charset=UTF-8");
        PrintWriter out = resp.getWriter();
        out.println(req.getMethod() + " " + req.getRequestURI());
        for (Enumeration<String> names = req.getParameterNames(); names.hasMoreElements();) {
            String name = names.nextElement();
            for (String value : req.getParameterValues(name)) {
                out.println(name + "=" + value);
            }
        }
    }
}
