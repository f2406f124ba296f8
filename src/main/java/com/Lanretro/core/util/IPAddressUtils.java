package com.lanretro.core.util;

/**
 * IP address text helpers.
 */
public final class IPAddressUtils {

    private IPAddressUtils() {
    }

    /**
     * The four bytes of a dotted IPv4 address ("10.1.2.3"), or null when the text is not one.
     */
    public static byte[] textToNumericFormatV4(String src) {
        // The limit of -1 keeps trailing empty parts, so "1.2.3.4." gives five parts and is
        // refused instead of being read as four.
        String[] parts = src.split("\\.", -1);
        if (parts.length != 4) {
            return null;
        }
        byte[] address = new byte[4];
        for (int i = 0; i < 4; i++) {
            // One to three digits only, so signs, blanks and empty parts are refused; leading
            // zeros pass ("010" is 10).
            if (!parts[i].matches("\\d{1,3}")) {
                return null;
            }
            int value = Integer.parseInt(parts[i]);
            if (value > 255) {
                return null;
            }
            // Values from 128 to 255 become negative bytes (200 is -56), so compare the results
            // with Arrays.equals, not as unsigned numbers.
            address[i] = (byte) value;
        }
        return address;
    }
}
