/*
 * Collects token request settings into an enum-keyed map through validating fluent setters, and
 * build turns them into the form parameters of an OpenID Connect token request. Each setter
 * rejects missing or malformed input straight away with MessageBuilderException. build checks
 * again that grant type, code, redirect URI and scopes are present, picks the parameter name for
 * the code from the grant type, and adds claims and max_age when set. Values go into the result
 * unencoded, and an OIDCException from the checks is rethrown as MessageBuilderException.
 */
package com.lanretro.sso.client.builder;

import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.nimbusds.oauth2.sdk.Scope;
import com.lanretro.sso.client.util.OidcConverter;
import com.lanretro.sso.core.StringUtils;
import com.lanretro.sso.core.oidc.NSLGrantType;
import com.lanretro.sso.core.oidc.OIDCException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility to create token request for OIDC
 */
public class OidcTokenRequestBuilder implements AuthenticationRequestBuilder {

    protected static final Logger Logger = LoggerFactory.getLogger(OidcTokenRequestBuilder.class);

    public static enum TokenRequestParameters {
        GRANT_TYPE, AUTHORIZATION_CODE, REDIRECT_URI, SCOPES, CLAIMS, MAX_AGE
    }

    /**
     * Filled by all setters and read by build; getMap returns this live map, so entries callers
     * put directly are read as well.
     */
    protected Map<Enum, String> map = new HashMap<Enum, String>();
    protected OidcConverter oidcUtil = new OidcConverter();

    /**
     * Sets the grant Type for token request
     *
     * @param grantType
     *            grant type
     * @return request object
     * @throws MessageBuilderException
     */
    public OidcTokenRequestBuilder grantType(NSLGrantType grantType) throws MessageBuilderException {
        if (grantType != null) {
            getMap().put(TokenRequestParameters.GRANT_TYPE, grantType.getValue());
        } else {
            throw new MessageBuilderException("No Grant Type specified");
        }
        return this;
    }

    /**
     * Sets the authorizationCode for token request
     *
     * @param authorizationCode
     *            authorization Code
     * @return request object
     * @throws MessageBuilderException
     */
    public OidcTokenRequestBuilder authorizationCode(String authorizationCode) throws MessageBuilderException {
        if (authorizationCode != null && authorizationCode.trim().length() != 0) {
            getMap().put(TokenRequestParameters.AUTHORIZATION_CODE, authorizationCode);
        } else {
            throw new MessageBuilderException("No authorizationCode specified");
        }
        return this;
    }

    /**
     * Sets the redirectUri for token request
     *
     * @param redirectUri
     * @return request object
     * @throws MessageBuilderException
     */
    public OidcTokenRequestBuilder redirectUri(String redirectUri) throws MessageBuilderException {
        if (redirectUri != null && redirectUri.trim().length() != 0) {
            getMap().put(TokenRequestParameters.REDIRECT_URI, redirectUri);
        } else {
            throw new MessageBuilderException("No redirect URI specified");
        }
        return this;
    }

    /**
     * Sets the scopes for token request
     *
     * @param scopes
     *            scopes
     * @return request object
     * @throws MessageBuilderException
     */
    public OidcTokenRequestBuilder scopes(String scopes) throws MessageBuilderException {
        if (scopes != null && scopes.trim().length() != 0) {
            // Stores the string form produced by the Nimbus Scope parser rather than the raw
            // input.
            getMap().put(TokenRequestParameters.SCOPES, Scope.parse(scopes).toString());
        } else {
            throw new MessageBuilderException("No scopes specified");
        }
        return this;
    }

    /**
     * Sets the claims for token request
     *
     * @param claims
     *            claims
     * @return request object
     * @throws MessageBuilderException
     */
    public OidcTokenRequestBuilder claims(String claims) throws MessageBuilderException {
        // Rejects whatever StringUtils.isEmpty flags; whether the claims are valid JSON is checked
        // only in build.
        if (StringUtils.isEmpty(claims)) {
            throw new MessageBuilderException("No claims specified");
        }
        getMap().put(TokenRequestParameters.CLAIMS, claims);
        return this;
    }

