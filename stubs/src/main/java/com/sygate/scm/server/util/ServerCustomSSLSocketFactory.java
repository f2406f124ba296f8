// Stand-in for the management server's ServerCustomSSLSocketFactory: the TLS sockets the server
// opens to itself, trusting either every certificate or the one certificate it is given.
package com.sygate.scm.server.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class ServerCustomSSLSocketFactory extends SSLSocketFactory {
    private final boolean trustAll;
    private X509Certificate trustedCert;
    private SSLSocketFactory delegate;

    public ServerCustomSSLSocketFactory(boolean trustAll) {
        this.trustAll = trustAll;
    }

    public ServerCustomSSLSocketFactory(Object keyManager, boolean trustAll) {
        this(trustAll);
    }

    public void setTrustedCert(X509Certificate cert) {
        trustedCert = cert;
        delegate = null;
    }

    private synchronized SSLSocketFactory delegate() throws IOException {
        if (delegate == null) {
            TrustManager tm = new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    checkServerTrusted(chain, authType);
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    if (!trustAll && (trustedCert == null || !trustedCert.equals(chain[0]))) {
                        throw new CertificateException("Server certificate is not the trusted one");
                    }
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[] { tm }, null);
                delegate = context.getSocketFactory();
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return delegate;
    }

    public String[] getDefaultCipherSuites() {
        try {
            return delegate().getDefaultCipherSuites();
        } catch (IOException e) {
            return new String[0];
        }
    }

    public String[] getSupportedCipherSuites() {
        try {
            return delegate().getSupportedCipherSuites();
        } catch (IOException e) {
            return new String[0];
        }
    }

    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return delegate().createSocket(s, host, port, autoClose);
    }

    public Socket createSocket() throws IOException {
        return delegate().createSocket();
    }

    public Socket createSocket(String host, int port) throws IOException {
        return delegate().createSocket(host, port);
    }

    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate().createSocket(host, port, localHost, localPort);
    }

    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate().createSocket(host, port);
    }

    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate().createSocket(address, port, localAddress, localPort);
    }
}
