package com.lanretro.sepm.ajaxswing.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.lanretro.spc.ws.WebTier;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Set;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The console filters on the /console context of the running web tier (cookie check, XSS
 * filter, console filter, then the stand-in console servlet), by HTTP requests.
 */
class ConsoleFiltersTest {
    private static final String COOKIE = "cookieTest=true";
    private static final String FORM = "application/x-www-form-urlencoded";

    @BeforeAll
    static void start() throws Exception {
        WebTier.start();
    }

    @Test
    void firstRequestIsSentToTheCookieTestAndPassesWithTheCookie() throws Exception {
        // Without the cookie the filter sets it and redirects back to the same URI with "do" added
        // as a query.
        Reply first = send("GET", "/console/apps/sepm", null, null, null, null);
        assertEquals(302, first.status);
        assertEquals("cookieTest=true", first.header("Set-Cookie"));
        assertTrue(first.header("Location").endsWith("/console/apps/sepm?do"), first.head);

        // The console servlet answers with the method and path, then one parameter per line; "do"
        // arrives with an empty value.
        Reply test = send("GET", "/console/apps/sepm?do", null, first.header("Set-Cookie"), null, null);
        assertEquals(200, test.status);
        assertEquals("GET /console/apps/sepm\ndo=\n", test.body);
    }

    @Test
    void cookieTestWithoutCookiesIsSentToTheCookiesDisabledPage() throws Exception {
        // A cookie-test request that brings no cookie means the browser refuses cookies.
        Reply reply = send("GET", "/console/apps/sepm?do", null, null, null, null);
        assertEquals(302, reply.status);
        assertEquals("http://127.0.0.1:9090?cookiesDisabled", reply.header("Location"));
    }

    @Test
    void parametersReachTheConsoleWithTheirScriptStripped() throws Exception {
        Reply reply = send("POST", "/console/apps/sepm?page=main", null, COOKIE, FORM,
                "name=%3Cscript%3Ealert(1)%3C%2Fscript%3Ebob&link=javascript%3Ago()&title=%3Cb+onmouseover%3Dgo()%3E");
        assertEquals(200, reply.status);
        // Parameter order is not fixed, so lines are compared as a set. The script element goes
        // with its content, the "javascript:" prefix is dropped, and "onmouseover=" is removed
        // while its value stays.
        assertEquals(Set.of("POST /console/apps/sepm", "page=main", "name=bob", "link=go()", "title=<b go()>"),
                Set.of(reply.body.split("\n")));
    }

    @Test
    void scriptInTheQueryStringOrAnUnlistedUriGoesToTheErrorPage() throws Exception {
        // Refused requests are redirected to an absolute https address on the web tier's own port.
        String error = "https://127.0.0.1:" + WebTier.port() + "/console/Light_docs/error.jsp";
        assertEquals(error, send("GET", "/console/apps/sepm?page=javascript:go()", null, COOKIE, null, null)
                .header("Location"));
        // A URI not in the filter's list is refused even with the cookie.
        assertEquals(error, send("GET", "/console/WEB-INF/web.xml", null, COOKIE, null, null).header("Location"));
    }

    @Test
    void appsIsSentToTheSepmApplication() throws Exception {
        Reply reply = send("GET", "/console/apps/", null, COOKIE, null, null);
        assertEquals(302, reply.status);
        assertTrue(reply.header("Location").endsWith(":" + WebTier.port() + "/console/apps/sepm"), reply.head);
    }

    @Test
    void requestByIpv6AddressIsRedirectedToTheHostName() throws Exception {
        // The pattern requires a host with no colon, slash or bracket, so an address literal fails
        // it.
        Reply reply = send("GET", "/console/apps/sepm?page=main", "[::1]:" + WebTier.port(), COOKIE, null, null);
        assertEquals(302, reply.status);
        assertTrue(reply.header("Location").matches("https://[^:/\\[\\]]+:" + WebTier.port() + "/console/apps/sepm"),
                reply.head);
    }

