// Stand-in for the module framework's exception utility (com.lanretro.lib, not available).
package com.lanretro.lib.util;

public final class Exceptions {
    private Exceptions() {
    }

    /** The exception and its causes, one after the other. */
    public static String details(Throwable t) {
        StringBuilder buf = new StringBuilder(t.toString());
        for (Throwable cause = t.getCause(); cause != null; cause = cause.getCause()) {
            buf.append("; caused by: ").append(cause);
        }
        return buf.toString();
    }
}
