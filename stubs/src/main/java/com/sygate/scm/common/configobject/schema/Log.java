// Stand-in for the management server's configuration object Log (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class Log {
    LogSetting systemLogSetting;
    LogSetting securityLogSetting;
    LogSetting trafficLogSetting;
    LogSetting packetLogSetting;
    LogSetting behaviorLogSetting;
    LogUpload logUpload;

    public LogSetting getOptSystemLogSetting() {
        return systemLogSetting;
    }

    public LogSetting getOptSecurityLogSetting() {
        return securityLogSetting;
    }

    public LogSetting getOptTrafficLogSetting() {
        return trafficLogSetting;
    }

    public LogSetting getOptPacketLogSetting() {
        return packetLogSetting;
    }

    public LogSetting getOptBehaviorLogSetting() {
        return behaviorLogSetting;
    }

    public LogUpload getOptLogUpload() {
        return logUpload;
    }
}
