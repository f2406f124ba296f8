package com.lanretro.spc.ws;

import com.sygate.scm.server.ScmServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Starts the web tier once per test run through its real start class, on a free port of
 * 127.0.0.1 (written into a scratch catalina.home), and talks SOAP to it.
 */
public final class WebTier {
    /**
     * The namespace of the project's own services; the Registration service uses a different one.
     */
    static final String NS = "http://ws.spc.lanretro.com/";
    /**
     * Checks no chain, so the web tier's certificate is accepted without any trust store.
     */
    private static final TrustManager[] TRUST_ALL = { new X509TrustManager() {
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    } };
    /**
     * Stays 0 until start succeeds, and also marks the server as running.
     */
    private static int port;

    private WebTier() {
    }

    /**
     * synchronized together with the port check means only the first call in the JVM starts the
     * server, however many test classes call it.
     */
    public static synchronized void start() throws Exception {
        if (port != 0) {
            return;
        }
        int free;
        // Takes a free port from the system and closes the socket at once so the server can bind
        // it.
        try (ServerSocket socket = new ServerSocket(0)) {
            free = socket.getLocalPort();
        }
        Path home = Files.createTempDirectory("catalina-home");
        Files.createDirectories(home.resolve("conf"));
        String serverXml = new String(Files.readAllBytes(Path.of("stubs/catalina-home/conf/server.xml")),
                StandardCharsets.UTF_8);
        // Only a connector written exactly as port="8446" in the stub server.xml is moved to the
        // free port.
        Files.write(home.resolve("conf/server.xml"),
                serverXml.replace("port=\"8446\"", "port=\"" + free + "\"").getBytes(StandardCharsets.UTF_8));
        Files.createDirectories(home.resolve("etc"));
        Files.copy(Path.of("stubs/catalina-home/etc/conf.properties"), home.resolve("etc/conf.properties"));
        // Set before the server starts so it finds the scratch conf and etc directories.
        System.setProperty("catalina.home", home.toString());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, TRUST_ALL, null);
        // The default factory and hostname verifier apply to every HttpsURLConnection in the JVM,
        // including those not opened by Client.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> "127.0.0.1".equals(host));
        ScmServer.start();
        // Set last, so a start that throws leaves port at 0 and the next call tries again.
        port = free;
    }

    public static int port() {
        return port;
    }

    static String url(String endpoint) {
        return "https://127.0.0.1:" + port + "/spc-webservice/" + endpoint;
    }

    /** Connections that present the certificate of the key store's only key. */
    static SSLSocketFactory presenting(KeyStore keyStore, char[] password) throws Exception {
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), TRUST_ALL, null);
        return ssl.getSocketFactory();
    }

    /** A SOAP client with its own cookie jar, as a browser or SOAP toolkit keeps one. */
    static final class Client {
        /**
         * Each Client keeps its own cookies, so two clients hold separate sessions.
         */
        private final CookieManager jar = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        private final SSLSocketFactory certificate;

        Client() {
            this(null);
        }

        /** A client whose connections present a client certificate (null: none). */
        Client(SSLSocketFactory certificate) {
            this.certificate = certificate;
        }

        /** Calls one operation of the project's own services (namespace NS) with its parameter elements. */
        Reply operation(String endpoint, String operation, String parameters) throws Exception {
            return call(endpoint, "<ns:" + operation + " xmlns:ns=\"" + NS + "\">" + parameters + "</ns:" + operation + ">");
        }

        Reply call(String endpoint, String body) throws Exception {
            URI uri = new URI(url(endpoint));
            HttpsURLConnection connection = (HttpsURLConnection) uri.toURL().openConnection();
            if (certificate != null) {
                connection.setSSLSocketFactory(certificate);
            }
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
            connection.setRequestProperty("SOAPAction", "\"\"");
            // Cookies from earlier replies go back with each call, which carries the login session
            // forward.
            for (String cookie : jar.get(uri, Map.of()).getOrDefault("Cookie", List.of())) {
                connection.addRequestProperty("Cookie", cookie);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>" + body
                        + "</S:Body></S:Envelope>").getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Cookies are stored from every reply, faults included.
            jar.put(uri, connection.getHeaderFields());
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            // For status 400 and above the body is on the error stream; getInputStream would throw
            // there.
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                in.transferTo(text);
            }
            return new Reply(status, text.toString(StandardCharsets.UTF_8));
        }

        Reply session(String operation) throws Exception {
            return call("Session", "<ns:" + operation + " xmlns:ns=\"" + NS + "\"/>");
        }

        Reply login(String username, String password, String domain) throws Exception {
            return call("Session", "<ns:login xmlns:ns=\"" + NS + "\"><username>" + username
                    + "</username><password>" + password + "</password><domain>" + domain + "</domain></ns:login>");
        }

        /** Logs on as the seed's system administrator. */
        Client loginAsAdmin() throws Exception {
            return loginAs("admin", "admin123");
        }

        /** The seed's administrator of the group Sales only. */
        Client loginAsLimitedAdmin() throws Exception {
            return loginAs("limitedadmin", "limited123");
        }

        /**
         * Throws instead of returning the failed reply, so a bad seed login fails the test setup;
         * on success it returns this client, now holding the session cookie.
         */
        private Client loginAs(String name, String password) throws Exception {
            Reply reply = login(name, password, "Default");
            if (reply.status != 200) {
                throw new IllegalStateException("Login failed: " + reply.body);
            }
            return this;
        }
    }

    static final class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }
}
