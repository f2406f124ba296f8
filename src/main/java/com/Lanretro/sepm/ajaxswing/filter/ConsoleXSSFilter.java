/*
 * Whitelists request paths and rejects everything else. A path passes if its lower-cased form is
 * in APPROVED_URIS, which init fills after the parent's init, or if it matches one of the image
 * patterns; an accepted bare apps path is redirected to the sepm app. The full URL and query
 * string must come back unchanged from XSSRequestWrapper.stripScript, and the request then
 * continues down the chain inside an XSSRequestWrapper. This doFilter replaces the parent's, so
 * the memory and certificate checks of ConsoleFilter do not run on this path.
 */
package com.lanretro.sepm.ajaxswing.filter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * ConsoleXSSFilter.java
 *
 * Prevents cross site scripting URLs by validating URI, URL and query
 * string. Invalid URI redirects to error page and returns. Valid ones allows
 * access to further filters.
 */
public class ConsoleXSSFilter extends ConsoleFilter {
    /*
     * List of approved URI's
     */
    public List<String> APPROVED_URIS = new ArrayList<String>();

    private static final String PNG_JPG_GIF_PATTERN = ".(?:jpg|gif|png)";
    private static final String PNG_PATTERN = ".png";
    private static final String JPG_PATTERN = ".jpg";
    /**
     * An image name is one or more characters from this class, which has no slash, so a match
     * never spans a further directory.
     */
    private static final String IMG_NAME_PATTERN = "([a-zA-Z0-9-_]+)";
    private static final String APPS_PATH = "apps";
    private static final String APPS_SEPM_PATH = "/apps/sepm";
    /**
     * Every rejection in doFilter redirects to the context path followed by this page.
     */
    protected static final String ERROR_PAGE = "/Light_docs/error.jsp";

    /*
     * List of approved URI pattern
     */
    private static final String CREAMTEC_IMG_PATTERN = "/console/Light_docs/images/"
            + IMG_NAME_PATTERN + PNG_JPG_GIF_PATTERN;

    /**
     * The prefixes include /console because the patterns are matched against getRequestURI, which
     * begins with the context path.
     */
    private static final String SEPM_IMG_PATTERN = "/console/Light_docs/images/com/sygate/scm/console/"
            + IMG_NAME_PATTERN + PNG_JPG_GIF_PATTERN;

    private static final String SEPM_IMG_PATTERN_2 = "/console/Light_docs/images/com/sygate/scm/console/ui/"
            + IMG_NAME_PATTERN + JPG_PATTERN;
    
    private static final String SEPM_IMG_PATTERN_3 = "/console/Light_docs/images/com/sygate/scm/common/ui/images/"
        + IMG_NAME_PATTERN + PNG_PATTERN;	

    private static final String ICON_IMG_PATTERN = "/console/Light_docs/images/com/creamtec/ajaxswing/laf/icons/"
            + IMG_NAME_PATTERN + PNG_JPG_GIF_PATTERN;
    private static final String AJAXSWING_PNG_PATTERN = "/ajaxswing/Light_docs/images/com/creamtec/ajaxswing/laf/icons/"
            + IMG_NAME_PATTERN + PNG_PATTERN;
    private static final String TEMP_PNG_PATTERN = "/console/temp/"
            + IMG_NAME_PATTERN + PNG_PATTERN;

