// Stand-in for the management server's Communicator: sends console requests over HTTPS. The
// session table holds the cookies as "name=value" keys: they go out with each request, and the
// cookies the server sets come back into it.
package com.sygate.scm.common.communicate;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class Communicator {
    private SSLSocketFactory socketFactory;

    public static Communicator createInstance() {
        return new Communicator();
    }

    public void setSSLSocketFactory(SSLSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    public Document postRequest(Hashtable<String, String> session, String url, byte[] data) throws Exception {
        return request(session, url, data);
    }

    public Document sendRequest(Hashtable<String, String> session, String url) throws Exception {
        return request(session, url, null);
    }

    private Document request(Hashtable<String, String> session, String url, byte[] data) throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        if (socketFactory != null) {
            connection.setSSLSocketFactory(socketFactory);
        }
        StringBuilder cookies = new StringBuilder();
        for (String cookie : session.keySet()) {
            if (!cookie.endsWith("=")) {
                cookies.append(cookies.length() > 0 ? "; " : "").append(cookie);
            }
        }
        if (cookies.length() > 0) {
            connection.setRequestProperty("Cookie", cookies.toString());
        }
        if (data != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
        }
        try (InputStream in = connection.getInputStream()) {
            List<String> setCookies = connection.getHeaderFields().get("Set-Cookie");
            if (setCookies != null) {
                for (String cookie : setCookies) {
                    session.put(cookie.split(";", 2)[0].trim(), "");
                }
            }
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
    }
}
