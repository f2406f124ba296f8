/*
 * Carries the outcome of handling one protocol message back to the caller: an ordered list of
 * actions to perform, plus the identity, URL parameters and identity response type that go with
 * them. It is a mutable holder with no checks, and each field stays null until its setter is
 * called.
 */
package com.lanretro.sso.client.handler;

import com.lanretro.sso.client.IdentityResponseType;
import com.lanretro.sso.client.SsoIdentity;

import java.util.LinkedList;
import java.util.Map;

public class ProtocolHandlerResponse {
    /**
     * Steps a caller can be told to take; several can be queued in one response and are kept in
     * list order.
     */
    public enum Action {
        RESPOND_GET,
        RESPOND_POST,
        RESPOND_ERROR,
        SESSION_CREATE_AUTHN_REQUEST,
        SESSION_DEBUG,
        SESSION_KILL,
        SESSION_LOGOUT_RESPONSE,
        SESSION_NEW,
        SESSION_NO_PASSIVE,
        SESSION_NO_AVAILABLE_IDP,
        SESSION_UNHANDLED_IDENTITY_RESPONSE_TYPE
    }

    SsoIdentity identity;
    LinkedList<Action> state;
    Map<String, String> urlParameters;
    IdentityResponseType identityResponseType;

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this response.
     */
    public LinkedList<Action> getAction() {
        return state;
    }

    public void setAction(LinkedList<Action> state) {
        this.state = state;
    }

    public SsoIdentity getIdentity() {
        return this.identity;
    }

    public void setIdentity(SsoIdentity i) {
        this.identity = i;
    }

    public Map<String, String> getUrlParameters() {
        return urlParameters;
    }

    public void setUrlParameters(Map<String, String> urlParameters) {
        this.urlParameters = urlParameters;
    }

    public IdentityResponseType getIdentityResponseType() {
        return identityResponseType;
    }

    public void setIdentityResponseType(IdentityResponseType identityResponseType) {
        this.identityResponseType = identityResponseType;
    }
}
