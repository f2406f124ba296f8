package com.lanretro.sso.core.oidc;

/**
 * Checked failure of an OIDC step; the message is the OAuth error code or a short reason, such as
 * "invalid_scope".
 */
public class OIDCException extends Exception {

    private static final long serialVersionUID = 5470187742914632151L;

    /**
     * This is the only constructor, so every failure carries a message. The cause may be null.
     */
    public OIDCException(String message, Throwable cause) {
        super(message, cause);
    }
}
