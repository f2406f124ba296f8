// Stand-in for the management server's configuration object AdminPayload (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class AdminPayload {
    LoginConfig loginConfig;
    SemAdminNotification semAdminNotification;

    public void setOptLoginConfig(LoginConfig value) {
        loginConfig = value;
    }

    public void setOptSemAdminNotification(SemAdminNotification value) {
        semAdminNotification = value;
    }
}
