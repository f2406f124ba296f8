/*
 * Detects clients that send no cookies with a two-step redirect. A cookieless request without the
 * do parameter gets a test cookie and is sent to /console/apps/sepm?do; a cookieless request that
 * already carries do is sent to the console's HTTP port with a cookiesDisabled flag. A request
 * with at least one cookie passes down the chain, and the port is read once, when the filter is
 * constructed.
 */
package com.lanretro.sepm.ajaxswing.filter;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CookieEnabledCheckFilter implements Filter {

    private static final String SEPM_PROPERTIES = System.getProperty("catalina.home") + "/etc/conf.properties";
    /* Setting default port to 9090 in case when port could not be retrieved */
    private String consolePort = "9090";

    /**
     * The port stays 9090 when the file cannot be read or has no scm.http.port key.
     */
    public CookieEnabledCheckFilter() {
        Properties props = loadConfProp();
        if (props != null) {
            consolePort = props.getProperty("scm.http.port", consolePort);
        }
    }

    public void destroy() {
    }

    public void doFilter(ServletRequest req, ServletResponse res, FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse httpResponse = (HttpServletResponse) res;
        Cookie cookies[] = request.getCookies();

        if (cookies == null || cookies.length == 0) {
            // A bare ?do gives an empty string rather than null, so its presence alone marks the
            // second pass.
            if (request.getParameter("do") == null) {
                Cookie testCookie = new Cookie("cookieTest", "true");
                httpResponse.addCookie(testCookie);
                // This absolute path is not prefixed with the context path.
                httpResponse.sendRedirect("/console/apps/sepm?do");
            } else {
                httpResponse.sendRedirect("http://" + request.getServerName() + ":" + consolePort + "?cookiesDisabled");
            }
        }else{
            filterChain.doFilter(request, res);
        }
    }

    public void init(FilterConfig filterConfig) throws ServletException {
    }

    private Properties loadConfProp() {
        Properties prop = new Properties();
        // try-with-resources closes the stream on both paths; an IOException yields null and the
        // constructor keeps its default.
        try (InputStream is = new FileInputStream(SEPM_PROPERTIES);) {
            prop.load(is);
            return prop;
        } catch (IOException ex) {
            System.out.println("CookieEnabledCheckFilter> loadConfProp>> Error while reading conf.properties file. IOException: " + ex.getMessage());
            return null;
        }
    }
}
