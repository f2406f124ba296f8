/*
 * Contract for a protocol handler: it supplies builders for logout and authentication requests,
 * turns an incoming message into a ProtocolHandlerResponse, and takes its client configuration and
 * IdP metadata through setters.
 */
package com.lanretro.sso.client.handler;

import com.lanretro.sso.client.BindingType;
import com.lanretro.sso.client.DebugInfo;
import com.lanretro.sso.client.SsoIdentity;
import com.lanretro.sso.client.builder.AuthenticationRequestBuilder;
import com.lanretro.sso.client.builder.MessageBuilder;
import com.lanretro.sso.client.builder.MessageBuilderException;
import com.lanretro.sso.client.config.ClientConfiguration;
import com.lanretro.sso.client.idp.metadata.IdpMetadata;

public interface ProtocolHandler {
    MessageBuilder createLogoutRequestBuilder() throws MessageBuilderException;

    AuthenticationRequestBuilder createAuthenticationRequestBuilder() throws MessageBuilderException;

    /**
     * Gets the raw message with its relay state, the current identity, the idpForceAuthn flag,
     * debug info and the binding the message arrived on.
     */
    ProtocolHandlerResponse onRequest(String msg, String relayState, SsoIdentity session, boolean idpForceAuthn, DebugInfo debugInfo, BindingType bindingType) throws MessageBuilderException;

    void setClientFilterConfig(ClientConfiguration config);

    void setIdpMetadata(IdpMetadata idpMetadata);

    DebugInfo getDebugInfo();


}
