// Stand-in for the management server's CommunicationException: a console request that failed.
package com.sygate.scm.common.communicate;

public class CommunicationException extends Exception {
    private static final long serialVersionUID = 1L;
}
