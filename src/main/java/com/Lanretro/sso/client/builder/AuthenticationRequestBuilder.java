package com.lanretro.sso.client.builder;

import com.lanretro.sso.client.BearerType;
import com.lanretro.sso.client.BindingType;
import com.lanretro.sso.client.ComparisonType;
import com.lanretro.sso.core.StringUtils;
import com.lanretro.sso.core.auth.VerificationType;
import com.lanretro.sso.core.saml.ContextType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * All settings live as strings in the map from getMap(); every setter writes one entry and returns
 * this so calls can be chained.
 */
public interface AuthenticationRequestBuilder extends MessageBuilder {
    /**
     * Joins the IDP names in setIdpList; an IDP name that itself contains ";" would be split apart
     * by anything reading the list back.
     */
    public static final String IDP_DELIMITER = ";";

    public enum AuthenticationSetting {
        /**
         * These keys share the map with MessageSetting keys; Enum keys of different types never
         * collide because enum equality is by identity.
         */
        ARTIFACT_RES_DEST, ARTIFACT_RESOLVE, ATTRIBUTE_CONSUMING_SERVICE_INDEX, BEARER_TYPE, BEARER_VALUE, BINDING_TYPE, COMPARISON_TYPE, CUSTOM_THEME_PARAMS, IDP_LIST, IS_FORCE_AUTHENTICATION, IS_HIGH_CONTRAST, IS_KEY_CHAIN_KEY, IS_NO_EMAIL, IS_NO_HEADER_FOOTER, IS_NO_MARKETING, IS_NO_SIGNUP, IS_NORTON_CLIENT, IS_OIDC_ACCESS_TOKEN, IS_PASSIVE, IS_PROFILE_KEY, IS_PROFILE_SETTINGS, IS_READONLY_USERNAME, IS_SHOW_CREATE_ACCOUNT, IS_TSV_SETTINGS, ALLOW_SHARED_EMAIL_ADDRESS, LOA_LEVEL, NAME_ID_POLICY, NONCE, REDIRECT_TO_URL, REQUESTER_ID, SET_MARKETING, IS_ACCOUNT_RENAME, IS_SHOW_UPDATE_PROFILE_EMAIL, USER_EMAIL, USER_GUID, SHOW_CONTINUE_NO_SIGNING_IN_LINK, SHOW_SERVICE_PROVIDER_LINK, SESSION_OTP, PHONE_NUMBER_ACCOUNT
    }

    /**
     * Sets the host that the AuthenticationRequest will be sent to. Null by default.
     */
    @Override
    public default AuthenticationRequestBuilder setDestination(String destination) {
        getMap().put(MessageSetting.DESTINATION, destination);
        return this;
    }

    /**
     * Sets the host that the AuthenticationRequest will be sent from. Null by default.
     */
    @Override
    public default AuthenticationRequestBuilder setOrigin(String origin) {
        getMap().put(MessageSetting.ORIGIN, origin);
        return this;
    }

    /**
     * Sets the relay state that will be returned in the AuthenticationRequest. Null by default.
     * Can be used by an IDP to determine which url to redirect the user's browser to upon successful authentication.
     *
     * You should generally opt for the setRedirectUrl() method instead of relying on the relay state.
     */
    @Override
    public default AuthenticationRequestBuilder setRelayState(String relayState) {
        getMap().put(MessageSetting.RELAY_STATE, relayState);
        return this;
    }

    /**
     * Sets the URL of the artifact resolution service that will be used by the IDP to obtain the full authentication
     * response. Null by default.
     */
    default AuthenticationRequestBuilder setArtifactResolutionDestination(String destination) {
        getMap().put(AuthenticationSetting.ARTIFACT_RES_DEST, destination);
        return this;
    }

    /**
     * Sets the artifact resolve value that will be used by the RP to obtain the full authentication
     * response. Null by default.
     */
    default AuthenticationRequestBuilder setArtifactResolve(String artifactResolve) {
        getMap().put(AuthenticationSetting.ARTIFACT_RESOLVE, artifactResolve);
        return this;
    }

