// Stand-in for the management server's configuration object SemAdminNotification (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class SemAdminNotification {
    Boolean loginNotification;
    Boolean failedLoginNotification;
    String loginNotificationGroup;
    Boolean systemNotification;
    String systemEvent;
    Boolean allAlertUseSameGroup;

    public void setLoginNotification(Boolean value) {
        loginNotification = value;
    }

    public void setFailedLoginNotification(Boolean value) {
        failedLoginNotification = value;
    }

    public void setOptLoginNotificationGroup(String value) {
        loginNotificationGroup = value;
    }

    public void setSystemNotification(Boolean value) {
        systemNotification = value;
    }

    public void setOptSystemEvent(String value) {
        systemEvent = value;
    }

    public void setAllAlertUseSameGroup(Boolean value) {
        allAlertUseSameGroup = value;
    }
}
