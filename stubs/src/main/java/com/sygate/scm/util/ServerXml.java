// Stand-in for the management server's ServerXml: where Tomcat's server.xml lives.
package com.sygate.scm.util;

import java.io.File;

public class ServerXml {
    public static String getServerXmlPath(String serverHome) {
        return serverHome + File.separator + "conf" + File.separator + "server.xml";
    }
}
