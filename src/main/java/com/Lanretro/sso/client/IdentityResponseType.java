package com.lanretro.sso.client;

/**
 * Outcome of handling an incoming identity message; the constants cover success, logout traffic
 * and the specific failure causes.
 */
public enum IdentityResponseType {
    /**
     * The request had a valid response
     */
    ResponseSuccess,

    /**
     * The request was a logout request.
     */
    LogoutRequest,

    /**
     * The request was a logout response.
     */
            LogoutResponse,

    /**
     * There are no available IDPs.
     */
    NoAvailableIDP,

    /**
     * A general error occurred
     */
    GeneralError,

    /**
     * There was an issuer error.
     */
    IssuerError,

    /**
     * There was a destination error.
     */
    DestinationError,

    /**
     * The request has expired.
     */
    Expired,

    /**
     * There is no valid assertion available.
     */
    MissingAssertion,

    /**
     * The message carried no user identifier.
     */
    MissingUserId,

    /**
     * The request has an invalid status.
     */
    StatusError,

    /**
     * The request has an invalid format.
     */
    InvalidFormat,

    /**
     * The request is unknown.
     */
    UnknownRequest,

    /**
     * The request has an incorrect signature.
     */
    SignatureError,

    /**
     * The request has an incorrect audience.
     */
    AudienceError,

    /**
     * The request has a NoPassive error.
     */
    NoPassive,

    /**
     * The user has exceeded the limit of a single response per request.
     */
    ResponseLimitExceeded,

    /**
     * The user has exceeded the limit of IDP issuing responses per request.
     */
    IssuerLimitExceeded
}
