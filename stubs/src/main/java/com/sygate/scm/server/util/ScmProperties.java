// Stand-in for the management server's ScmProperties: the server's own settings, read from
// scm.properties on the class path; the start class sets the port it listens on.
package com.sygate.scm.server.util;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

public class ScmProperties {
    private static final Properties PROPERTIES = new Properties();

    static {
        try (InputStream in = ScmProperties.class.getResourceAsStream("/scm.properties")) {
            PROPERTIES.load(in);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The installed product type, as scm.properties names it; setProperty does not change it. */
    private static final String PRODUCT_TYPE = PROPERTIES.getProperty("product.type");

    public static void setProperty(String name, String value) {
        PROPERTIES.setProperty(name, value);
    }

    public static String getServerId() {
        return PROPERTIES.getProperty("server.id");
    }

    public static String getServerName() {
        return PROPERTIES.getProperty("server.name");
    }

    public static String getServerPort() {
        return PROPERTIES.getProperty("server.port");
    }

    public static String getServerVersion() {
        return PROPERTIES.getProperty("server.version");
    }

    /** The JDBC URL of the stand-in's database; read by DatabaseUtilities. */
    public static String getDatabaseUrl() {
        return PROPERTIES.getProperty("db.url");
    }

    public static String getProductType() {
        return PRODUCT_TYPE;
    }

    public static String getReportingURL() {
        return PROPERTIES.getProperty("reporting.url");
    }

    public static int getServerHttpPort() {
        return Integer.parseInt(PROPERTIES.getProperty("server.http.port"));
    }

    /** The server's home is the stand-in's catalina.home; its programs are in bin there. */
    public static String getServerHome() {
        return System.getProperty("catalina.home");
    }

    public static String getServerExeDir() {
        return new File(getServerHome(), "bin").getPath();
    }

    public static String getTomcatBinFolder() {
        return new File(getServerHome(), "bin").getPath();
    }
}