    /**
     * Sets the index of the attribute consuming service. Null clears the setting.
     */
    default AuthenticationRequestBuilder setAttributeConsumingServiceIndex(Integer attributeConsumingServiceIndex) {
        // A null index stores a null value rather than removing the key, so the key may still be
        // present with no value.
        String value = null == attributeConsumingServiceIndex ? null : Integer.toString(attributeConsumingServiceIndex);
        getMap().put(AuthenticationSetting.ATTRIBUTE_CONSUMING_SERVICE_INDEX, value);
        return this;
    }

    /**
     * Sets the user credential (i.e. username or PSN, etc.) and its type. Null by default.
     * @see BearerType
     */
    default AuthenticationRequestBuilder setBearer(BearerType bearerType, String value) {
        // bearerType must not be null, because toString() is called on it here; value may be null.
        getMap().put(AuthenticationSetting.BEARER_TYPE, bearerType.toString());
        getMap().put(AuthenticationSetting.BEARER_VALUE, value);
        return this;
    }

    /**
     * Sets the bearer binding type for AuthenticationRequest.
     * @see BindingType
     */
    default AuthenticationRequestBuilder setBindingType(BindingType bindingType) {
        // bindingType must not be null; unlike setComparisonType there is no null guard.
        getMap().put(AuthenticationSetting.BINDING_TYPE, bindingType.toString());
        return this;
    }

    /**
     * Sets the type of comparison the IDP should use when comparing its user's authentication identity with
     * the request AuthnContext.
     * @see ComparisonType
     */
    default AuthenticationRequestBuilder setComparisonType(ComparisonType type) {
        // Null clears the comparison by storing a null value.
        String compType = null == type ? null : type.toString();
        getMap().put(AuthenticationSetting.COMPARISON_TYPE, compType);
        return this;
    }

    /**
     * Sets the custom theme parameters for the logon page, as "key=value" pairs joined by "&".
     */
    default AuthenticationRequestBuilder setCustomThemeUrlParams(String customThemeUrlParams) {
        getMap().put(AuthenticationSetting.CUSTOM_THEME_PARAMS, customThemeUrlParams);
        return this;
    }

    /**
     * Determines if this is a Forced Authentication request. False by default.
     */
    default AuthenticationRequestBuilder setForceAuthn(Boolean enable) {
        // Null is treated as false, so every boolean flag is always written as "true" or "false"
        // and never left null. The same pattern repeats in the flag setters below.
        Boolean isEnabled = null == enable ? false : enable.booleanValue();
        getMap().put(AuthenticationSetting.IS_FORCE_AUTHENTICATION, Boolean.toString(isEnabled));
        return this;
    }

    /**
     * Determines if this is a high contrast request. False by default.
     */
    default AuthenticationRequestBuilder setHighContrast(Boolean enable) {
        Boolean isEnabled = null == enable ? false : enable.booleanValue();
        getMap().put(AuthenticationSetting.IS_HIGH_CONTRAST, Boolean.toString(isEnabled));
        return this;
    }

    /**
     * Sets the list of IDPs that can be used for authentication.
     */
    default AuthenticationRequestBuilder setIdpList(List<String> idpList) {
        // An empty list gives an empty string, not null, and a single entry gives that entry
        // without a delimiter; for example ["a","b"] becomes "a;b".
        String value = null == idpList ? null : String.join(IDP_DELIMITER, idpList);
        getMap().put(AuthenticationSetting.IDP_LIST, value);
        return this;
    }

    /**
     * Determines if the AuthenticationRequest will be passive. False by default.
     * Passive requests will only succeed if the user has authenticated in the past. Failure responses will return
     * a {@link com.lanretro.sso.client.IdentityResponseType} of type NoPassive.
     */
    default AuthenticationRequestBuilder setIsPassive(Boolean enable) {
        Boolean isEnabled = null == enable ? false : enable.booleanValue();
        getMap().put(AuthenticationSetting.IS_PASSIVE, Boolean.toString(isEnabled));
        return this;
    }

