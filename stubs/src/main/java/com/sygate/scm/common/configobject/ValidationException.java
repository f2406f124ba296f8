// Stand-in for the management server's ValidationException: a configuration object that does not
// hold to its schema.
package com.sygate.scm.common.configobject;

public class ValidationException extends Exception {
    private static final long serialVersionUID = 1L;

    public ValidationException(String message) {
        super(message);
    }
}
