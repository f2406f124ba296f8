// Stand-in for the management server's configuration object SemServer (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;


public class SemServer {
    String id;
    String name;
    TransportServerCertificate transportServerCertificate;
    ServerBackupConfig serverBackupConfig;
    EmailServerConfig emailServerConfig;
    DirectoryServerIntegration directoryServerIntegration;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public TransportServerCertificate getOptTransportServerCertificate() {
        return transportServerCertificate;
    }

    public void setOptTransportServerCertificate(TransportServerCertificate value) {
        transportServerCertificate = value;
    }

    public ServerBackupConfig getOptServerBackupConfig() {
        return serverBackupConfig;
    }

    public EmailServerConfig getOptEmailServerConfig() {
        return emailServerConfig;
    }

    public DirectoryServerIntegration getOptDirectoryServerIntegration() {
        return directoryServerIntegration;
    }

    public void setOptDirectoryServerIntegration(DirectoryServerIntegration value) {
        directoryServerIntegration = value;
    }
}
