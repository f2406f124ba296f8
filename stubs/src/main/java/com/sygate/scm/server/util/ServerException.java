// Stand-in for the management server's ServerException: a failure inside the server core.
package com.sygate.scm.server.util;

public class ServerException extends Exception {
    private static final long serialVersionUID = 1L;

    public ServerException(String message) {
        super(message);
    }

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
