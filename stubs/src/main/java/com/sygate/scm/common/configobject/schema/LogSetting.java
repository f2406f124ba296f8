// Stand-in for the management server's configuration object LogSetting (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class LogSetting {
    Boolean uploadIt;
    Integer maxLogSize;
    Integer maxLogDays;
    Integer maxLogDamperPeriod;
    Integer maxLogDamperIdleTime;

    public Boolean getOptUploadIt() {
        return uploadIt;
    }

    public Integer getOptMaxLogSize() {
        return maxLogSize;
    }

    public Integer getOptMaxLogDays() {
        return maxLogDays;
    }

    public Integer getOptMaxLogDamperPeriod() {
        return maxLogDamperPeriod;
    }

    public Integer getOptMaxLogDamperIdleTime() {
        return maxLogDamperIdleTime;
    }
}
