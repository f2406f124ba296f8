// Stand-in for the management server and its Tomcat: opens the server's H2 database, loads the
// configuration and serves, on 127.0.0.1 over HTTPS, the web services (JAX-WS RI WSServlet with
// sun-jaxws.xml, behind ClientAuthenticationFilter) and the console servlet, in one servlet
// context so that they share the session store. The port is the web-services connector's port in
// ${catalina.home}/conf/server.xml; the key store is conf/keystore.p12 there, made by keytool when
// it is missing.
package com.sygate.scm.server;

import com.lanretro.spc.ws.util.ClientAuthenticationFilter;
import com.lanretro.spc.ws.util.WSProperties;
import com.sun.xml.ws.transport.http.servlet.WSServlet;
import com.sun.xml.ws.transport.http.servlet.WSServletContextListener;
import com.sygate.scm.common.configobject.schema.SemServer;
import com.sygate.scm.common.configobject.schema.SemSite;
import com.sygate.scm.common.configobject.schema.TransportServerCertificate;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.db.util.DatabaseUtilities;
import com.sygate.scm.server.servlet.ConsoleServlet;
import com.sygate.scm.server.util.ScmProperties;
import com.sygate.scm.util.Base64Util;
import com.sygate.scm.util.GUID;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CRL;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.servlet.DispatcherType;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.server.session.SessionHandler;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.h2.tools.RunScript;

public class ScmServer {
    private static final String KEY_STORE_PASSWORD = "password";
    /** Holds the in-memory database open while the server runs. */
    private static Connection database;

    public static void main(String[] args) throws Exception {
        start().join();
    }

    public static Server start() throws Exception {
        String home = System.getProperty("catalina.home");
        int port = WSProperties.getWebServicesPort();
        if (port <= 0) {
            throw new IllegalStateException("No web-services connector port in " + home + "/conf/server.xml");
        }
        ScmProperties.setProperty("server.port", Integer.toString(port));
        ConfigManager.getConfigManager();
        openDatabase();

        File keyStore = keyStore(home);
        setTransportCertificate(keyStore);

        Server server = new Server();
        // Client certificates are taken as they come (left alone, the connector would trust only its
        // own key store): ClientAuthenticationFilter and the login handler check them.
        SslContextFactory.Server ssl = new SslContextFactory.Server() {
            @Override
            protected TrustManager[] getTrustManagers(KeyStore trustStore, Collection<? extends CRL> crls) {
                return TRUST_ALL_CERTS;
            }
        };
        ssl.setKeyStorePath(keyStore.getPath());
        ssl.setKeyStorePassword(KEY_STORE_PASSWORD);
        ssl.setKeyStoreType("PKCS12");
        ssl.setWantClientAuth(true);
        HttpConfiguration https = new HttpConfiguration();
        SecureRequestCustomizer secure = new SecureRequestCustomizer();
        secure.setSniHostCheck(false);
        https.addCustomizer(secure);
        ServerConnector connector = new ServerConnector(server, new SslConnectionFactory(ssl, "http/1.1"),
                new HttpConnectionFactory(https));
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        server.addConnector(connector);

        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/");
        context.setSessionHandler(new TomcatSessionChoice());
        context.setBaseResource(Resource.newClassPathResource("/webapp"));
        context.addEventListener(new WSServletContextListener());
        context.addFilter(ClientAuthenticationFilter.class, "/spc-webservice/*", EnumSet.of(DispatcherType.REQUEST));
        context.addServlet(WSServlet.class, "/spc-webservice/*");
        context.addServlet(ConsoleServlet.class, "/servlet/ConsoleServlet");
        server.setHandler(new ContextHandlerCollection(context, ConsoleContext.create()));
        server.start();
        return server;
    }

    /**
     * Picks the session the way Tomcat does when a request carries several session cookies (the
     * login answer sets the console's session beside the one the request opened): the first that
     * names a live session.
     */
    private static class TomcatSessionChoice extends SessionHandler {
        @Override
        protected void checkRequestedSessionId(Request baseRequest, HttpServletRequest request) {
            Cookie[] cookies = baseRequest.getCookies();
            String name = getSessionCookieConfig().getName();
            Cookie live = null;
            for (int i = 0; cookies != null && i < cookies.length && live == null; i++) {
                if (name.equalsIgnoreCase(cookies[i].getName())) {
                    HttpSession session = getHttpSession(cookies[i].getValue());
                    live = session != null && isValid(session) ? cookies[i] : null;
                }
            }
            if (live != null) {
                List<Cookie> kept = new ArrayList<Cookie>();
                for (Cookie cookie : cookies) {
                    if (cookie == live || !name.equalsIgnoreCase(cookie.getName())) {
                        kept.add(cookie);
                    }
                }
                baseRequest.setCookies(kept.toArray(new Cookie[0]));
            }
            super.checkRequestedSessionId(baseRequest, request);
        }
    }

    private static synchronized void openDatabase() throws Exception {
        if (database == null) {
            database = DatabaseUtilities.getDefaultDatabaseConnection();
            RunScript.execute(database, new InputStreamReader(
                    ScmServer.class.getResourceAsStream("/scm-schema.sql"), StandardCharsets.UTF_8));
        }
    }

    /** This server's certificate (the one it serves HTTPS with) is its transport certificate. */
    private static void setTransportCertificate(File file) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keyStore.load(in, KEY_STORE_PASSWORD.toCharArray());
        }
        ConfigManager config = ConfigManager.getConfigManager();
        SemSite site = config.getSemSiteObject(new GUID(config.getSemLocalSettings().getSiteId()));
        for (SemServer semServer : site.getServerArray().getSemServer()) {
            if (semServer.getId().equalsIgnoreCase(ScmProperties.getServerId())) {
                semServer.setOptTransportServerCertificate(new TransportServerCertificate(
                        Base64Util.encodeString(keyStore.getCertificate("scm").getEncoded())));
            }
        }
    }

    private static File keyStore(String home) throws Exception {
        File file = new File(home, "conf/keystore.p12");
        if (!file.exists()) {
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "scm", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost", "-ext",
                    "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", file.getPath(),
                    "-storepass", KEY_STORE_PASSWORD, "-keypass", KEY_STORE_PASSWORD).inheritIO().start();
            if (process.waitFor() != 0) {
                throw new IllegalStateException("keytool could not make " + file);
            }
        }
        return file;
    }
}
