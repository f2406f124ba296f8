package com.lanretro.sso.client.builder;

import com.lanretro.sso.client.SsoIdentity;

import java.util.Map;

import org.joda.time.DateTime;

/**
 * Same chaining setters as the authentication builder, but its map holds objects, so identity and
 * timestamp are stored as they are given.
 */
public interface LogoutRequestBuilder extends MessageBuilder {
    public enum LogoutRequestSetting { IDENTITY, ISSUE_INSTANT};

    /**
     * Sets the host that the LogoutRequest will be sent to. Null by default.
     */
    @Override
    public default LogoutRequestBuilder setDestination(String destination) {
        getMap().put(MessageSetting.DESTINATION, destination);
        return this;
    }

    /**
     * Sets the host that the LogoutRequest will be sent from. Null by default.
     */
    @Override
    public default LogoutRequestBuilder setOrigin(String origin) {
        getMap().put(MessageSetting.ORIGIN, origin);
        return this;
    }

    /**
     * Sets the relay state that will be returned in the LogoutRequest. Null by default.
     */
    @Override
    public default LogoutRequestBuilder setRelayState(String relayState) {
        getMap().put(MessageSetting.RELAY_STATE, relayState);
        return this;
    }

    /**
     * The identity that is being logged out.
     */
    public default LogoutRequestBuilder setIdentity(SsoIdentity identity) {
        // Stores the reference as given; changes made to the identity later are seen when the
        // request is built.
        getMap().put(LogoutRequestSetting.IDENTITY, identity);
        return this;
    }

    /**
     * When this identity has been issued.
     */
    public default LogoutRequestBuilder setIssueInstant(DateTime issueInstant) {
        getMap().put(LogoutRequestSetting.ISSUE_INSTANT, issueInstant);
        return this;
    }

    /**
     * Unlike AuthenticationRequestBuilder, values here are Object rather than String.
     */
    public Map<Enum, Object> getMap();
}
