// Stand-in for the management server's TimeUtil: the server's clock.
package com.sygate.scm.common.configobject;

public class TimeUtil {
    public static long getServerTime() {
        return System.currentTimeMillis();
    }
}
