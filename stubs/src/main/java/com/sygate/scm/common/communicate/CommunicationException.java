// Stand-in for the management server's CommunicationException: a console request failed.
package com.sygate.scm.common.communicate;

public class CommunicationException extends Exception {
    private static final long serialVersionUID = 1L;

    public CommunicationException(String message) {
        super(message);
    }
}
