/*
 * Read-only view of filter settings: issuer, cookie, page-list, endpoint, keystore and
 * signing-algorithm values, IdP certificate aliases and length limits. It declares only getters,
 * with no setters or loading, so each implementation decides where the values come from. Many
 * names match ClientConfiguration, but some differ: getLogoutUrl against getLogoutUriPath,
 * getErrorUrl against getErrorUriPath, and isDebug against isDebugEnabled.
 */
package com.lanretro.sso.client.config;

import java.util.Set;

public interface FilterConfiguration {
    
    public String getIssuer();
    
    public String getSessionManager();
    
    public String getLocaleResolver();

    public String getLogoutUrl();

    public String getCookieName();

    public String getCookiePath();

    public int getCookieSize();

    public int getCookieValidityMin();

    /**
     * Uses a get prefix on a boolean, matching ClientConfiguration.getCookieSecure.
     */
    public boolean getCookieSecure();
    
    public String getErrorUrl();

    public int getIssueInstantValidityMin();

    public boolean isBlackList();

    public String getPages();

    public String getWhitelistedPages();

    public String getDestination();
    
    public String getArtifactResolutionDestination();

    public boolean isValidationEnabled();

    public String getProviderName();

    public String getKeyStoreLocation();

    public String getAlias();

    public String getSigningAlias();

    public String getEncryptionAlias();

    public String getStorePass();

    public String getKeyPass();

    public String getKeyStoreType();

    public String getDigestAlgorithm();

    public String getSigningAlgorithm();

    public String getAssertionCanonicalizationAlgorithm();

    public String getDocumentCanonicalizationAlgorithm();

    public boolean isDebug();
    
    /**
     * Returned as a Set, so an alias can appear at most once.
     */
    public Set<String> getIdpCertAliases();

    public String getBearerParamNamePsn();

    public String getBearerParamNameServiceTicket();

    public String getBearerParamNameEmail();

    public String getIdpCode();

    public int getResponseMaxLen();
    
    public int getIssuerMaxLen();
    
    public String getIdpAlias();
    
    public boolean isFilterIssuerValidatorEnabled();
}
