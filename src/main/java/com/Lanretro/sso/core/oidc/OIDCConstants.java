/*
 * Collects the shared OIDC names used by the provider: endpoint paths, request parameter and
 * stored-data keys, client authentication method names, prompt values and scope names. Some of
 * them are also gathered into unmodifiable lists of supported grant types, token endpoint auth
 * methods and standard scopes. isValidScope answers scope checks against a private, unmodifiable
 * set that holds the standard scopes plus two custom ones.
 */
package com.lanretro.sso.core.oidc;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contains common OIDC constants and OIDC related helpers
 *
 */
public class OIDCConstants {

	protected static final Logger logger = LoggerFactory.getLogger(OIDCConstants.class);
	
	public static final String APPLICATION_JSON = "application/json";
	public static final String AUTH_ENDPOINT_URL = "/idp/OIDC";
	public static final String TOKEN_ENDPOINT_URL = "/oidc1/tokens";
	public static final String USERINFO_ENDPOINT_URL = "/oidc1/userinfo";
	/**
	 * Note the spelling: the issuer suffix ends in token while the token endpoint path ends in
	 * tokens, and JWKS_URL extends the issuer suffix.
	 */
	public static final String ISSUER_SUFFIX = "/oidc1/token";
	
	public static final String JWKS_URL = "/oidc1/token/jwks";
	
	public static final String AUTHORIZATION_POST_TYPE = "post";
	public static final String AUTHORIZATION_NONE_TYPE = "none";
	/**
	 * Capitalized, unlike the other authorization types, so case-sensitive comparisons must use
	 * this exact form.
	 */
	public static final String AUTHORIZATION_BEARER_TYPE = "Bearer";

	public static final String CLIENT_ID = "client_id";
	public static final String GRANT_TYPE = "grant_type";
	public static final String REDIRECT_URI = "redirect_uri";
	public static final String SCOPE = "scope";
	public static final String STATE = "state";
	public static final String ACCESS_TOKEN = "access_token";
	public static final String REFRESH_TOKEN = "refresh_token";
	public static final String ID_TOKEN = "id_token";
	public static final String SESSION_INDEX = "session_index";
	public static final String USER_AUTH_TIME = "user_auth_time";
	public static final String NONCE_DATA = "nonce_data";
	public static final String SCOPE_DATA = "scope_data";
	
	/**
	 * Scopes that were authorized for the refresh token.
	 */
	public static final String REFRESH_TOKEN_SCOPE_DATA = "refresh_token_scope_data";

	/**
	 * Key for the requested acr_values.
	 */
	public static final String ACR_DATA = "acr_data";
	public static final String IDP_CODE = "idp_code";
	public static final String TOKEN_EXPIRATION_TIME = "token_expiration_time";

	public static final String CLIENT_SECRET_POST = "client_secret_post";
	public static final String CLIENT_SECRET_BASIC = "client_secret_basic";

	/**
	 * Same literal as AUTHORIZATION_NONE_TYPE, but kept as a separate constant for the prompt
	 * parameter.
	 */
	public static final String PROMPT_NONE = "none";
	public static final String PROMPT_LOGIN = "login";
	

	
	public static final String RESPONSE_TYPE_CODE = "code";

	public static final String SCOPE_OPENID = "openid";
	public static final String SCOPE_PROFILE = "profile";
	public static final String SCOPE_EMAIL = "email";
	public static final String SCOPE_ADDRESS = "address";
	public static final String SCOPE_PHONE = "phone";
	public static final String SCOPE_OPEN_WEB_SESSION = "open_web_session";
	
	/**
	 * Custom placeholder scope for profile updates.
	 */
	public static final String SCOPE_ADD_PLACEHOLDER = "update_profile";

	public static final String SCOPE_LIFELOCK = "lifelock";
	public static final String SCOPE_VERIFIED_LOA_LEVEL = "verified_loa_level";

	/**
	 * Claims not part of the standard claims.
	 */
	public static final String CUSTOM_RP_CLAIMS = "custom_rp_claims";
	
	public static final String CUSTOM_RP_CLAIMS_STANDARD = "custom_rp_claims_standard";
	
	/**
	 * Standard and custom claims only with no scope to profile attributes mapping.
	 */
	public static final String STANDARD_AND_CUSTOM_CLAIMS_ONLY = "standard_custom_claims_only";

	/**
	 * Lists six of the seven NSLGrantType constants; FED_IDP_REFRESH_TOKEN is not among them.
	 * Calling add or remove on this list throws UnsupportedOperationException.
	 */
	public static final List<NSLGrantType> SUPPORTED_GRANT_TYPES = Collections
			.unmodifiableList(Arrays.asList(NSLGrantType.AUTHORIZE_CODE, NSLGrantType.ACCESS_TOKEN,
			NSLGrantType.REFRESH_TOKEN, NSLGrantType.FED_IDP_AUTHOIRZE_CODE, NSLGrantType.FED_IDP_ACCESS_TOKEN,
			NSLGrantType.SESSION_OTP));


	/**
	 * Both methods named here, in the order post then basic; the list cannot be modified.
	 */
	public static final List<String> SUPPORTED_TOKEN_ENDPOINT_AUTH_METHODS = Collections
			.unmodifiableList(Arrays.asList(CLIENT_SECRET_POST, CLIENT_SECRET_BASIC));

	/**
	 * Standard scopes.
	 */
	public static final List<String> STANDARD_SCOPES = Collections.unmodifiableList(Arrays.asList(SCOPE_OPENID, SCOPE_PROFILE, SCOPE_EMAIL, SCOPE_ADDRESS, SCOPE_PHONE, SCOPE_OPEN_WEB_SESSION));
	
	/**
	 * Valid standard and custom scopes that the OP will accept.
	 */
	private static final Set<String> VALID_SCOPE_LIST = Collections
			.unmodifiableSet(new HashSet<String>() {{ 
				// Built with double-brace initialization, an anonymous HashSet subclass filled in
				// its instance initializer, then wrapped so it cannot be changed; as a set, the
				// add order carries no meaning.
				add(OIDCConstants.SCOPE_OPENID);
				add(OIDCConstants.SCOPE_PROFILE);
				add(OIDCConstants.SCOPE_EMAIL);
				add(OIDCConstants.SCOPE_ADDRESS);
				add(OIDCConstants.SCOPE_PHONE);
				add(OIDCConstants.SCOPE_OPEN_WEB_SESSION);
				// update_profile and lifelock are accepted here though they are not in
				// STANDARD_SCOPES; verified_loa_level is not added, so isValidScope rejects it.
				add(OIDCConstants.SCOPE_ADD_PLACEHOLDER);
				add(OIDCConstants.SCOPE_LIFELOCK);
			}});

	/**
	 * Exact, case-sensitive lookup: openid returns true, OpenID false, and null returns false
	 * since the backing HashSet allows a null lookup.
	 */
	public static boolean isValidScope(String scope) {
		return VALID_SCOPE_LIST.contains(scope);
	}
	

}