    /**
     * Sets the max age for token request
     *
     * A null value is stored as empty and left out of the request.
     *
     * @param maxAge
     *            Max age (in sec)
     * @return request object
     * @throws MessageBuilderException
     */
    public OidcTokenRequestBuilder maxAge(final Integer maxAge) throws MessageBuilderException {
        String value = "";
        if (maxAge != null) {
            // Zero is accepted and only negatives are refused, whereas the authorization builder's
            // max_age regex lets "-5" through.
            if (maxAge < 0) {
                throw new MessageBuilderException("Invalid max_age value: " + maxAge);
            }
            value = maxAge.toString();
        }
        getMap().put(TokenRequestParameters.MAX_AGE, value);
        return this;
    }

    /**
     * build http data from request object for token request.
     *
     * @return request parameters
     * @throws MessageBuilderException
     */
    public Map<String, String> build() throws MessageBuilderException {

        try {
            // All values are read first. The grant type must be present before NSLGrantType.parse
            // maps the stored string back to a constant, and a string it can't map yields null and
            // a MessageBuilderException.
            String grantType = getMap().get(TokenRequestParameters.GRANT_TYPE);
            String code = getMap().get(TokenRequestParameters.AUTHORIZATION_CODE);
            String redirectUri = getMap().get(TokenRequestParameters.REDIRECT_URI);
            String scopes = getMap().get(TokenRequestParameters.SCOPES);
            String claims = getMap().get(TokenRequestParameters.CLAIMS);

            oidcUtil.exceptionIfEmpty(grantType, "Grant type not specified.");
            oidcUtil.exceptionIfEmpty(code, "Authorization code not specified.");
            oidcUtil.exceptionIfEmpty(redirectUri, "Redirect URI not specified.");
            oidcUtil.exceptionIfEmpty(scopes, "Scopes not specified.");

            NSLGrantType nslGrantType = NSLGrantType.parse(grantType);

            if (nslGrantType == null) {
                throw new MessageBuilderException("Grant type is invalid");
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("grant_type", grantType);

            // The single authorization-code slot carries whichever credential the grant needs:
            // ACCESS_TOKEN sends it as access_token, the three code-style grants as code and both
            // refresh grants as refresh_token. Any other grant type is refused.
            switch (nslGrantType) {
            case ACCESS_TOKEN:
                params.put("access_token", code);
                break;
            case AUTHORIZE_CODE:
            case FED_IDP_AUTHOIRZE_CODE:
            case FED_IDP_ACCESS_TOKEN:
                params.put("code", code);
                break;
            case REFRESH_TOKEN:
            case FED_IDP_REFRESH_TOKEN:
                params.put("refresh_token", code);
                break;
            default:
                throw new MessageBuilderException("Unknown Grant type found");
            }

            params.put("redirect_uri", redirectUri);
            params.put("scope", scopes);

            // Claims are mandatory only for ACCESS_TOKEN, and because the claims setter refuses
            // empty input, this fires only when claims was never set. For other grants claims are
            // optional, but when present they must parse as JSON.
            if (nslGrantType.equals(NSLGrantType.ACCESS_TOKEN) && StringUtils.isEmpty(claims)) {
                throw new MessageBuilderException("Claims is empty for ACCESS_TOKEN");
            }

            if (!StringUtils.isEmpty(claims)) {
                // validate claims
                if (isValidJson(claims)) {
                    // Unencoded claims
                    params.put("claims", claims);
                } else {
                    throw new MessageBuilderException("Claims is not a valid JSON");
                }
            }

            // An empty value, which is what maxAge stores for a null argument, leaves max_age out
            // of the request.
            String maxAge = getMap().get(TokenRequestParameters.MAX_AGE);

            if (!StringUtils.isEmpty(maxAge)) {
                params.put("max_age", maxAge);
            }
            return params;
        } catch (OIDCException e) {
            throw new MessageBuilderException(e);
        }
    }

    public Map<Enum, String> getMap() {
        return map;
    }

    /**
     * Reports whether Gson can parse the text; only JsonSyntaxException becomes false, and other
     * exceptions propagate to the caller.
     */
    protected boolean isValidJson(final String jsonStr) {
        try {
            JsonParser parser = new JsonParser();
            parser.parse(jsonStr);
            return true;
        } catch (JsonSyntaxException e) {
        }
        return false;
    }

    /**
     * Copies a non-empty setting into output under keyToSet as is, without the URL-encoding that
     * the authorization builder's version applies.
     */
    protected void setIfNotEmpty(Map<String, String> output, Enum keyToRead, String keyToSet)
            throws UnsupportedEncodingException {
        String value = getMap().get(keyToRead);

        if (!StringUtils.isEmpty(value)) {
            output.put(keyToSet, value);
        }
    }
}
