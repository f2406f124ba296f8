// Stand-in for the management server's ErrorMsg: the text of a console response code.
package com.sygate.scm.util;

public class ErrorMsg {
    public static final int SUCCESS = 0;
    public static final int LOGIN_FAILED = 1;
    public static final int UNKNOWN_DOMAIN = 2;
    public static final int BAD_REQUEST = 3;

    public static String getMessage(int code) {
        switch (code) {
            case SUCCESS: return "Success";
            case LOGIN_FAILED: return "Invalid user name or password";
            case UNKNOWN_DOMAIN: return "Unknown domain";
            case BAD_REQUEST: return "Bad request";
            default: return "Error " + code;
        }
    }
}
