// Stand-in for the management server's ValidationException: a config object failed its checks.
package com.sygate.scm.common.configobject;

public class ValidationException extends Exception {
    private static final long serialVersionUID = 1L;

    public ValidationException(String message) {
        super(message);
    }
}
