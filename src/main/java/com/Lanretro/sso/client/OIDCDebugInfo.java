/*
 * Holds the diagnostic details of one identity response as plain serializable fields: the decoded
 * response, the decrypted assertion, the response type, free-form extra information and a captured
 * stack trace. Callers fill it through setters and read it back through getters. Both exception
 * setters write the same exceptionStack field, so whichever is called last wins.
 */
package com.lanretro.sso.client;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

@SuppressWarnings("serial")
public class OIDCDebugInfo implements DebugInfo, Serializable {

    protected String decodedResponse;
    protected String decryptedAssertion;
    protected IdentityResponseType responseType;
    protected String additionalInfo;
    protected String exceptionStack;

    public OIDCDebugInfo() {
    }

    public String getDecodedResponse() {
        return decodedResponse;
    }

    public void setDecodedResponse(String decodedResponse) {
        this.decodedResponse = decodedResponse;
    }

    public String getDecryptedAssertion() {
        return decryptedAssertion;
    }

    public void setDecryptedAssertion(String decryptedAssertion) {
        this.decryptedAssertion = decryptedAssertion;
    }

    public IdentityResponseType getResponseType() {
        return responseType;
    }

    public void setResponseType(IdentityResponseType responseType) {
        this.responseType = responseType;
    }

    public String getExceptionStack() {
        return exceptionStack;
    }

    /**
     * Renders the full printed stack trace of e, including any "Caused by" sections, into a string
     * through a PrintWriter over a StringWriter, and replaces any earlier value.
     */
    public void setExceptionStack(Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        this.exceptionStack = sw.toString();
    }

    public void setExceptionStack(String exceptionStack) {
        this.exceptionStack = exceptionStack;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

}