    private final Logger logger = Logger.getLogger(ConsoleXSSFilter.class
            .getName());

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        try {
            // The parent runs first so its memory threshold is loaded. Every entry below is lower
            // case because validateURI lower-cases the incoming URI before the lookup.
            super.init(filterConfig);
            APPROVED_URIS.add("/console");
            APPROVED_URIS.add("/console/");
            APPROVED_URIS.add("/console/apps/sepm");
            APPROVED_URIS.add("/console/apps/sepm/");
            APPROVED_URIS.add("/console/apps");
            APPROVED_URIS.add("/console/apps/");
            APPROVED_URIS.add("/console/apps/fontcalibration");

            APPROVED_URIS.add("/console/light_docs/retry.jsp");
            APPROVED_URIS.add("/console/light_docs/css/ajaxswing/styles_common.css");
            APPROVED_URIS.add("/console/scripts/ajaxswing/ajaxswing_init.js");
            APPROVED_URIS.add("/console/scripts/custom.js");
            APPROVED_URIS.add("/console/scripts/ajaxswing/ajaxswing.js");
            APPROVED_URIS.add("/console/light_docs/css/custom.css");
            APPROVED_URIS.add("/ajaxswing/light_docs/retry.jsp");
            APPROVED_URIS.add("/console/light_docs/exit.jsp");
            APPROVED_URIS.add("/console/light_docs/exit_spc.jsp");
            APPROVED_URIS.add("/console/light_docs/error.jsp");
            APPROVED_URIS.add("/console/light_docs/index.html");
            // Only this exact directory path is approved; files below it need their own entry or a
            // pattern.
            APPROVED_URIS.add("/console/light_docs/css/");
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Error in ConsoleXSSFilter.init()", e);
            // Ensuring there is no static info in Exception
            StackTraceElement[] trace = new StackTraceElement[1];
            // Replaces the trace with a single blank frame before rethrowing, so later handlers
            // see no class or line detail; the full trace was logged just above.
            trace[0] = new StackTraceElement("", "", "", 1);
            e.setStackTrace(trace);
            throw e;
        }
    }

    @Override
    public void doFilter(ServletRequest servletRequest,
            ServletResponse servletResponse, FilterChain filterChain)
            throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;
        try {
            // The request URI includes the context path but not the query string.
            String uri = request.getRequestURI();
            if (!validateURI(uri)) {
                log(Level.WARNING, "Preventing URI:" + uri);
                response.sendRedirect(request.getContextPath() + ERROR_PAGE);
                return;
            } else if (uri.toLowerCase().endsWith(APPS_PATH)
                    || uri.toLowerCase().endsWith(APPS_PATH + "/")) {
                // redirect apps url to its full path.
                log(Level.WARNING, "Incomplete URI: " + uri
                        + " redirecting to correct URL");
                // After validateURI, only /console/apps and /console/apps/ end this way, and both
                // are sent to the context path plus /apps/sepm.
                response.sendRedirect(request.getContextPath() + APPS_SEPM_PATH);
                return;
            }

            // Any change stripScript makes to the full URL rejects the request.
            String origUrl = request.getRequestURL().toString();
            String cleanedUrl = XSSRequestWrapper.stripScript(origUrl);

            if (origUrl != null && !origUrl.equals(cleanedUrl)) {
                log(Level.WARNING, "Preventing URL:" + origUrl);
                response.sendRedirect(request.getContextPath() + ERROR_PAGE);
                return;
            }

            // The query string is null when absent; the null check guards the comparison whatever
            // stripScript returns for null.
            String origQueryString = request.getQueryString();
            String cleanedQueryString = XSSRequestWrapper
                    .stripScript(origQueryString);

            if (origQueryString != null
                    && !origQueryString.equals(cleanedQueryString)) {
                log(Level.WARNING, "Preventing query String:" + origQueryString);
                response.sendRedirect(request.getContextPath() + ERROR_PAGE);
                return;
            }
            // Downstream filters and servlets read the request through the wrapper.
            filterChain.doFilter(new XSSRequestWrapper(
                    (HttpServletRequest) servletRequest), servletResponse);
            return;
        } catch (Exception e) {
            // This catch also covers exceptions thrown further down the chain, so their traces are
            // replaced in the same way.
            logger.log(Level.SEVERE, "Error in ConsoleXSSFilter.doFilter()", e);
            // Ensuring there is no static info in Exception
            StackTraceElement[] trace = new StackTraceElement[1];
            trace[0] = new StackTraceElement("", "", "", 1);
            e.setStackTrace(trace);
            throw e;
        }

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * The exact list is checked with the lower-cased URI, while the patterns run on the original
     * URI with CASE_INSENSITIVE; each pattern is compiled on every call, and the first match wins.
     * Example: /console/Light_docs/images/logo_1.PNG matches CREAMTEC_IMG_PATTERN.
     */
    private boolean validateURI(String uri) {
        boolean isValidURI = false;

        if (APPROVED_URIS.contains(uri.toLowerCase())) {
            isValidURI = true;
        } else if (Pattern.compile(SEPM_IMG_PATTERN, Pattern.CASE_INSENSITIVE)
                .matcher(uri).matches()) {
            isValidURI = true;
        } else if (Pattern.compile(SEPM_IMG_PATTERN_2,
                Pattern.CASE_INSENSITIVE).matcher(uri).matches()) {
            isValidURI = true;
		} else if (Pattern.compile(SEPM_IMG_PATTERN_3,
			Pattern.CASE_INSENSITIVE).matcher(uri).matches()) {
		    isValidURI = true;
        } else if (Pattern.compile(CREAMTEC_IMG_PATTERN,
                Pattern.CASE_INSENSITIVE).matcher(uri).matches()) {
            isValidURI = true;
        } else if (Pattern.compile(ICON_IMG_PATTERN, Pattern.CASE_INSENSITIVE)
                .matcher(uri).matches()) {
            isValidURI = true;
        } else if (Pattern.compile(TEMP_PNG_PATTERN, Pattern.CASE_INSENSITIVE)
                .matcher(uri).matches()) {
            isValidURI = true;
        } else if (Pattern
                .compile(AJAXSWING_PNG_PATTERN, Pattern.CASE_INSENSITIVE)
                .matcher(uri).matches()) {
            isValidURI = true;
        }

        return isValidURI;
    }
}
