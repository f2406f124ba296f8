package com.lanretro.sso.client;

/**
 *   SAML20 - Sso service is using the SAML 2.0 protocol
 *   OPENID - Sso service is using the OpenId protocol
 *   OIDC   - Sso service is using the OIDC  protocol
 *
 */

public enum ProtocolType {
    /**
     * Constant names matter if they are stored as text, so renaming one changes any persisted
     * value.
     */
    SAML20, OPENID, OIDC
}