    /**
     * Determines if this is keychain key request. False by default.
     */
    default AuthenticationRequestBuilder setKeyChainKey(Boolean enable) {
        Boolean isEnabled = null == enable ? false : enable.booleanValue();
        getMap().put(AuthenticationSetting.IS_KEY_CHAIN_KEY, Boolean.toString(isEnabled));
        return this;
    }

    /**
     * Sets the minimum level of assurance for the request.
     */
    default AuthenticationRequestBuilder setLoa(VerificationType loa) {
        String value = null == loa ? null : loa.toString();
        getMap().put(AuthenticationSetting.LOA_LEVEL, value);
        return this;
    }

    /**
     * Stored as SET_MARKETING, which is separate from IS_NO_MARKETING, so both flags can be true
     * together.
     */
    @SuppressWarnings("javadoc")
    default AuthenticationRequestBuilder setMarketing(Boolean setMarketing) {
        Boolean isEnabled = null == setMarketing ? false : setMarketing.booleanValue();
        getMap().put(AuthenticationSetting.SET_MARKETING, Boolean.toString(isEnabled));
        return this;
    }

    /**
     * The nameIDPolicy.
     */
    default AuthenticationRequestBuilder setNameIdPolicy(String nameIdPolicy) {
        getMap().put(AuthenticationSetting.NAME_ID_POLICY, nameIdPolicy);
        return this;
    }

    /**
     * Determines if the email field for this request will be suppressed. False by default.
     */
    default AuthenticationRequestBuilder setNoEmail(Boolean enable) {
        Boolean isEnabled = null == enable ? false : enable.booleanValue();
        getMap().put(AuthenticationSetting.IS_NO_EMAIL, Boolean.toString(isEnabled));
        return this;
    }

    /**
     * Determines if the header and footer for this request will be suppressed. False by default.
     */
    default AuthenticationRequestBuilder setNoHeaderFooter(Boolean enable) {
        Boolean isEnabled = null == enable ? false : enable.booleanValue();
        getMap().put(AuthenticationSetting.IS_NO_HEADER_FOOTER, Boolean.toString(isEnabled));
        return this;
    }

    /**
     * Determines if the marketing field for this request will be suppressed. False by default.
     */
    default AuthenticationRequestBuilder setNoMarketing(Boolean enable) {
        Boolean isEnabled = null == enable ? false : enable.booleanValue();
        getMap().put(AuthenticationSetting.IS_NO_MARKETING, Boolean.toString(isEnabled));
        return this;
    }

    /**
     * The nonce for the request. Null by default.
     */
    default AuthenticationRequestBuilder setNonce(String nonce) {
        getMap().put(AuthenticationSetting.NONCE, nonce);
        return this;
    }

    /**
     * Determines if the request originated from the norton client. False by default.
     */
    default AuthenticationRequestBuilder setNortonClient(Boolean enable) {
        Boolean isEnabled = null == enable ? false : enable.booleanValue();
        getMap().put(AuthenticationSetting.IS_NORTON_CLIENT, Boolean.toString(isEnabled));
        return this;
    }

    /**
     * Determines if the signup field for this request will be suppressed. False by default.
     */
    default AuthenticationRequestBuilder setNoSignup(Boolean enable) {
        Boolean isEnabled = null == enable ? false : enable.booleanValue();
        getMap().put(AuthenticationSetting.IS_NO_SIGNUP, Boolean.toString(isEnabled));
        return this;
    }

    /**
     * Determines if this is a OIDC Access Token request. False by default.
     */
    default AuthenticationRequestBuilder setOidcAccessToken(Boolean enable) {
        Boolean isEnabled = null == enable ? false : enable.booleanValue();
        getMap().put(AuthenticationSetting.IS_OIDC_ACCESS_TOKEN, Boolean.toString(isEnabled));
        return this;
    }

