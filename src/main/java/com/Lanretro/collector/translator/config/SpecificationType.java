/*
 * Match-type codes read by Translator.match; MATCH_UNKNOWN, like any unlisted value, never
 * matches.
 */
package com.lanretro.collector.translator.config;

/**
 * Specification match types.
 * 
 */
public final class SpecificationType {
    public final static int MATCH_ALL = 101;
    public final static int MATCH_ANY = 102;
    public final static int MATCH_SEQ = 103;
    public final static int MATCH_UNKNOWN = 104;
}
