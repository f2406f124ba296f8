/*
 * Context flags that SAMLConstants pairs with ACR strings. Every constant has an entry in the
 * ACR-to-context map, but OidcAccessToken and customThemeUrlParams have none in the context-to-ACR
 * map.
 */
package com.lanretro.sso.core.saml;

public enum ContextType {
    Password,
    LoginLoa1,
    LoginLoa2,
    LoginLoa3,
    TwoFactorAuth,
    noMktg,
    setMktg,
    noEmail,
    noSignup,
    noHeaderFooter,
    norton_client,
    ReadonlyUserName,
    HighContrast,
    TSVSettings,
    ShowCreateAccount,
    KeychainKey,
    customThemeUrlParams,
    OidcAccessToken,
    AccountRename,
    ShowUpdateProfileEmail,
    UserEmail,
    UserGuid,
    ShowContinueNoSigningInLink,
    ShowServiceProviderLink,
    LoginLoaLL,
    AllowSharedEmailAddress,
    PhoneNumberAccount,
    LoginLoaPhoneMatch,
    SessionOTP;
}