    /**
     * Determines if the user can rename his account to a valid email address. False by default.
     */
    default AuthenticationRequestBuilder setAccountRename(Boolean enable) {
        Boolean isEnabled = null == enable ? false : enable.booleanValue();
        getMap().put(AuthenticationSetting.IS_ACCOUNT_RENAME, Boolean.toString(isEnabled));
        return this;
    }

    /**
     *  Determines if to show the update profile email dialog. False by default.
     */
    default AuthenticationRequestBuilder setShowUpdateProfileEmail(Boolean enable) {
        Boolean isEnabled = null == enable ? false : enable.booleanValue();
        getMap().put(AuthenticationSetting.IS_SHOW_UPDATE_PROFILE_EMAIL, Boolean.toString(isEnabled));
        return this;
    }

    /**
     * Determines if this is a Profile Key request. False by default.
     * Please use setProfileSettings under this class instead.
     */
    default AuthenticationRequestBuilder setProfileKey(Boolean enable) {
        Boolean isEnabled = null == enable ? false : enable.booleanValue();
        getMap().put(AuthenticationSetting.IS_PROFILE_KEY, Boolean.toString(isEnabled));
        return this;
    }

    /**
     * Determines if this is a Profile Settings request. False by default.
     * Please use this setBearer() with BearerType.Token instead, for any Session Web Token to get into Profile Settings
     *
     * Setting this to true also requires setting redirectUrl to the profile page URL, and redirecting the browser
     * to that page. The profile page will automatically log the user into profile, given that
     * they have logged into the server.
     */
    default AuthenticationRequestBuilder setProfileSettings(Boolean enable) {
        Boolean isEnabled = null == enable ? false : enable.booleanValue();
        getMap().put(AuthenticationSetting.IS_PROFILE_SETTINGS, Boolean.toString(isEnabled));
        return this;
    }

    /**
     * Sets whether the username field in the profile page at server side should be made readonly .
     * It is used to display any users that have already logged in (as in no new authentication will be part of this request).
     * By setting this flag to true, the username/log in name field in their profile page will always be readonly.
     */
    default AuthenticationRequestBuilder setReadonlyUsername(Boolean enable){
        Boolean isEnabled = null == enable ? false : enable.booleanValue();
        getMap().put(AuthenticationSetting.IS_READONLY_USERNAME, Boolean.toString(isEnabled));
        return this;
    }

    /**
     * Sets if it is permitted for the user login page to only contain the email address  field without the password field.
     * The user identifier field will be in the email address format rather in the plain Symantec login ID.
     * False by default.
     */
    default AuthenticationRequestBuilder setAllowSharedEmailAddress(Boolean enable){
        Boolean isEnabled = null == enable ? false : enable.booleanValue();
        getMap().put(AuthenticationSetting.ALLOW_SHARED_EMAIL_ADDRESS, Boolean.toString(isEnabled));
        return this;
    }

    /**
     * Sets if absence of password should make the user enter a phone number, instead of an email address.
     * False by default.
     */
    default AuthenticationRequestBuilder setPhoneNumberAccount(Boolean enable){
        Boolean isEnabled = null == enable ? false : enable.booleanValue();
        getMap().put(AuthenticationSetting.PHONE_NUMBER_ACCOUNT, Boolean.toString(isEnabled));
        return this;
    }

    /**
     * Sets if authentication of a user can be processed with either OTP or password.
     * False by default.
     */
    default AuthenticationRequestBuilder setSessionOtp(Boolean enable){
        Boolean isEnabled = null == enable ? false : enable.booleanValue();
        getMap().put(AuthenticationSetting.SESSION_OTP, Boolean.toString(isEnabled));
        return this;
    }

    /**
     * Sets the callback url for where the browser will be redirected to upon successful authentication. This is
     * usually the url to an application integrated with the Authentication Gateway.
     *
     * You should generally opt for the "setRedirectUrl" method instead of relying on the relay state.
     */
    default AuthenticationRequestBuilder setRedirectUrl(String redirectUrl) {
        getMap().put(AuthenticationSetting.REDIRECT_TO_URL, redirectUrl);
        return this;
    }

