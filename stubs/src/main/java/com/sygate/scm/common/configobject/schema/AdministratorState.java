// Stand-in for the management server's configuration object AdministratorState (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import com.sygate.scm.common.configobject.TopLevelObject;

public class AdministratorState extends TopLevelObject {
    public static final int UNLOCKED = 0;
    public static final int OFFLINE = 0;

    String ownerId;
    Integer failedLoginAttemptNumber;
    Long lastLoginTime;
    Long lastLogoffTime;
    Integer lockStatus;
    Long lockTime;
    Integer onlineStatus;
    Long lastPasswordChangeTime;

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String value) {
        ownerId = value;
    }

    public void setOptFailedLoginAttemptNumber(int value) {
        failedLoginAttemptNumber = value;
    }

    public void setOptLastLoginTime(long value) {
        lastLoginTime = value;
    }

    public void setOptLastLogoffTime(long value) {
        lastLogoffTime = value;
    }

    public void setOptLockStatus(int value) {
        lockStatus = value;
    }

    public void setOptLockTime(long value) {
        lockTime = value;
    }

    public void setOptOnlineStatus(int value) {
        onlineStatus = value;
    }

    public void setOptLastPasswordChangeTime(long value) {
        lastPasswordChangeTime = value;
    }
}
