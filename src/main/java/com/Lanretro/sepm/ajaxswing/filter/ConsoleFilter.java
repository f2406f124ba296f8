/*
 * Guards the start of a new AjaxSwing web UI session. On each request it first redirects a host
 * given as an IPv6 literal to a host-name URL. Then, only for a POST carrying the AjaxSwing init
 * parameter, it attaches the client certificate as a cookie and checks both system commit memory
 * and JVM heap headroom before passing the request on. init reads the memory threshold from
 * conf.properties once, and isMemoryAvailable compares against it on each new-UI request. A failed
 * memory check redirects to a retry page in the language chosen by getLanguage, while a
 * certificate failure ends the request with an XML response body.
 */
package com.lanretro.sepm.ajaxswing.filter;

import com.creamtec.ajaxswing.core.AjaxSwingProperties;
import com.creamtec.ajaxswing.core.AjaxSwingPropertiesManager;
import com.sun.jna.Native;
import com.sun.jna.platform.win32.Psapi;
import com.sygate.scm.common.configobject.XMLHelper;
import com.sygate.scm.util.Base64Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *****************************************************************************************
 * ConsoleFilter.java
 *
 * The servlet filter which verifies for sufficient virtual memory availability and cause
 * the page for retry if sufficient virtual memory is not available. This filter is
 * invoked only when a request to start a new WEB-UI instance is received.
 *****************************************************************************************
 */

public class ConsoleFilter implements Filter {

    /**
     * Multiplier from megabytes to bytes; in init it multiplies a long, so the product is computed
     * in long arithmetic.
     */
    private static final int MB_TO_BYTES = (1024 * 1024); 
    /**
     * Default in megabytes when the key is absent; it equals RESERVE_FREE_MEM_IN_BYTES, so the
     * threshold is 250 MB whether the key or the whole file is missing.
     */
    private static final int DEFAULT_REQUIRED_VIRTUAL_MEM = 250; // 250MB 

    /**
     * Resolved once at class load from the catalina.home system property; if that property is
     * unset, string concatenation yields a path starting with "null".
     */
    private static final String SEPM_PROPERTIES = System.getProperty("catalina.home") + "/etc/conf.properties";
    private static final String APPNAME = "sepm";
    /**
     * doFilter appends this to the context path and then appends the URL-encoded language after
     * Lang=.
     */
    protected static final String RETRY_PAGE_AND_PARAMETERS = "/Light_docs/retry.jsp?appName=sepm&Lang=";
    
    /**
     * Key in conf.properties whose value is whole megabytes, parsed as an int.
     */
    private static final String  REQUIRED_VIRTUAL_MEM_PROPERTY = "scm.web.ui.required.virtualmem_mb";
    /**
     * Request parameter whose mere presence on a POST marks a request that starts a new web UI
     * instance.
     */
    private static final String AJAXSWING_INITDATA = "AjaxSwingInitData";

    //Reserve memory in bytes
    private static final long RESERVE_FREE_MEM_IN_BYTES = 250 * 1024 * 1024; // 250MB    

    /**
     * Threshold in bytes compared against commit limit minus commit total; it stays at 250 MB
     * unless init reads a valid non-negative value.
     */
    private long requiredVirtualMem = RESERVE_FREE_MEM_IN_BYTES;
    private final Logger logger = Logger.getLogger(ConsoleFilter.class.getName());

