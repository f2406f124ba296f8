/*
 * Two fixed instances stand for the license entitlement kinds, and the private constructor allows
 * no others, so toString and hashCode split every instance into SYMXML or the other one. Display
 * names come from TYPE_NAMES, which decode fills when the class loads.
 */
package com.lanretro.slic.ipl;

public class EntitlementType {

    private static final String[] TYPE_NAMES = { decode(""), decode("") };

    /** EntitlementType for SymXML license files */
    public static final EntitlementType SYMXML
        = new EntitlementType();

    /** EntitlementType for string license keys */
    public static final EntitlementType STRING_KEY
        = new EntitlementType();

    private EntitlementType() {}

    /**
     * Restores a string literal that is stored XOR-masked.
     */
    private static String decode(String encoded) {
        // Each char is XORed with a mask picked by its index modulo 5 (31, 2, 70, 45, 57,
        // repeating), so index 7 uses 70; applying the same masks again restores the input.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 31;
                    break;
                case 1:
                    mask = 2;
                    break;
                case 2:
                    mask = 70;
                    break;
                case 3:
                    mask = 45;
                    break;
                default:
                    mask = 57;
                    break;
            }
            chars[i] ^= mask;
        }
        return new String(chars).intern();
    }

    @Override
    public String toString() {
        String key;
        if (this.equals(SYMXML)) {
            key = TYPE_NAMES[0];
        } else {
            key = TYPE_NAMES[1];
        }
        return key;
    }

    @Override
    public int hashCode() {
        // equals is inherited identity, so returning 0 for SYMXML and 1 otherwise stays consistent
        // with it.
        return this.equals(SYMXML) ? 0 : 1;
    }
}
