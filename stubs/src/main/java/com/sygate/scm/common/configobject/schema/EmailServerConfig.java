// Stand-in for the management server's configuration object EmailServerConfig (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class EmailServerConfig {
    String smtpServerAddress;
    Integer smtpServerPort;
    Boolean requireAuthentication;
    String userName;
    String senderAddress;
    Boolean sslConnection;

    public String getSmtpServerAddress() {
        return smtpServerAddress;
    }

    public void setSmtpServerAddress(String value) {
        smtpServerAddress = value;
    }

    public Integer getOptSmtpServerPort() {
        return smtpServerPort;
    }

    public void setOptSmtpServerPort(int value) {
        smtpServerPort = value;
    }

    public void setRequireAuthentication(Boolean value) {
        requireAuthentication = value;
    }

    public String getOptUserName() {
        return userName;
    }

    public String getOptSenderAddress() {
        return senderAddress;
    }

    public Boolean getOptSSLConnection() {
        return sslConnection;
    }
}