    /**
     * Runs once before any request; every failure path only logs and leaves requiredVirtualMem at
     * its default, so the filter still starts.
     */
    public void init(FilterConfig filterConfig) throws ServletException {
        long virtualMem;
        FileInputStream sepmPropertiesFile = null;

        try {

            // Refuse configuration files that are unexpectedly large
            File configFile = new File(SEPM_PROPERTIES);
            // Upper bound of 2,048,000 bytes. File.length returns 0 for a missing file, so a
            // missing file passes this check and then fails at the FileInputStream below.
            long maxFileSize = 2048 * 1000;
            long fileSize = configFile.length();

            if (fileSize > maxFileSize) {
                throw new IOException("The configuration file '" + SEPM_PROPERTIES + "' appears to be tampered with.");
            }

            sepmPropertiesFile = new FileInputStream(new File(SEPM_PROPERTIES));
            Properties sepmProperties = new Properties();
            sepmProperties.load(sepmPropertiesFile);
            // A value such as "300" gives 300, which becomes 300 * 1048576 = 314,572,800 bytes. A
            // non-numeric value or one beyond the int range throws NumberFormatException.
            virtualMem = (long) Integer.parseInt(sepmProperties.getProperty(REQUIRED_VIRTUAL_MEM_PROPERTY,
                Integer.toString(DEFAULT_REQUIRED_VIRTUAL_MEM)));
            // Negative values are only warned about. Zero is accepted and makes isMemoryAvailable
            // pass whenever the native figure is at least zero.
            if (virtualMem < 0){
                log(Level.WARNING, "ConsoleFilter> init>> Invalid negative value specified for required virtual memory: " + virtualMem);
            } else {
                requiredVirtualMem = virtualMem * MB_TO_BYTES;
            }
        } catch (FileNotFoundException ex) {
            // FileNotFoundException must be caught before IOException because it is a subclass;
            // both keep the default threshold.
            log(Level.WARNING, "init>> Unable to read SEPM properties file. FileNotFoundException: " + ex.getMessage());
        } catch (IOException ex) {
            log(Level.WARNING, "init>> Unable to read SEPM properties file. IOException: " + ex.getMessage());
        } catch (NumberFormatException ex) {
            log(Level.WARNING, "ConsoleFilter> init>> Invalid value specified for required virtual memory. NumberFormatException: "
                + ex.getMessage());
        } finally {
            // The stream is null here only when the size check threw or opening the file failed.
            if (sepmPropertiesFile != null) {
                try {
                    sepmPropertiesFile.close();
                } catch (IOException ex) {
                    log(Level.WARNING, "ConsoleFilter> init>> Cannot close SEPM properties file. IOException: " + ex.getMessage());
                }
            }
        }

        // Log the required virtual memory values set for record.
        log(Level.INFO, "ConsoleFilter> init>> Required available virtual memory for new Web UI instance is: " + requiredVirtualMem
            / MB_TO_BYTES + "MB");
    }

