// Stand-in for the management server's configuration object Backup (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class Backup {
    Schedule schedule;
    BackupContent backupContent;
    Boolean enable;
    Integer maxBackupHistory;

    public Schedule getSchedule() {
        return schedule;
    }

    public BackupContent getBackupContent() {
        return backupContent;
    }

    public Boolean getOptEnable() {
        return enable;
    }

    public Integer getOptMaxBackupHistory() {
        return maxBackupHistory;
    }
}