    /**
     * The requester id for the request. Null by default. This is a hint to the IDP's on how the request originated.
     * Typically, this will be the originating RP.
     */
    default AuthenticationRequestBuilder setRequesterId(String requesterId) {
        getMap().put(AuthenticationSetting.REQUESTER_ID, requesterId);
        return this;
    }

    /**
     * Determines if a create account link will be displayed on the login page. False by default.
     */
    default AuthenticationRequestBuilder setShowCreateAccount(Boolean enable) {
        Boolean isEnabled = null == enable ? false : enable.booleanValue();
        getMap().put(AuthenticationSetting.IS_SHOW_CREATE_ACCOUNT, Boolean.toString(isEnabled));
        return this;
    }

    /**
     * Determines if this is a TSV set authentication request. False by default.
     */
    default AuthenticationRequestBuilder setTsvSettings(Boolean enable) {
        Boolean isEnabled = null == enable ? false : enable.booleanValue();
        getMap().put(AuthenticationSetting.IS_TSV_SETTINGS, Boolean.toString(isEnabled));
        return this;
    }

    /**
     * Determines if the login page will display a continue no logging in link. False by default.
     */
    default AuthenticationRequestBuilder setShowContinueNoSigningInLink(Boolean enable){
        Boolean isEnabled = null == enable ? false : enable.booleanValue();
        getMap().put(AuthenticationSetting.SHOW_CONTINUE_NO_SIGNING_IN_LINK, Boolean.toString(isEnabled));
        return this;
    }

    /**
     * Determines if the login page will display a service provider link. False by default.
     */
    default AuthenticationRequestBuilder setShowServiceProviderLink(Boolean enable){
        Boolean isEnabled = null == enable ? false : enable.booleanValue();
        getMap().put(AuthenticationSetting.SHOW_SERVICE_PROVIDER_LINK, Boolean.toString(isEnabled));
        return this;
    }

    /**
     * Backing store for every setter; implementations must return the same mutable map each time,
     * or settings would be lost between calls.
     */
    public Map<Enum, String> getMap();

