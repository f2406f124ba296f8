/*
 * Gathers the error strings used by the OIDC code as public constants, with no methods or state.
 * The first groups are short snake_case codes in the style of OAuth 2.0 error codes; the rest are
 * human-readable sentences grouped by where they arise, such as token checks, identifier
 * mismatches and the authentication flow. Values are plain literals, so callers comparing them
 * must match case and punctuation exactly.
 */
package com.lanretro.sso.core.oidc;

/**
 * Only static constants are declared, so the class is used by name and never needs an instance.
 */
public class Errors {
	// Errors defined in OAuth 2.0 specification
	public static final String INVALID_REQUEST = "invalid_request";
	public static final String INVALID_CLIENT = "invalid_client";
	public static final String INVALID_GRANT = "invalid_grant";
	public static final String UNSUPPORTED_GRANT_TYPE = "unsupported_grant_type";
	public static final String INVALID_SCOPE = "invalid_scope";
	public static final String SERVER_ERROR = "server_error";
	public static final String TEMPORARILY_UNAVAILABLE = "temporarily_unavailable";
	
	/**
	 * These codes follow the same lowercase snake_case form as the group above.
	 */
	public static final String INVALID_TOKEN = "invalid_token";
	public static final String INVALID_PROMPT = "invalid_prompt";
	public static final String INVALID_MAX_AGE = "invalid_max_age";
	public static final String INVALID_DESTINATION = "invalid_destination";
	
	public static final String INVALID_RESPONSE_TYPE = "invalid_response_type";
	
	public static final String INVALID_URL = "invalid_url";
	
	// Internal high level errors
	public static final String INVALID_AUTHORIZATION_CODE = "Invalid authorization code";
	/**
	 * Two literals joined into one sentence; apart from the token name it matches
	 * INVALID_ACCESS_TOKEN word for word.
	 */
	public static final String INVALID_REFRESH_TOKEN = "The refresh token is missing, expired, revoked,"
			+ " malformed, or invalid for other reasons";
	public static final String INVALID_CUSTOM_RP_CLAIMS = "Invalid RP Claims";
	public static final String INVALID_REDIRECT_URI = "No service found for redirect uri";
	public static final String INVALID_SESSION_OTP_EXPIRED = "Session OTP is wrong or expired";
	public static final String INVALID_SESSION_OTP_MALFORMED = "Session OTP is missing or malformed";
	public static final String INVALID_AUTHORIZATION_HEADER = "Invalid authorization header";	
	
	public static final String INVALID_CREDENTIALS = "Invalid credentials";
	/**
	 * One message covers an empty id, an empty secret, or both, so the text alone does not say
	 * which was missing.
	 */
	public static final String INVALID_CLIENT_ID_SECRET = "Empty client id and/or client secret credentials";
	public static final String INVALID_BEARER = "Bearer and/or access token not found";
	public static final String INVALID_AUTHENTICATION_TYPE = "Invalid authentication type";
	public static final String THIRD_PARTY_IDP_NOT_FOUND = "Third party IdP not found";
	
	// The access token is invalid because it is missing, expired, revoked, 
	// malformed, or invalid for other reasons
	public static final String INVALID_ACCESS_TOKEN = "The access token is missing, expired, revoked,"
			+ " malformed, or invalid for other reasons";
	
	// Error when token and id do not match
	public static final String MISMATCH_REDIRECT_URI = "Mismatch redirect uri";
	public static final String MISMATCH_CLIENT_ID = "Mismatch client id";
	public static final String INVALID_SESSION_INDEX = "Invalid session index";
	/**
	 * Shared by codes and tokens, so the text does not show which kind had expired.
	 */
	public static final String EXPIRED_AUTHORIZATION_CODE_TOKEN = "Expired code or token";
	public static final String MISMATCH_REFRESH_TOKEN_ID = "Mismatch refresh token id"	; 
	/**
	 * Ends with a period, unlike the other messages here, which matters to any caller comparing or
	 * joining the text.
	 */
	public static final String REFRESH_TOKEN_NOT_AUTHORIZE_FOR_CLIENT = "Refresh token not authorized for use by client.";
	
	// AuthN flow errors
	public static final String ERROR_GET_ACCESS_TOKEN_FROM_IDP = "Error trying to get access token from IdP";
	public static final String ERROR_VALIDATE_ID_TOKEN_FROM_IDP = "Error validating ID token from IdP";
	public static final String ERROR_CLAIMS_NOT_FOUND_IN_ID_TOKEN_FROM_IDP = "Expected claims not found in ID token from IdP";
	/**
	 * The two request-content messages separate an oversize body from one that could not be
	 * parsed.
	 */
	public static final String ERROR_MAX_CONTENT_LENGTH_EXCEEDED = "Max content length exceeded";
	public static final String ERROR_PARSING_REQUEST_CONTENT = "Error parsing request content";
	
	// OAuth 2.0 flow Errors
	public static final String CUSTOM_RP_CLAIMS_NOT_ALLOWED = "RP claims cannot be added using this grant type";
	
	public static final String ERROR_PARSING_URI = "Error while parsing URI";
	
	// OAuth 2.0 Authorize
	public static final String ERROR_MISSING_CODE = "Error - missing 'code' parameter or value";
	
}
