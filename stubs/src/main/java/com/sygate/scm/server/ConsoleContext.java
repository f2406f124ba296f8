// Stand-in for the management server's /console web application in Tomcat: the console filters,
// in the order the console runs them, in front of the AjaxSwing servlet that runs the console.
package com.sygate.scm.server;

import com.creamtec.ajaxswing.core.AjaxSwingServlet;
import com.lanretro.sepm.ajaxswing.filter.ConsoleFilter;
import com.lanretro.sepm.ajaxswing.filter.ConsoleXSSFilter;
import com.lanretro.sepm.ajaxswing.filter.CookieEnabledCheckFilter;

import java.util.EnumSet;

import javax.servlet.DispatcherType;

import org.eclipse.jetty.servlet.ServletContextHandler;

class ConsoleContext {
    static ServletContextHandler create() {
        ServletContextHandler console = new ServletContextHandler();
        console.setContextPath("/console");
        EnumSet<DispatcherType> requests = EnumSet.of(DispatcherType.REQUEST);
        console.addFilter(CookieEnabledCheckFilter.class, "/*", requests);
        console.addFilter(ConsoleXSSFilter.class, "/*", requests);
        console.addFilter(ConsoleFilter.class, "/*", requests);
        console.addServlet(AjaxSwingServlet.class, "/*");
        return console;
    }
}
