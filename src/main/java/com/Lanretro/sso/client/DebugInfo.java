package com.lanretro.sso.client;

/**
 *
 *   Methods to access debug information from identity returned from Sso service
 */
public interface DebugInfo {
    /*
     * Returns the decoded response from the identity response
     */
    String getDecodedResponse();
}
