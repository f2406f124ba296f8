// Stand-in for the management server's StringUtilities.
package com.sygate.scm.util;

public class StringUtilities {
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
