// Stand-in for the management server's configuration object ServerBackupConfig (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class ServerBackupConfig {
    String backupFolderPath;

    public String getBackupFolderPath() {
        return backupFolderPath;
    }
}