    public static class AuthRequestHelper {
        /**
         * Turns the stored settings into context types in a fixed order, with one entry for each
         * flag whose value parses as "true". A null map gives an empty list.
         */
        public static List<ContextType> getContextTypes(Map<Enum, String> map){
            ArrayList<ContextType> types = new ArrayList<>();
            if (null == map){
                return types;
            }
            // Boolean.valueOf on a missing or null entry gives false, so an unset flag adds
            // nothing.
            if(Boolean.valueOf(map.get(AuthenticationSetting.IS_NO_MARKETING))){
                types.add(ContextType.noMktg);
            }

            // Marketing and no-marketing are checked on their own, so both entries can appear.
            if(Boolean.valueOf(map.get(AuthenticationSetting.SET_MARKETING))) {
                types.add(ContextType.setMktg);
            }

            if(Boolean.valueOf(map.get(AuthenticationSetting.IS_NO_SIGNUP))){
                types.add(ContextType.noSignup);
            }

            if(Boolean.valueOf(map.get(AuthenticationSetting.IS_NO_EMAIL))){
                types.add(ContextType.noEmail);
            }

            if(Boolean.valueOf(map.get(AuthenticationSetting.IS_NO_HEADER_FOOTER))){
                types.add(ContextType.noHeaderFooter);
            }

            if(Boolean.valueOf(map.get(AuthenticationSetting.IS_NORTON_CLIENT))){
                types.add(ContextType.norton_client);
            }

            if(Boolean.valueOf(map.get(AuthenticationSetting.IS_READONLY_USERNAME))){
                types.add(ContextType.ReadonlyUserName);
            }

            if(Boolean.valueOf(map.get(AuthenticationSetting.IS_HIGH_CONTRAST))){
                types.add(ContextType.HighContrast);
            }

            if(Boolean.valueOf(map.get(AuthenticationSetting.IS_TSV_SETTINGS))){
                types.add(ContextType.TSVSettings);
            }

            if(Boolean.valueOf(map.get(AuthenticationSetting.IS_SHOW_CREATE_ACCOUNT))){
                types.add(ContextType.ShowCreateAccount);
            }

            if(Boolean.valueOf(map.get(AuthenticationSetting.IS_KEY_CHAIN_KEY))){
                types.add(ContextType.KeychainKey);
            }

            if(Boolean.valueOf(map.get(AuthenticationSetting.IS_OIDC_ACCESS_TOKEN))){
                types.add(ContextType.OidcAccessToken);
            }

            if(Boolean.valueOf(map.get(AuthenticationSetting.IS_ACCOUNT_RENAME))){
                types.add(ContextType.AccountRename);
            }

            if(Boolean.valueOf(map.get(AuthenticationSetting.IS_SHOW_UPDATE_PROFILE_EMAIL))){
                types.add(ContextType.ShowUpdateProfileEmail);
            }

            if(Boolean.valueOf(map.get(AuthenticationSetting.SHOW_CONTINUE_NO_SIGNING_IN_LINK))){
                types.add(ContextType.ShowContinueNoSigningInLink);
            }

            if(Boolean.valueOf(map.get(AuthenticationSetting.SHOW_SERVICE_PROVIDER_LINK))){
                types.add(ContextType.ShowServiceProviderLink);
            }

            if(Boolean.valueOf(map.get(AuthenticationSetting.ALLOW_SHARED_EMAIL_ADDRESS))){
                types.add(ContextType.AllowSharedEmailAddress);
            }

            if(Boolean.valueOf(map.get(AuthenticationSetting.PHONE_NUMBER_ACCOUNT))){
                types.add(ContextType.PhoneNumberAccount);
            }

            if(Boolean.valueOf(map.get(AuthenticationSetting.SESSION_OTP))){
                types.add(ContextType.SessionOTP);
            }

            // Optional
            String urls = map.get(AuthenticationSetting.CUSTOM_THEME_PARAMS);
            // Unlike parseCustomThemeUrlParams, a value that is only whitespace still counts here
            // and adds the context type.
            if(urls != null && !urls.isEmpty()){
                types.add(ContextType.customThemeUrlParams);
            }

            // No setter in this interface writes USER_EMAIL or USER_GUID, so these entries come
            // only from direct writes to getMap().
            String userEmail = map.get(AuthenticationSetting.USER_EMAIL);
            if (!StringUtils.isEmpty(userEmail)){
                types.add(ContextType.UserEmail);
            }

            String userGuid = map.get(AuthenticationSetting.USER_GUID);
            if (!StringUtils.isEmpty(userGuid)){
                types.add(ContextType.UserGuid);
            }

            return types;
        }

        /**
         * Parses "a=1&b=2" into {a=1, b=2}. A null map, or a null or blank value, gives an empty
         * map.
         */
        public static Map<String, String> parseCustomThemeUrlParams(Map<Enum, String> map){
            Map<String, String> paramMap = new HashMap<>();
            if (null == map){
                return paramMap;
            }

            String customThemeUrlParams = map.get(AuthenticationSetting.CUSTOM_THEME_PARAMS);
            if(customThemeUrlParams != null && customThemeUrlParams.trim().length()>0){
                StringTokenizer token = new StringTokenizer(customThemeUrlParams, "&");
                while(token.hasMoreTokens()){
                    String keyValue = token.nextToken();
                    // A pair must split into exactly two parts: "a" or "a=1=2" is dropped, and
                    // "a=" splits to length 1 and is dropped too. A repeated key keeps the last
                    // value.
                    String[] keyValuePair = keyValue.split("=");
                    if(2 == keyValuePair.length){
                        paramMap.put(keyValuePair[0], keyValuePair[1]);
                    }
                }
            }

            return paramMap;
        }
    }
}
