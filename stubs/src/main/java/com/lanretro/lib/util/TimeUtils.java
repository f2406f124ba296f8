// Stand-in for the module framework's time utility (com.lanretro.lib, not available).
package com.lanretro.lib.util;

import java.time.Instant;

public final class TimeUtils {
    private TimeUtils() {
    }

    /** The time in ISO 8601, UTC. */
    public static String toIso8601String(long millis) {
        return Instant.ofEpochMilli(millis).toString();
    }
}
