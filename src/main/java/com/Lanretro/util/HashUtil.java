package com.lanretro.util;

import java.util.Arrays;

/**
 * Hash codes built from several values.
 */
public final class HashUtil {

    private HashUtil() {
    }

    /** A hash code of the given values, in order; null values are allowed. */
    public static int hash(Object[] values) {
        // Order matters. A null array hashes to 0 and an empty array to 1.
        return Arrays.hashCode(values);
    }
}
