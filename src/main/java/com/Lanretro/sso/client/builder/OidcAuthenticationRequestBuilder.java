/*
 * Turns settings gathered in one enum-keyed map into the string parameters of an OpenID Connect
 * authorization request. The fluent setters fill that map, and so do callers writing straight into
 * the map returned by getMap. build then runs loadRequiredSettings, which checks and URL-encodes
 * response_type, scope, client_id and redirect_uri, and after it loadOptionalSettings, which adds
 * state, nonce, max_age, acr_values, idp_code and prompt only when their inputs are present. An
 * OIDCException raised on the way is rethrown as MessageBuilderException. The map survives build
 * calls, so the builder can be built again after more setters run.
 */
package com.lanretro.sso.client.builder;

import com.lanretro.sso.client.util.OidcConverter;
import com.lanretro.sso.core.StringUtils;
import com.lanretro.sso.core.auth.VerificationType;
import com.lanretro.sso.core.oidc.OIDCException;
import com.lanretro.sso.core.saml.ContextType;
import com.lanretro.sso.core.saml.SAMLConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OidcAuthenticationRequestBuilder implements AuthenticationRequestBuilder {
    protected static final Logger logger = LoggerFactory.getLogger(OidcAuthenticationRequestBuilder.class);

    public enum OidcAuthSetting {
        CLIENT_ID, MAX_AGE, RESPONSE_TYPE, SCOPE, STATE
    }

    public enum OidcUserType {
        USER_EMAIL("email"),
        USER_GUID("guid");

        private String value;

        private OidcUserType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Holds both OidcAuthSetting and AuthenticationSetting keys; entries of the two enums cannot
     * overwrite each other because constants of different enum types are never equal.
     */
    private Map<Enum, String> params = new HashMap<Enum, String>();
    private OidcConverter oidcUtil = new OidcConverter();

    /**
     * Each call starts from a fresh output map. Required settings are loaded first, so a failing
     * required check aborts before any optional setting is read.
     */
    public Map<String, String> build() throws MessageBuilderException {
        try {
            Map<String, String> output = new HashMap<String, String>();

            output = loadRequiredSettings(output);
            output = loadOptionalSettings(output);

            return output;
        } catch (OIDCException e) {
            throw new MessageBuilderException(e);
        }
    }

    /**
     * Returns the live map rather than a copy, so entries the caller puts here (REDIRECT_TO_URL,
     * NONCE, LOA_LEVEL, IDP_LIST, the prompt flags and context types, none of which has a setter
     * in this class) are what build reads.
     */
    public Map<Enum, String> getMap() {
        return params;
    }

    public OidcAuthenticationRequestBuilder setClientId(String clientId) {
        getMap().put(OidcAuthSetting.CLIENT_ID, clientId);
        return this;
    }

    public OidcAuthenticationRequestBuilder setMaxAge(Integer maxAge) {
        getMap().put(OidcAuthSetting.MAX_AGE, maxAge.toString());
        return this;
    }

    public OidcAuthenticationRequestBuilder setResponseType(String responseType) {
        getMap().put(OidcAuthSetting.RESPONSE_TYPE, responseType);
        return this;
    }

    public OidcAuthenticationRequestBuilder setScope(String scope) {
        getMap().put(OidcAuthSetting.SCOPE, scope);
        return this;
    }

    public OidcAuthenticationRequestBuilder setState(String state) {
        getMap().put(OidcAuthSetting.STATE, state);
        return this;
    }

    /**
     * Writes under the interface's USER_EMAIL or USER_GUID key, where the UserEmail and UserGuid
     * context cases in setAcrValuesIfNotEmpty look for it; a null or any other type leaves the map
     * unchanged.
     */
    public OidcAuthenticationRequestBuilder setUser(OidcUserType type, String value) {
        if (OidcUserType.USER_EMAIL.equals(type)) {
            getMap().put(AuthenticationRequestBuilder.AuthenticationSetting.USER_EMAIL, value);
        } else if (OidcUserType.USER_GUID.equals(type)) {
            getMap().put(AuthenticationRequestBuilder.AuthenticationSetting.USER_GUID, value);
        }
        return this;
    }

    private Map<String, String> loadRequiredSettings(Map<String, String> output) throws OIDCException {

        // The response type is split on single spaces without trimming, so "code id_token" gives
        // the tokens "code" and "id_token", which are passed with "code" to
        // exceptionIfDoNotContain.
        String responseType = getMap().get(OidcAuthSetting.RESPONSE_TYPE);
        oidcUtil.exceptionIfEmpty(responseType, "invalid_response_type");
        oidcUtil.exceptionIfDoNotContain(Arrays.asList(responseType.split(" ")), "code", "invalid_response_type");
        output.put("response_type", oidcUtil.urlEncode(responseType));

        // Scope is trimmed before splitting, unlike the response type, so " openid email" yields
        // ["openid", "email"] instead of a leading empty token.
        String scope = getMap().get(OidcAuthSetting.SCOPE);
        oidcUtil.exceptionIfEmpty(scope, "invalid_scope");
        oidcUtil.exceptionIfDoNotContain(Arrays.asList(scope.trim().split(" ")), "openid", "invalid_scope");
        output.put("scope", oidcUtil.urlEncode(scope));

        String clientId = getMap().get(OidcAuthSetting.CLIENT_ID);
        oidcUtil.exceptionIfEmpty(clientId, "invalid_client");
        output.put("client_id", oidcUtil.urlEncode(clientId));

        // The redirect URI has no setter here and must be put under REDIRECT_TO_URL. It is handed
        // to loadOrExceptionUri in raw form, and only the output copy is URL-encoded.
        String redirectUri = getMap().get(AuthenticationSetting.REDIRECT_TO_URL);
        oidcUtil.exceptionIfEmpty(redirectUri, "No service found for redirect uri");
        oidcUtil.loadOrExceptionUri(redirectUri, "No service found for redirect uri");
        output.put("redirect_uri", oidcUtil.urlEncode(redirectUri));

        return output;
    }

    private Map<String, String> loadOptionalSettings(Map<String, String> output) throws OIDCException {
        output = setIfNotEmpty(output, OidcAuthSetting.STATE, "state");

        output = setIfNotEmpty(output, AuthenticationSetting.NONCE, "nonce");

        // The regex accepts an optional minus sign followed by digits only: "300" and "-5" pass,
        // while "3.5" or " 300" fail with invalid_max_age.
        String maxAge = getMap().get(OidcAuthSetting.MAX_AGE);
        if (!StringUtils.isEmpty(maxAge)) {
            oidcUtil.exceptionIfNot(maxAge.matches("^-?\\d+$"), "invalid_max_age");
            output = setIfNotEmpty(output, OidcAuthSetting.MAX_AGE, "max_age");
        }

        output = setAcrValuesIfNotEmpty(output);

        output = setIfNotEmpty(output, AuthenticationSetting.IDP_LIST, "idp_code");

        // Boolean.parseBoolean gives false for null or any text other than a case-insensitive
        // "true", so unset flags add no prompt; when both flags are true, passive takes precedence
        // and prompt is "none".
        if (Boolean.parseBoolean(getMap().get(AuthenticationSetting.IS_PASSIVE))) {
            output.put("prompt", "none");
        } else if (Boolean.parseBoolean(getMap().get(AuthenticationSetting.IS_FORCE_AUTHENTICATION))) {
            output.put("prompt", "login");
        }

        return output;
    }

    /**
     * Collects profile URIs in order, the level-of-assurance profile first and then one per
     * context type in list order, and joins them with spaces into one URL-encoded acr_values
     * entry. For example, a mapped LOA plus noMktg gives "<loa-uri> <nomktg-uri>" before encoding;
     * with no profiles the key is omitted.
     */
    private Map<String, String> setAcrValuesIfNotEmpty(Map<String, String> output) throws OIDCException {

        List<ContextType> contextTypes = AuthRequestHelper.getContextTypes(getMap());
        List<String> profiles = new ArrayList<String>();

        // VerificationType.valueOf throws IllegalArgumentException for a name matching no
        // constant, and that exception is not an OIDCException, so it passes through build without
        // wrapping. A valid type without an entry in VERIFICATION_TYPE_STRING_MAP adds nothing.
        String loa = getMap().get(AuthenticationSetting.LOA_LEVEL);
        if (!StringUtils.isEmpty(loa)) {
            VerificationType verificationType = VerificationType.valueOf(loa);
            if (SAMLConstants.VERIFICATION_TYPE_STRING_MAP.containsKey(verificationType)) {
                profiles.add(SAMLConstants.VERIFICATION_TYPE_STRING_MAP.get(verificationType));
            }
        }

        // Each recognised context adds its fixed profile URI; contexts that fall to default add
        // nothing.
        if (contextTypes != null && !contextTypes.isEmpty()) {
            for (ContextType contextType : contextTypes) {
                switch (contextType) {
                case noMktg:
                    profiles.add("https://login.norton.com/sso/saml_2.0_profile/nomktg");
                    break;

                case setMktg:
                    profiles.add("https://login.norton.com/sso/saml_2.0_profile/setmktg");
                    break;

                case noSignup:
                    profiles.add("https://login.norton.com/sso/saml_2.0_profile/nosignup");
                    break;

                case noEmail:
                    profiles.add("https://login.norton.com/sso/saml_2.0_profile/noemail");
                    break;

                case noHeaderFooter:
                    profiles.add("https://login.norton.com/sso/saml_2.0_profile/noheaderfooter");
                    break;

                case norton_client:
                    profiles.add("https://login.norton.com/sso/saml_2.0_profile/norton_client");
                    break;

                case ReadonlyUserName:
                    profiles.add("https://login.norton.com/sso/saml_2.0_profile/readonly_username");
                    break;

                case HighContrast:
                    profiles.add("https://login.norton.com/sso/saml_2.0_profile/high_contrast");
                    break;

                case TSVSettings:
                    profiles.add("https://login.norton.com/sso/saml_2.0_profile/settings");
                    break;

                case ShowCreateAccount:
                    profiles.add("https://login.norton.com/sso/saml_2.0_profile/show_create_account");
                    break;

                case KeychainKey:
                    profiles.add("https://login.norton.com/sso/saml_2.0_profile/key");
                    break;

                case ShowContinueNoSigningInLink:
                    profiles.add("https://login.norton.com/sso/saml_2.0_profile/continue_without_authentication");
                    break;

                case AllowSharedEmailAddress:
                    profiles.add("https://login.norton.com/sso/saml_2.0_profile/allow_shared_email_address");
                    break;

                case PhoneNumberAccount:
                    profiles.add("https://login.norton.com/sso/saml_2.0_profile/phone_number_account");
                    break;

                // Parameters become a query string on the profile URI, with keys written as is and
                // values UTF-8 URL-encoded, so {color: "dark blue"} gives "...?color=dark+blue".
                // Nothing is added when no parameters are returned.
                case customThemeUrlParams:
                    Map<String, String> customThemeUrlParams = AuthRequestHelper.parseCustomThemeUrlParams(getMap());
                    if (customThemeUrlParams != null && !customThemeUrlParams.isEmpty()) {
                        StringBuilder customThemeUrlBuilder = new StringBuilder();
                        customThemeUrlBuilder.append("https://login.norton.com/sso/saml_2.0_profile/custom_theme_url_params")
                                .append("?");
                        for (Map.Entry<String, String> entry : customThemeUrlParams.entrySet()) {
                            try {
                                customThemeUrlBuilder.append(entry.getKey()).append("=")
                                        .append(URLEncoder.encode(entry.getValue(), "UTF-8")).append("&");
                            } catch (UnsupportedEncodingException e1) {
                                // A value that can't be encoded is logged and its pair skipped,
                                // while the remaining pairs are still appended.
                                logger.error("Error trying to encode value.", e1);
                            }
                        }

                        // Removes the trailing "&" after the last pair; if every pair was skipped,
                        // the last character is the "?" and that is removed instead.
                        customThemeUrlBuilder.deleteCharAt(customThemeUrlBuilder.length() - 1);
                        profiles.add(customThemeUrlBuilder.toString());
                    }
                    break;

                case OidcAccessToken:
                    profiles.add("https://login.norton.com/sso/saml_2.0_profile/oidc_access_token");
                    break;

                case AccountRename:
                    profiles.add("https://login.norton.com/sso/saml_2.0_profile/account_rename");
                    break;

                case ShowUpdateProfileEmail:
                    profiles.add("https://login.norton.com/sso/saml_2.0_profile/show_update_profile_email");
                    break;

                // The email is appended after "?" unencoded and is encoded only as part of the
                // whole acr_values string; without a stored email, this case adds nothing.
                case UserEmail:
                    String userEmail = getMap().get(AuthenticationSetting.USER_EMAIL);
                    if (!StringUtils.isEmpty(userEmail)) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("https://login.norton.com/sso/saml_2.0_profile/emailAddress").append("?")
                                .append(userEmail);
                        profiles.add(builder.toString());
                    }
                    break;

                case UserGuid:
                    String userGuid = getMap().get(AuthenticationSetting.USER_GUID);
                    if (!StringUtils.isEmpty(userGuid)) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("https://login.norton.com/sso/saml_2.0_profile/guid").append("?").append(userGuid);
                        profiles.add(builder.toString());
                    }
                    break;

                case SessionOTP:
                    profiles.add("https://login.norton.com/sso/saml_2.0_profile/session_otp");
                    break;

                default:
                    break;
                }
            }
        }

        StringBuilder acrValues = new StringBuilder();
        for (String profile : profiles) {
            acrValues.append(profile);
            acrValues.append(" ");
        }

        // trim removes the trailing space left after the last profile before the joined string is
        // encoded.
        if (profiles.size() > 0) {

            output.put("acr_values", oidcUtil.urlEncode(acrValues.toString().trim()));
        }
        return output;
    }

    /**
     * Returns the same output map it was given, which lets callers reassign output after each
     * call.
     */
    private Map<String, String> setIfNotEmpty(Map<String, String> output, Enum keyToRead, String keyToSet)
            throws OIDCException {
        String value = getMap().get(keyToRead);
        if (!StringUtils.isEmpty(value)) {
            output.put(keyToSet, oidcUtil.urlEncode(value));
        }

        return output;
    }

}
