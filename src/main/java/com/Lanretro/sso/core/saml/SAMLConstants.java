/*
 * Collects the string identifiers used in SAML and OIDC exchanges: name-identifier formats,
 * assurance-level and two-factor ACR values, option ACR values and status details. Three maps
 * translate between these strings and the ContextType and VerificationType enums. ACR_VALUE_LIST
 * gathers the option ACRs. A lookup in either direction only succeeds when the constant is listed
 * in the map used, because HashMap.get returns null for a missing key. All four collections are
 * built once at class load with double-brace initializers and wrapped, so add or put on them
 * throws UnsupportedOperationException.
 */
package com.lanretro.sso.core.saml;

import com.lanretro.sso.core.auth.VerificationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SAMLConstants {

    /**
     * None of these five name-identifier format URNs appears in the collections below.
     */
    public static final String PSN_FORMAT_URI = "urn:com:symantec:names:SAML:2.0:nameid-format:psn";

    public static final String TOKEN_FORMAT_URI = "urn:com:symantec:names:SAML:2.0:nameid-format:token";

    public static final String CODE_FORMAT_URI = "urn:com:symantec:names:SAML:2.0:nameid-format:code";

    public static final String GUID_FORMAT_URI = "urn:com:symantec:names:SAML:2.0:nameid-format:guid";

    public static final String SYM_ACCOUNT_FORMAT_URI = "urn:com:symantec:names:SAML:2.0:nameid-format:symaccount-customer";



	/**
	 * Levels 1 to 3 map to LoginLoa1 through LoginLoa3 and to VerificationType Loa1 through Loa3.
	 * LOA_LEVEL_4 appears in no collection, so Loa4 has no ACR lookup.
	 */
	public static final String LOA_LEVEL_1 = "http://idmanagement.gov/icam/2009/12/saml_2.0_profile/assurancelevel1";

    public static final String LOA_LEVEL_2 = "http://idmanagement.gov/icam/2009/12/saml_2.0_profile/assurancelevel2";

    public static final String LOA_LEVEL_3 = "http://idmanagement.gov/icam/2009/12/saml_2.0_profile/assurancelevel3";

    public static final String LOA_LEVEL_4 = "http://idmanagement.gov/icam/2009/12/saml_2.0_profile/assurancelevel4";

    /**
     * Every constant from here through SESSION_OTP is an entry of ACR_VALUE_LIST. They share one
     * profile path and differ only in the final segment.
     */
    public static final String NOMKTG_AUTH = "https://login.sso.example/sso/saml_2.0_profile/nomktg";

    public static final String SETMKTG_AUTH = "https://login.sso.example/sso/saml_2.0_profile/setmktg";

    public static final String NOEMAIL_AUTH = "https://login.sso.example/sso/saml_2.0_profile/noemail";

    public static final String NOSIGNUP_AUTH = "https://login.sso.example/sso/saml_2.0_profile/nosignup";

    public static final String NOHEADERFOOTER_AUTH = "https://login.sso.example/sso/saml_2.0_profile/noheaderfooter";

    public static final String NORTON_CLIENT ="https://login.sso.example/sso/saml_2.0_profile/norton_client";

    /**
     * This is the only option ACR without a ContextType, so it sits in ACR_VALUE_LIST but in
     * neither context map.
     */
    public static final String MODIFY_ATTRIBUTE = "https://login.sso.example/sso/saml_2.0_profile/modify_attribute";

    public static final String READ_ONLY_USERNAME_AUTH = "https://login.sso.example/sso/saml_2.0_profile/readonly_username";

    public static final String SHOW_CREATE_ACCOUNT_HINT = "https://login.sso.example/sso/saml_2.0_profile/show_create_account";

    public static final String HIGH_CONTRAST_MODE = "https://login.sso.example/sso/saml_2.0_profile/high_contrast";

    public static final String TSV_SETTINGS_AUTH = "https://login.sso.example/sso/saml_2.0_profile/settings";

    public static final String KEYCHAIN_KEY = "https://login.sso.example/sso/saml_2.0_profile/key";

    /**
     * This one and OIDC_ACCESS_TOKEN resolve to a ContextType through the reverse map, but the
     * forward context map has no entry that leads back to them.
     */
    public static final String CUSTOM_THEME_URL_PARAMS = "https://login.sso.example/sso/saml_2.0_profile/custom_theme_url_params";

    public static final String OIDC_ACCESS_TOKEN = "https://login.sso.example/sso/saml_2.0_profile/oidc_access_token";

    public static final String ACCOUNT_RENAME = "https://login.sso.example/sso/saml_2.0_profile/account_rename";

    public static final String SHOW_UPDATE_PROFILE_EMAIL = "https://login.sso.example/sso/saml_2.0_profile/show_update_profile_email";

    public static final String ACR_USERNAME_EMAIL = "https://login.sso.example/sso/saml_2.0_profile/emailAddress";

    public static final String ACR_USERNAME_GUID = "https://login.sso.example/sso/saml_2.0_profile/guid";

    /**
     * Shared by ContextType.Password and VerificationType.Password, so both enums resolve to this
     * same string.
     */
    public static final String ACR_PASSWORD = "https://login.sso.example/sso/saml_2.0_profile/password";

    public static final String SHOW_CONTINUE_WITHOUT_SIGNING_IN_LINK = "https://login.sso.example/sso/saml_2.0_profile/continue_without_authentication";

    public static final String SHOW_SERVICE_PROVIDER_LINK = "https://login.sso.example/sso/saml_2.0_profile/show_service_provider_link";

    public static final String ALLOW_SHARED_EMAIL_ADDRESS = "https://login.sso.example/sso/saml_2.0_profile/allow_shared_email_address";

    public static final String PHONE_NUMBER_ACCOUNT = "https://login.sso.example/sso/saml_2.0_profile/phone_number_account";

    public static final String SESSION_OTP = "https://login.sso.example/sso/saml_2.0_profile/session_otp";

    /**
     * Status-detail URNs, kept apart from the ACR values; none of them appears in the collections
     * below.
     */
    public static final String PASSIVE_STATUS_DETAIL_LOGIN = "urn:com:symantec:names:SAML:2.0:status-detail:passive-login";

    public static final String PASSIVE_STATUS_DETAIL_IDPROOFING = "urn:com:symantec:names:SAML:2.0:status-detail:passive-idproofing";

    public static final String PASSIVE_STATUS_DETAIL_TFA = "urn:com:symantec:names:SAML:2.0:status-detail:passive-two-factor-auth";

    public static final String PASSIVE_STATUS_DETAIL_TFA_SETTINGS = "urn:com:symantec:names:SAML:2.0:status-detail:passive-two-factor-settings";

    public static final String PASSIVE_STATUS_DETAIL_TFA_REGISTER = "urn:com:symantec:names:SAML:2.0:status-detail:passive-two-factor-register";

    public static final String PASSIVE_STATUS_DETAIL_VERIFY_EMAIL = "urn:com:symantec:names:SAML:2.0:status-detail:passive-verify-email";

    public static final String PASSIVE_STATUS_DETAIL_REGISTER_VIP = "urn:com:symantec:names:SAML:2.0:status-detail:passive-register-vip";

    public static final String PASSIVE_STATUS_DETAIL_ACCOUNT_RENAME = "urn:com:symantec:names:SAML:2.0:status-detail:passive-account-rename";

    /**
     * These are bare numeric strings, not URIs. No collection here holds them, so they never match
     * a key of the ACR-to-context map.
     */
    public static final String OIDC_LEVEL_1 = "1";
    public static final String OIDC_LEVEL_2 = "2";
    public static final String OIDC_LEVEL_3 = "3";
    /**
     * TWO_FACTOR_AUTH, LOA_LEVEL_LL and LOA_PHONE_MATCH sit in all three maps. Like the numbered
     * levels, they are kept out of ACR_VALUE_LIST.
     */
    public static final String TWO_FACTOR_AUTH = "https://login.sso.example/sso/saml_2.0_profile/two_factor_auth";

    public static final String LOA_LEVEL_LL = "https://login.sso.example/sso/saml_2.0_profile/loa_ll";

    public static final String LOA_PHONE_MATCH = "https://login.sso.example/sso/saml_2.0_profile/loa_phone_match";


    /**
     * Holds the 24 option ACR values and none of the assurance or two-factor ones, so a membership
     * test tells an option ACR apart from a verification ACR. Iteration follows insertion order.
     * The double-brace block creates an anonymous ArrayList subclass, which unmodifiableList then
     * wraps.
     */
    public static final List<String> ACR_VALUE_LIST = Collections.unmodifiableList(new ArrayList<String>() {{
        add(SAMLConstants.NOMKTG_AUTH);
        add(SAMLConstants.SETMKTG_AUTH);
        add(SAMLConstants.NOEMAIL_AUTH);
        add(SAMLConstants.NOSIGNUP_AUTH);
        add(SAMLConstants.NOHEADERFOOTER_AUTH);
        add(SAMLConstants.NORTON_CLIENT);
        add(SAMLConstants.MODIFY_ATTRIBUTE);
        add(SAMLConstants.READ_ONLY_USERNAME_AUTH);
        add(SAMLConstants.SHOW_CREATE_ACCOUNT_HINT);
        add(SAMLConstants.HIGH_CONTRAST_MODE);
        add(SAMLConstants.TSV_SETTINGS_AUTH);
        add(SAMLConstants.KEYCHAIN_KEY);
        add(SAMLConstants.CUSTOM_THEME_URL_PARAMS);
        add(SAMLConstants.OIDC_ACCESS_TOKEN);
        add(SAMLConstants.ACCOUNT_RENAME);
        add(SAMLConstants.SHOW_UPDATE_PROFILE_EMAIL);
        add(SAMLConstants.ACR_USERNAME_EMAIL);
        add(SAMLConstants.ACR_USERNAME_GUID);
        add(SAMLConstants.ACR_PASSWORD);
        add(SAMLConstants.SHOW_CONTINUE_WITHOUT_SIGNING_IN_LINK);
        add(SAMLConstants.SHOW_SERVICE_PROVIDER_LINK);
        add(SAMLConstants.ALLOW_SHARED_EMAIL_ADDRESS);
        add(SAMLConstants.PHONE_NUMBER_ACCOUNT);
        add(SAMLConstants.SESSION_OTP);
    }});




    /**
     * Maps 27 of the 29 ContextType constants to their ACR string; OidcAccessToken and
     * customThemeUrlParams are absent, so get returns null for them. No two keys share a value, so
     * the reverse map turns each of these values back into its key.
     */
    public static final Map<ContextType, String> OIDC_CONTEXT_TYPE_TO_ACR_VALUE_MAP = Collections.unmodifiableMap(new HashMap<ContextType, String>() {{
        put(ContextType.noMktg, SAMLConstants.NOMKTG_AUTH);
        put(ContextType.setMktg, SAMLConstants.SETMKTG_AUTH);
        put(ContextType.noEmail, SAMLConstants.NOEMAIL_AUTH);
        put(ContextType.noSignup, SAMLConstants.NOSIGNUP_AUTH);
        put(ContextType.noHeaderFooter, SAMLConstants.NOHEADERFOOTER_AUTH);
        put(ContextType.norton_client, SAMLConstants.NORTON_CLIENT);
        put(ContextType.ReadonlyUserName, SAMLConstants.READ_ONLY_USERNAME_AUTH);
        put(ContextType.ShowCreateAccount, SAMLConstants.SHOW_CREATE_ACCOUNT_HINT);
        put(ContextType.HighContrast, SAMLConstants.HIGH_CONTRAST_MODE);
        put(ContextType.TSVSettings, SAMLConstants.TSV_SETTINGS_AUTH);
        put(ContextType.AccountRename, SAMLConstants.ACCOUNT_RENAME);
        put(ContextType.ShowUpdateProfileEmail, SAMLConstants.SHOW_UPDATE_PROFILE_EMAIL);
        // Login-level and two-factor contexts map to verification ACRs rather than option ACRs, so
        // their values are not in ACR_VALUE_LIST.
        put(ContextType.LoginLoa1, SAMLConstants.LOA_LEVEL_1);
        put(ContextType.LoginLoa2, SAMLConstants.LOA_LEVEL_2);
        put(ContextType.LoginLoa3, SAMLConstants.LOA_LEVEL_3);
        put(ContextType.TwoFactorAuth, SAMLConstants.TWO_FACTOR_AUTH);
        put(ContextType.LoginLoaLL, SAMLConstants.LOA_LEVEL_LL);
        put(ContextType.UserEmail,SAMLConstants.ACR_USERNAME_EMAIL);
        put(ContextType.UserGuid,SAMLConstants.ACR_USERNAME_GUID);
        put(ContextType.Password,SAMLConstants.ACR_PASSWORD);
        put(ContextType.ShowContinueNoSigningInLink,SAMLConstants.SHOW_CONTINUE_WITHOUT_SIGNING_IN_LINK);
        put(ContextType.AllowSharedEmailAddress, SAMLConstants.ALLOW_SHARED_EMAIL_ADDRESS);
        put(ContextType.PhoneNumberAccount, SAMLConstants.PHONE_NUMBER_ACCOUNT);
        put(ContextType.LoginLoaPhoneMatch,SAMLConstants.LOA_PHONE_MATCH);
        put(ContextType.SessionOTP, SAMLConstants.SESSION_OTP);

        put(ContextType.KeychainKey, SAMLConstants.KEYCHAIN_KEY);
        put(ContextType.ShowServiceProviderLink,SAMLConstants.SHOW_SERVICE_PROVIDER_LINK);
    }});

    // Maps each VerificationType to its SAML ACR value.
    public static final Map<VerificationType, String> VERIFICATION_TYPE_STRING_MAP = Collections.unmodifiableMap(new HashMap<VerificationType, String>() {{
        // Only seven of the ten VerificationType constants have entries, so Default, Token and
        // Loa4 return null from get. The values agree with the context map: VerificationType.Loa2
        // and ContextType.LoginLoa2 both give LOA_LEVEL_2.
        put(VerificationType.Password, SAMLConstants.ACR_PASSWORD);
        put(VerificationType.SecondFactor, SAMLConstants.TWO_FACTOR_AUTH);
        put(VerificationType.Loa1, SAMLConstants.LOA_LEVEL_1);
        put(VerificationType.Loa2, SAMLConstants.LOA_LEVEL_2);
        put(VerificationType.Loa3, SAMLConstants.LOA_LEVEL_3);
        put(VerificationType.LoaLL, SAMLConstants.LOA_LEVEL_LL);
        put(VerificationType.LoaPhoneMatch, SAMLConstants.LOA_PHONE_MATCH);
    }});

    /**
     * Resolves an ACR string to a ContextType by String.equals, so a different case or a trailing
     * slash yields null. Its 29 entries cover every ContextType, including the two missing from
     * the forward map. MODIFY_ATTRIBUTE, LOA_LEVEL_4 and the numeric OIDC levels have no entry.
     */
    public static final Map<String, ContextType> OIDC_ACR_VALUE_TO_CONTEXT_TYPE_MAP = Collections.unmodifiableMap(new HashMap<String, ContextType>() {{
        put(SAMLConstants.LOA_LEVEL_1, ContextType.LoginLoa1);
        put(SAMLConstants.LOA_LEVEL_2, ContextType.LoginLoa2);
        put(SAMLConstants.LOA_LEVEL_3, ContextType.LoginLoa3);
        put(SAMLConstants.TWO_FACTOR_AUTH, ContextType.TwoFactorAuth);
        put(SAMLConstants.LOA_LEVEL_LL, ContextType.LoginLoaLL);

        put(SAMLConstants.NOMKTG_AUTH, ContextType.noMktg);
        put(SAMLConstants.SETMKTG_AUTH, ContextType.setMktg);
        put(SAMLConstants.NOEMAIL_AUTH, ContextType.noEmail);
        put(SAMLConstants.NOSIGNUP_AUTH, ContextType.noSignup);
        put(SAMLConstants.NOHEADERFOOTER_AUTH, ContextType.noHeaderFooter);
        put(SAMLConstants.NORTON_CLIENT, ContextType.norton_client);
        put(SAMLConstants.READ_ONLY_USERNAME_AUTH, ContextType.ReadonlyUserName);
        put(SAMLConstants.SHOW_CREATE_ACCOUNT_HINT, ContextType.ShowCreateAccount);
        put(SAMLConstants.HIGH_CONTRAST_MODE, ContextType.HighContrast);
        put(SAMLConstants.TSV_SETTINGS_AUTH, ContextType.TSVSettings);
        put(SAMLConstants.KEYCHAIN_KEY, ContextType.KeychainKey);
        put(OIDC_ACCESS_TOKEN, ContextType.OidcAccessToken);
        put(SAMLConstants.ACCOUNT_RENAME, ContextType.AccountRename);
        put(SAMLConstants.SHOW_UPDATE_PROFILE_EMAIL, ContextType.ShowUpdateProfileEmail);
        put(CUSTOM_THEME_URL_PARAMS, ContextType.customThemeUrlParams);

        put(SAMLConstants.ACR_USERNAME_EMAIL, ContextType.UserEmail);
        put(SAMLConstants.ACR_USERNAME_GUID, ContextType.UserGuid);
        put(SAMLConstants.ACR_PASSWORD, ContextType.Password);
        put(SAMLConstants.SHOW_CONTINUE_WITHOUT_SIGNING_IN_LINK, ContextType.ShowContinueNoSigningInLink);
        put(SAMLConstants.SHOW_SERVICE_PROVIDER_LINK, ContextType.ShowServiceProviderLink);
        put(SAMLConstants.ALLOW_SHARED_EMAIL_ADDRESS, ContextType.AllowSharedEmailAddress);
        put(SAMLConstants.PHONE_NUMBER_ACCOUNT, ContextType.PhoneNumberAccount);

        put(SAMLConstants.LOA_PHONE_MATCH, ContextType.LoginLoaPhoneMatch);

        put(SAMLConstants.SESSION_OTP, ContextType.SessionOTP);
   }});
}
