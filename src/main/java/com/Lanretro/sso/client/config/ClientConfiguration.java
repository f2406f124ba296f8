package com.lanretro.sso.client.config;

import com.lanretro.sso.client.BindingType;

import java.io.Serializable;

/**
 * Holds client settings loaded from filter configuration; fields not set by a loader keep the
 * defaults declared here.
 */
public class ClientConfiguration implements Serializable, Cloneable{

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1038331064046407541L;
    
    /**
     * Binding type
     */
    private BindingType bindingType = BindingType.Get;
    
    /**
     * This is default protocol type while creating the authentication request
     */
    private String defaultProtocol;
    
    /**
     * Issuer of this service provider in SAML messages
     */
    private String issuer;

    /**
     * Path of service provider's Logout URL
     */
    private String logoutUriPath;

    /**
     * URL of the metadata
     */
    private String metadataUrl;
    
    /**
     * File path of the metadata
     */
    private String metadataFile;
     
    /**
     * Destination URL of the authentication request
     */
    private String destination;
    
    /**
     * Error URL. This is where the client browser is to be
     * redirected in case of error.
     */
    private String errorUriPath;
    
    /**
     * Flag for debugging enabling
     */
    private boolean debugEnabled = false;

    /**
     * Flag indicating whether the page list is a blacklist
     */
    private boolean blacklist = true;

    /**
     * Page list, interpreted according to the blacklist flag
     */
    private String pages;

    /**
     * Whitelisted pages
     */
    private String whitelistedPages;

    /**
     * Cookie name to be used for cookie generation
     */
    private String cookieName = "mycookie";

    /**
     * Cookie path to be used for cookie generation Cookie always defaults to
     * root "/"
     */
    private String cookiePath = "/";

    /**
     * Flag for creating cookies that can be accessed via SSL connections only
     */
    private boolean cookieSecure = true;

    /**
     * Length of the cookie key/hash size
     */
    private int cookieSize = 64;

    /**
     * Cookie validity in minutes
     */
    private int cookieValidityMin = 15;

    /**
     * Bearer parameter name for email addresses
     */
    private String bearerParamNameEmail;

    /**
     * Bearer parameter name for PSN values
     */
    private String bearerParamNamePsn;

    /**
     * Bearer parameter name for service tickets
     */
    private String bearerParamNameServiceTicket;

    /**
     * Stays null unless a loader sets it.
     */
    private String idpAlias;
    
    /**
     * IdP code
     */
    private String idpCode;

    /**
     * Defaults to 0 because no initializer is given; the loader only overwrites it when the key is
     * non-empty.
     */
    private int issueInstantValidityMin;
    
    /**
     * Ability to disable signature validation
     */
    private boolean validationEnabled = true; 
    
    /**
     * Defaults to BindingType.Get when no binding type is configured.
     */
    public BindingType getBindingType() {
        return bindingType;
    }

    public void setBindingType(BindingType bindingType) {
        this.bindingType = bindingType;
    }

    public String getDefaultProtocol() {
        return defaultProtocol;
    }

    public void setDefaultProtocol(String defaultProtocol) {
        this.defaultProtocol = defaultProtocol;
    }
    
    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getMetadataFile() {
        return metadataFile;
    }

    public void setMetadataFile(String metadataFile) {
        this.metadataFile = metadataFile;
    }

    public String getMetadataUrl() {
        return metadataUrl;
    }

    public void setMetadataUrl(String metadataUrl) {
        this.metadataUrl = metadataUrl;
    }

    public String getBearerParamNamePsn() {
        return bearerParamNamePsn;
    }

    public void setBearerParamNamePsn(String bearerParamNamePsn) {
        this.bearerParamNamePsn = bearerParamNamePsn;
    }

    public String getBearerParamNameServiceTicket() {
        return bearerParamNameServiceTicket;
    }

    public void setBearerParamNameServiceTicket(String bearerParamNameServiceTicket) {
        this.bearerParamNameServiceTicket = bearerParamNameServiceTicket;
    }

    public String getBearerParamNameEmail() {
        return bearerParamNameEmail;
    }

    public void setBearerParamNameEmail(String bearerParamNameEmail) {
        this.bearerParamNameEmail = bearerParamNameEmail;
    }

    public String getCookieName() {
        return cookieName;
    }

    public void setCookieName(String cookieName) {
        this.cookieName = cookieName;
    }

    public String getCookiePath() {
        return cookiePath;
    }

    public void setCookiePath(String cookiePath) {
        this.cookiePath = cookiePath;
    }

    /**
     * Defaults to 64 when the cookie size key is absent or empty.
     */
    public int getCookieSize() {
        return cookieSize;
    }

    public void setCookieSize(int cookieSize) {
        this.cookieSize = cookieSize;
    }

    /**
     * Defaults to 15 minutes when the validity key is absent or empty.
     */
    public int getCookieValidityMin() {
        return cookieValidityMin;
    }

    public void setCookieValidityMin(int cookieValidityMin) {
        this.cookieValidityMin = cookieValidityMin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getErrorUriPath() {
        return errorUriPath;
    }

    public void setErrorUriPath(String errorUriPath) {
        this.errorUriPath = errorUriPath;
    }

    public String getIdpAlias() {
        return idpAlias;
    }

    public void setIdpAlias(String idpAlias) {
        this.idpAlias = idpAlias;
    }

    public String getIdpCode() {
        return idpCode;
    }

    public void setIdpCode(String idpCode) {
        this.idpCode = idpCode;
    }

    public int getIssueInstantValidityMin() {
        return issueInstantValidityMin;
    }

    public void setIssueInstantValidityMin(int issueInstantValidityMin) {
        this.issueInstantValidityMin = issueInstantValidityMin;
    }

    public String getLogoutUriPath() {
        return logoutUriPath;
    }

    public void setLogoutUriPath(String logoutUriPath) {
        this.logoutUriPath = logoutUriPath;
    }

    /**
     * Defaults to true, so the page list is treated as a blacklist unless configured otherwise.
     */
    public boolean isBlackList() {
        return blacklist;
    }

    public void setBlackList(boolean blacklist) {
        this.blacklist = blacklist;
    }

    /**
     * Defaults to true, so cookies are secure unless explicitly set to something other than
     * "true".
     */
    public boolean getCookieSecure() {
        return cookieSecure;
    }

    public void setCookieSecure(boolean cookieSecure) {
        this.cookieSecure = cookieSecure;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }
    
    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    /**
     * Defaults to true; only an explicit non-"true" value turns signature validation off.
     */
    public boolean isValidationEnabled() {
        return validationEnabled;
    }

    public void setValidationEnabled(boolean validationEnabled) {
        this.validationEnabled = validationEnabled;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getWhitelistedPages() {
        return whitelistedPages;
    }

    public void setWhitelistedPages(String whitelistedPages) {
        this.whitelistedPages = whitelistedPages;
    }

    /**
     * A shallow copy; all fields are primitives, Strings or an enum, so the clone shares no
     * mutable state with the source.
     */
    @Override
    public ClientConfiguration clone() throws CloneNotSupportedException {
        return (ClientConfiguration) super.clone();
    }
}
