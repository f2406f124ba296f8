package com.lanretro.util;

import java.util.Objects;

/**
 * Small helpers for value objects.
 */
public final class ObjectUtil {

    /** Separates the fields of a value object's text form. */
    public static final String SEPARATOR = "; ";

    private ObjectUtil() {
    }

    /** True when both are null or the first equals the second. */
    public static boolean areEqual(Object first, Object second) {
        // When the first argument is not null, its equals method decides, so an asymmetric equals
        // can give different results with the arguments swapped.
        return Objects.equals(first, second);
    }
}