    @Test
    void newWebUiGetsTheCertificateCookieThenTheMemoryCheckSendsItToRetry() throws Exception {
        // The web tier's own key store serves as the client certificate; its first alias gives the
        // certificate expected in the cookie.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("catalina.home") + "/conf/keystore.p12")) {
            keys.load(in, "password".toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, "password".toCharArray());
        X509Certificate certificate = (X509Certificate) keys.getCertificate(keys.aliases().nextElement());

        Reply reply = send(factory.getKeyManagers(), "POST", "/console/apps/sepm", null, COOKIE, FORM,
                "AjaxSwingInitData=1&locale=de");
        assertEquals(302, reply.status);
        // The cookie carries the certificate's DER encoding in Base64.
        assertEquals("cookie.LoginCertificate=" + Base64.getEncoder().encodeToString(certificate.getEncoded()),
                reply.header("Set-Cookie"));
        // No psapi on this machine: the filter's own path when the memory cannot be measured.
        assertTrue(reply.header("Location").endsWith("/console/Light_docs/retry.jsp?appName=sepm&Lang=de"), reply.head);

        // Without a client certificate no cookie is set, and the language falls back to "en".
        Reply anonymous = send("POST", "/console/apps/sepm", null, COOKIE, FORM, "AjaxSwingInitData=1");
        assertEquals(null, anonymous.header("Set-Cookie"));
        assertTrue(anonymous.header("Location").endsWith("/console/Light_docs/retry.jsp?appName=sepm&Lang=en"),
                anonymous.head);
    }

    @Test
    void unreadableCertificateGetsTheLoginFailedAnswer() throws Exception {
        ConsoleFilter filter = new ConsoleFilter();
        // The filter is set up here with no FilterConfig.
        filter.init(null);
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getMethod":
                        return "POST";
                    case "getParameter":
                        return "AjaxSwingInitData".equals(args[0]) ? "1" : null;
                    case "getAttribute":
                        // Every attribute, the certificate chain included, is a string the filter
                        // cannot read as certificates.
                        return "not a certificate chain";
                    default:
                        return null;
                    }
                });
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // A one-element array lets the proxy handler record the content type.
        String[] contentType = new String[1];
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { HttpServletResponse.class }, (proxy, method, args) -> {
                    if (method.getName().equals("setContentType")) {
                        contentType[0] = (String) args[0];
                    }
                    return method.getName().equals("getOutputStream") ? new Capture(body) : null;
                });
        // The filter must answer by itself; passing the request on fails the test.
        filter.doFilter(request, response, (req, res) -> fail("passed on"));
        assertEquals("text/xml; charset=UTF-8", contentType[0]);
        assertTrue(body.toString(StandardCharsets.UTF_8).endsWith("<Response ResponseCode=\"335610103\"/>"));
    }

    private static Reply send(String method, String path, String host, String cookie, String contentType,
            String body) throws Exception {
        return send(null, method, path, host, cookie, contentType, body);
    }

    /** One HTTP/1.0 request over TLS, as written (no redirect followed), optionally with a client certificate. */
    private static Reply send(KeyManager[] keys, String method, String path, String host, String cookie,
            String contentType, String body) throws Exception {
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys, new TrustManager[] { new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        } }, null);
        try (SSLSocket socket = (SSLSocket) ssl.getSocketFactory().createSocket("127.0.0.1", WebTier.port())) {
            // A ten-second read timeout makes a server that never answers fail the test instead of
            // hanging it.
            socket.setSoTimeout(10000);
            StringBuilder request = new StringBuilder(method + " " + path + " HTTP/1.0\r\nHost: "
                    + (host == null ? "127.0.0.1:" + WebTier.port() : host) + "\r\n");
            if (cookie != null) {
                request.append("Cookie: ").append(cookie).append("\r\n");
            }
            // Content-Length is always sent, 0 when there is no body.
            byte[] content = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            if (contentType != null) {
                request.append("Content-Type: ").append(contentType).append("\r\n");
            }
            request.append("Content-Length: ").append(content.length).append("\r\n\r\n");
            OutputStream out = socket.getOutputStream();
            out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            out.write(content);
            out.flush();
            String text = new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // Head and body split at the first blank line.
            int end = text.indexOf("\r\n\r\n");
            return new Reply(text.substring(0, end), text.substring(end + 4));
        }
    }

    private static final class Reply {
        final String head;
        final int status;
        final String body;

        Reply(String head, String body) {
            this.head = head;
            // The status is the second token of the status line: "HTTP/1.1 302 Found" gives 302.
            this.status = Integer.parseInt(head.split(" ")[1]);
            this.body = body;
        }

        String header(String name) {
            for (String line : head.split("\r\n")) {
                // Matches the name and its colon ignoring case; only the first matching header is
                // returned, null when there is none.
                if (line.regionMatches(true, 0, name + ":", 0, name.length() + 1)) {
                    return line.substring(name.length() + 1).trim();
                }
            }
            return null;
        }
    }

    /**
     * Collects the response body in memory; writes complete at once, so it is always ready and the
     * listener is never used.
     */
    private static final class Capture extends ServletOutputStream {
        private final ByteArrayOutputStream out;

        Capture(ByteArrayOutputStream out) {
            this.out = out;
        }

        @Override
        public void write(int b) {
            out.write(b);
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void setWriteListener(WriteListener listener) {
        }
    }
}
