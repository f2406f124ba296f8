package com.lanretro.sso.client.builder;

import java.util.Map;

/**
 * Setters only record values; build() is where validation happens and failures are raised.
 */
public interface MessageBuilder {
    /**
     * Keys shared by every builder and stored in the same map as each builder's own setting keys.
     */
    public enum MessageSetting { DESTINATION, ORIGIN, RELAY_STATE };

    /**
     * Sets the host that the message will be sent to.
     */
    public MessageBuilder setDestination(String destination);
    
    /**
     * Sets the host that the message will be sent from.
     */
    public MessageBuilder setOrigin(String origin);
    
    /**
     * Sets the relay state that will be returned in the message.
     * This can be used to hold arbitrary user data,
     * such as a URL a user will be redirected to.
     */
    public MessageBuilder setRelayState(String relayState);
    
    /**
     * @return A string-to-string map that can be placed into the body of an HTTP message.
     * @throws MessageBuilderException if the builder has not been set up correctly.
     */
    public Map<String, String> build() throws MessageBuilderException;
}
