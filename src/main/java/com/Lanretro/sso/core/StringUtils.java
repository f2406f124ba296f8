package com.lanretro.sso.core;

/**
 * String checks shared by the sso packages.
 */
public final class StringUtils {

    /**
     * Holds static helpers only; the private constructor prevents instances.
     */
    private StringUtils() {
    }

    /**
     * Null and empty count as empty; the text is not trimmed, so " " is not empty.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
