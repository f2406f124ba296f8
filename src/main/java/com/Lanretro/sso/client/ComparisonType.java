package com.lanretro.sso.client;

/**
 * Defines meaning of SsoIdentity's AuthnContext in the context of
 * requesting an AuthenticationRequest
 */

public enum ComparisonType {
    /* The identity returned is one and only of the requested level */
    Exact,

    /* The identity returned has at least one whose level is the requested level */
    Minimum,

    /* The identity returned does not have any level above the requested level */
    Maximum;

    /**
     * Normalises case before lookup, so "exact", "EXACT" and "eXaCt" all yield Exact; any other
     * spelling still fails in valueOf with IllegalArgumentException.
     */
    public static ComparisonType fromString(String comparisonType) throws IllegalArgumentException {
        if (null == comparisonType || comparisonType.isEmpty()) {
            throw new IllegalArgumentException("Comparison type String is null or empty");
        }
        // The first character is upper-cased and the rest lower-cased, so this only matches
        // constants written in that shape; a new constant with an inner capital could never be
        // parsed.
        return ComparisonType.valueOf(comparisonType.substring(0, 1).toUpperCase()
                + comparisonType.substring(1).toLowerCase());
    }

}
