package com.lanretro.collector;

import java.io.Closeable;
import java.io.IOException;

/**
 * Small helpers shared by the translator and the SES processor.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Closes quietly; null is allowed.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                // An IOException from close is swallowed, and the caller cannot tell it happened.
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    /**
     * The text of a value, or null for null (unlike String.valueOf).
     */
    public static String valueOf(Object value) {
        return (value == null) ? null : value.toString();
    }

    /**
     * True only for the text "true" in any case, blanks around it allowed.
     */
    public static boolean isTrue(String value) {
        // parseBoolean already ignores case; trim lets " TRUE " count as well.
        return value != null && Boolean.parseBoolean(value.trim());
    }
}
