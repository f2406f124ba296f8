// Stand-in for the management server's response code of a console reply.
package com.sygate.scm.common.communicate;

public class ResponseCode {
    private final int returnCode;

    public ResponseCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
