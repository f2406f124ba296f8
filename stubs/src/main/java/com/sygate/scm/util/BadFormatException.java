// Stand-in for the management server's BadFormatException: text that IntegerSet cannot parse.
package com.sygate.scm.util;

public class BadFormatException extends Exception {
    private static final long serialVersionUID = 1L;

    public BadFormatException(String message) {
        super(message);
    }
}
