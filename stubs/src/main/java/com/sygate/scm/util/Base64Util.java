// Stand-in for the management server's Base64Util, handing on to java.util.Base64.
package com.sygate.scm.util;

import java.util.Base64;

public class Base64Util {
    public static byte[] decode(String text) {
        return Base64.getMimeDecoder().decode(text);
    }

    public static String encodeString(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
