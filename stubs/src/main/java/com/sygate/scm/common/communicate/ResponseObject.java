// Stand-in for the management server's ResponseObject: reads a console reply
// (<Response ResponseCode="n" ErrorMessage="..."/>).
package com.sygate.scm.common.communicate;

import org.w3c.dom.Document;

public class ResponseObject {
    private final ResponseCode code;
    private final String errorMessage;

    public ResponseObject(Document document) {
        String value = document.getDocumentElement().getAttribute("ResponseCode");
        code = new ResponseCode(value.length() == 0 ? 0 : Integer.parseInt(value));
        errorMessage = document.getDocumentElement().getAttribute("ErrorMessage");
    }

    public boolean hasError() {
        return code.getReturnCode() != 0;
    }

    public ResponseCode getResponseCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