    /**
     ****************************************************************
     * doFilter()
     *
     * Override the servlet filter doFilter() event handler method.
     * 1. Redirect to a host name based URL if the request's server name is an IPv6 address.
     * 2. Check whether preconditions are met only when the request is to start a new console WEB-UI instance; if they are met, allow the request to
     * continue to further access.
     *
     ****************************************************************
     */

    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain)
        throws IOException, ServletException {

        // These casts assume an HTTP container; a non-HTTP request would throw ClassCastException.
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;

        // Redirect to a host name based URL, if required.
        if (servletRequest.getServerName() != null && servletRequest.getServerName().contains(":")) {
            // Reached only when the server name holds a colon, meaning the client addressed the
            // server by an IPv6 literal such as ::1.
            String host = request.getServerName();
            int port = request.getServerPort();
            String reqUri = request.getRequestURI();
            try {
                // getCanonicalHostName returns the textual address itself when no name is found,
                // which is why the colon test is repeated below.
                InetAddress addr = InetAddress.getByName(host);
                host = addr.getCanonicalHostName();
                if(host.contains(":")){
                   // Falls back to this machine's own host name, so an address with no reverse
                   // name still redirects to a usable name.
                   host = InetAddress.getLocalHost().getHostName();
                }
                // Redirects only if a colon-free name was found; otherwise the request falls
                // through to the normal checks. The redirect always uses https and keeps the port
                // and path, but getRequestURI carries no query string.
                if (!host.contains(":")) {
                   String newUrl = "https://" + host + ":" + port + reqUri;
                   response.sendRedirect(newUrl);
                   return;
                }
            } catch (UnknownHostException ex) {
                // A resolution failure is only logged, and the request continues to the new-UI
                // checks.
                log(Level.WARNING, "ConsoleFilter> doFilter>> Cannot get hostname for IPv6 address. UnknownHostException: " + ex.getMessage());
            }

        }

        /*
         * We perform virtual memory checks only when WEB-UI is requested to start new and not when WEB-UI is already started. Since the
         * AjaxSwing framework does not allow us to intercept this, we check for the combination of
         * a) POST request
         * b) parameter named 'AjaxSwingInitData'
         *
         */
        if (isNewWebUIRequest(request)) {
            // Logged at WARNING, so every new UI start shows up at that level.
            log(Level.WARNING, "ConsoleFilter> doFilter>> Request to start a new WEB-UI instance.");

            // check the request is from unit test or not
            String isUnitTest = request.getHeader("scm.unittest");
            // The certificate step is skipped only when the scm.unittest header carries the value
            // "scm.unittest", compared ignoring case.
            if ((isUnitTest != null) && (isUnitTest.trim().length() > 0) && (isUnitTest.equalsIgnoreCase("scm.unittest"))) {
                log(Level.WARNING, "ConsoleFilter> doFilter>> Skipping add certficate to cookie step.");
            } else {
                // -1 means addCertificateCookie has already written and closed an XML failure
                // response, so the filter must stop here. Both 0 and 1 continue.
                int certificateCookieAdded = addCertificateCookie(request, response);
                if (certificateCookieAdded == -1) {
                    return;
                }
            }

            boolean systemOverloaded = false;
            // Heap headroom is maxMemory minus the heap in use. Example: max 1024 MB, total 600 MB
            // and free 200 MB give 400 MB in use and 624 MB presumed free, which passes.
            long allocatedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
            long presumableFreeMemory = Runtime.getRuntime().maxMemory() - allocatedMemory;
            long freeMemInBytes = presumableFreeMemory;

            // 250MB
            if (freeMemInBytes < 262144000L) {
                // 262144000 bytes is 250 * 1024 * 1024, a fixed 250 MB that, unlike
                // requiredVirtualMem, is not read from conf.properties.
                systemOverloaded = true;
            }

            // Both checks must pass. isMemoryAvailable is evaluated first, so the native query
            // runs even when the heap is already short.
            if (isMemoryAvailable() && (!systemOverloaded)) {
                filterChain.doFilter(servletRequest, servletResponse);
            } else {
                // Memory is not available, send him to retry page
                log(Level.WARNING, "ConsoleFilter> doFilter>> Preventing new Web UI instance since less than " + requiredVirtualMem
                    / MB_TO_BYTES + "MB of virtual memory is available.");
                // Builds context path + retry page + encoded language, e.g. ending in
                // retry.jsp?appName=sepm&Lang=en.
                response.sendRedirect(request.getContextPath() + RETRY_PAGE_AND_PARAMETERS
                    + URLEncoder.encode(getLanguage(servletRequest), "UTF-8"));
            }
        } else {
            log(Level.INFO, "ConsoleFilter> doFilter>> Not a new webui request.");
            // Requests that do not start a new UI pass straight through, with no memory or
            // certificate checks.
            filterChain.doFilter(servletRequest, response);
        }
    }

    /**
     * Returns 1 when a cookie was set from the client certificate and 0 when a cookie already
     * exists or no certificate was presented. It returns -1 after any throwable, in which case the
     * failure response has already been sent.
     */
    private int addCertificateCookie(HttpServletRequest request, HttpServletResponse response) {
        int certificateCookieAdded = -1;
        try {
            // The address is used only for the log line; the forwarded header takes precedence
            // over the socket address when present.
            String remoteIpAddress = request.getHeader("X-FORWARDED-FOR"); 
            if (remoteIpAddress == null) { 
                remoteIpAddress = request.getRemoteAddr();
            }
            
            log(Level.INFO, "ConsoleFilter> addCertificateCookie>> Request is from remoteIP: " + remoteIpAddress);
            
            Cookie[] cookies = request.getCookies();
            boolean createNewCertificateCookie = true;
            String certificateCookieName = "cookie.LoginCertificate";
            
            // The name match ignores case, and if several cookies match, the last one decides.
            if ((cookies != null) && (cookies.length > 0)) {
                for (Cookie cookie : cookies) {
                    if (cookie.getName().equalsIgnoreCase(certificateCookieName)) {
                        String cookieValue = cookie.getValue();
                        // A null or whitespace-only value counts as no cookie, so a new one is
                        // created.
                        if ((cookieValue == null) || (cookieValue.trim().length() == 0)) {
                            createNewCertificateCookie = true;
                        } else {
                            createNewCertificateCookie = false;
                        }
                    }
                }
            }
            if (createNewCertificateCookie) {
                // Get the certificate from HTTP connection and encode it using
                // base64, finally add it to HTTP Cookie.
                X509Certificate[] connectionCertificates = (X509Certificate[]) request
                    .getAttribute("javax.servlet.request.X509Certificate");
                // Without a client certificate there is nothing to store; 0 lets the request
                // continue rather than failing it.
                if ((connectionCertificates == null) || (connectionCertificates.length == 0)) {
                    log(Level.INFO, "ConsoleFilter> addCertificateCookie>> HTTP connection certificate is null or empty. ");
                    certificateCookieAdded = 0;
                } else {
                    // Only the first array element, which the servlet attribute places as the
                    // client's own certificate, is encoded, as DER bytes.
                    byte[] connectionCertificate = connectionCertificates[0].getEncoded();
                    String connectionCertificateStr = Base64Util.encodeString(connectionCertificate);
                    log(Level.WARNING, "ConsoleFilter> addCertificateCookie>> Certificate string length(encoded) before removing control characters is: " + connectionCertificateStr.length());
                    // Removes CRLF pairs from the Base64 text so the cookie value is a single
                    // line. The two length logs show how many characters were dropped.
                    String certificateFromConnection = connectionCertificateStr.replace("\r\n", "");
                    log(Level.WARNING, "ConsoleFilter> addCertificateCookie>> Certificate string length(encoded) after removing control characters is: " + certificateFromConnection.length());
                    log(Level.FINEST, "ConsoleFilter> addCertificateCookie>> Certificate string(encoded) after removing control characters is: \n" + certificateFromConnection);

                    // No path, domain or max-age is set, so container defaults apply and the
                    // cookie lasts for the browser session.
                    Cookie certificateCookie = new Cookie(certificateCookieName, certificateFromConnection);
                    response.addCookie(certificateCookie);
                    log(Level.FINEST,
                        "ConsoleFilter> addCertificateCookie>> HTTP connection certificate(base64 encoded string) is added to the cookie.");
                    certificateCookieAdded = 1;
                }
            } else {
                log(Level.INFO, "ConsoleFilter> addCertificateCookie>> " + certificateCookieName
                    + " already exist in HTTP cookie. No need create a new one.");
                // An existing non-blank cookie is left untouched and counts as success.
                certificateCookieAdded = 0;
            }
        } catch (Throwable th) {
            // Catching Throwable means any error in this step, including Errors, ends the request
            // with the XML failure response.
            log(Level.SEVERE,
                "ConsoleFilter> addCertificateCookie>>  Exception while setting HTTP connection certificate into cookie. Exception:  "
                    + th.getMessage());
            th.printStackTrace();
            sendLoginFailedResponse(response);
            certificateCookieAdded = -1;
        }
        return certificateCookieAdded;
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    public void destroy() {
    }

    /**
     **********************************************************************
     * getAvailableMemory()
     *
     * Calculates the available virtual memory (commit limit minus commit total)
     * using the native psapi library.
     *
     * Return Parameter: returns memory in bytes, or -1 if it cannot be determined
     *
     ***********************************************************************/
    public static long getAvailableMemory() {

        Psapi psapiLib; // Native psapi library
        try {
            // JNA loads the Windows psapi library on each call. Where it cannot be loaded,
            // UnsatisfiedLinkError becomes -1, which isMemoryAvailable treats as no memory.
            psapiLib = Native.loadLibrary("psapi", Psapi.class); //Psapi library file
        } catch (UnsatisfiedLinkError ex) { // This is thrown in case when JNA is unable to load Native library
            return -1;
        }

        Psapi.PERFORMANCE_INFORMATION perfInfo; // To be passed to the GetPerformanceInfo() api so that the available free memory is returned in this structure
        perfInfo = new Psapi.PERFORMANCE_INFORMATION();

        // The second argument is the structure size in bytes; a false return from the native call
        // also yields -1.
        if (!psapiLib.GetPerformanceInfo(perfInfo, perfInfo.size())) {
            return -1;
        } else {
            // CommitLimit and CommitTotal are counted in pages, so each is scaled by PageSize.
            // Example: 4,194,304 minus 3,145,728 pages at 4096 bytes gives 4,294,967,296 bytes.
            long CommitLimitInBytes = perfInfo.CommitLimit.longValue()
                * perfInfo.PageSize.longValue();
            long CommitTotalInBytes = perfInfo.CommitTotal.longValue()
                * perfInfo.PageSize.longValue();
            long availableVirtualMem = (CommitLimitInBytes - CommitTotalInBytes);

            return availableVirtualMem;
        }
    }

    /**
     * Replaces the whole response body with a one-element XML document carrying a ResponseCode
     * attribute, then closes the stream so nothing later can write to it. An IOException is only
     * printed.
     */
    private void sendLoginFailedResponse(HttpServletResponse response) {
        Document doc = XMLHelper.newDocument();
        Element root = doc.createElement("Response");
        doc.appendChild(root);
        // Response code for authentication failed
        root.setAttribute("ResponseCode", "335610103");
        try {
            // The content type is set before getOutputStream, while headers can still change.
            response.setContentType("text/xml; charset=UTF-8");
            OutputStream os = response.getOutputStream();
            XMLHelper.serialize(doc, os);
            os.flush();
            os.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     **********************************************************************
     * isMemoryAvailable()
     *
     * Checks whether the available virtual memory meets the required amount.
     *
     * Return Parameter: boolean. returns true if the minimum required virtual memory is available
     *
     **********************************************************************/
    private boolean isMemoryAvailable() {
        boolean result = true;

        long availableVirtualMem = getAvailableMemory();

        // -1 is the sentinel getAvailableMemory returns when the library or call fails. Treating
        // it as insufficient sends every new-UI request on such a host to the retry page.
        if (availableVirtualMem == -1) {
            System.out.println("ConsoleFilter> isMemoryAvailable>> No virtual memory available.");
            return false;
        }

        log(Level.FINER, "ConsoleFilter> isMemoryAvailable>> Required virtual memory = " + requiredVirtualMem / MB_TO_BYTES
            + ": available virtual memory = " + availableVirtualMem / MB_TO_BYTES);

        // The comparison is strict: with the default 250 MB, exactly 250 MB available passes and
        // 249 MB fails.
        if (availableVirtualMem < requiredVirtualMem) {
            log(Level.WARNING, "ConsoleFilter> isMemoryAvailable>> Insufficient virtual memory: required = " + requiredVirtualMem
                / MB_TO_BYTES + "MB: available = " + availableVirtualMem / MB_TO_BYTES + "MB");
            result = false;
        }

        return result;
    }

    /**
     **********************************************************************
     * isNewWebUIRequest
     *
     * Check for the combination of a) POST request b) parameter named 'AjaxSwingInitData'. This method will
     * return true if the request indicates a start of new WEB-UI.
     *
     **********************************************************************/
    private boolean isNewWebUIRequest(HttpServletRequest request) {
        boolean result = false;

        // A null request yields false.
        if (request != null) {
            // The method comparison is case-sensitive, so only an upper-case POST qualifies.
            if (!request.getMethod().equals("POST"))
                return result;

            // Only presence matters, so an empty value still counts. Looking the parameter up may
            // read a form-encoded POST body.
            String initdata = request.getParameter(AJAXSWING_INITDATA);

            if (initdata != null) {
                result = true;
            }

        }

        return result;
    }

    /**
     **********************************************************************
     * getLanguage
     *
     * Get client locale
     *
     **********************************************************************/
    protected String getLanguage(ServletRequest servletRequest) {
        // Picks the retry page language in order: URL parameter, then browser locale, then the
        // configured default.
        String language = "";

        AjaxSwingProperties ajaxSwingProperties = null;
        try {
            // When the lookup for the sepm application throws, the "default" application
            // properties are used instead.
            ajaxSwingProperties = AjaxSwingPropertiesManager.getInstance().getAppProperties(APPNAME);
        } catch (Exception ex) {
            ajaxSwingProperties = AjaxSwingPropertiesManager.getInstance().getAppProperties("default"); //$NON-NLS-1$
        }

        // Step 1: try from URL param
        language = servletRequest.getParameter(ajaxSwingProperties.getProperty("http.url.locale", "locale"));

        // The parameter name comes from http.url.locale, falling back to "locale"; any value
        // present, even an empty one, is returned as is.
        if (language != null) {
            log(Level.FINER, "ConsoleFilter> getLanguage>> Using language specified as URL parameter: " + language);
            return language;
        }

        // Step 2: browser locale
        String useBrowserLocale = ajaxSwingProperties.getProperty("agent.useBrowserLocale");
        // The browser locale is used only when agent.useBrowserLocale reads true, ignoring case
        // and surrounding spaces.
        if (useBrowserLocale != null && useBrowserLocale.trim().equalsIgnoreCase("true")) {
            Locale locale = servletRequest.getLocale();
            if (locale != null) {
                language = locale.getLanguage();
                // An empty language code, as from the root locale, falls through to the default.
                if (!language.equals("")) {
                    log(Level.FINER, "ConsoleFilter> getLanguage>> Using browser preferred language: " + language);
                    return language;
                }
            }
        }

        // Step 3: default locale
        language = ajaxSwingProperties.getProperty("agent.defaultLocale", "en");
        // The language comes from agent.defaultLocale, falling back to "en".
        log(Level.FINER, "ConsoleFilter> getLanguage>> Using default language: " + language);

        return language;
    }

    /**
     * Delegates with no throwable so all messages share one formatting path.
     */
    protected void log(Level level, String message) {
        log(level, message, null);
    }

    protected void log(Level level, String message, Throwable throwable) {
        // Prefixes each message with the current Date text, ahead of whatever the logger itself
        // adds.
        String msg = new Date().toString() + ": " + message;
        if (throwable != null) {
            logger.log(level, msg, throwable);
        } else {
            logger.log(level, msg);
        }
    }

}
