// Stand-in for the management server's EmailValidator: name@domain, the domain holding a dot.
package com.sygate.scm.util;

import java.util.regex.Pattern;

public class EmailValidator {
    private static final Pattern ADDRESS = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s.]+");

    public static boolean isValidEmailAddress(String address) {
        return address != null && ADDRESS.matcher(address).matches();
    }
}
