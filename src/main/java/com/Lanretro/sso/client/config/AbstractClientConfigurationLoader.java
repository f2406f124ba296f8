/*
 * Turns a flat map of string parameters into a typed client configuration object, checking the
 * required keys first. Call initialize first: it stores the map and asks the subclass to create
 * the configuration object. loadClientConfiguration then checks the required keys, copies the
 * shared values into that object, and finally runs the subclass's loadProtocolConfig.
 * getConfigValues reports every key the loader reads, the shared ones followed by the subclass's
 * own. Parse failures and unknown binding types come back as MessageBuilderException.
 */
package com.lanretro.sso.client.config;

import com.lanretro.sso.client.BindingType;
import com.lanretro.sso.client.builder.MessageBuilderException;
import com.lanretro.sso.core.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads client configuration
 * 
 * @param <T>
 */
public abstract class AbstractClientConfigurationLoader<T extends ClientConfiguration> implements ClientConfigurationLoader<T> {

    /**
     * getClass() resolves to the concrete subclass, so log entries carry the subclass name.
     */
    protected final Logger logger = LoggerFactory.getLogger(getClass());
    
    /**
     * Each constant below is a key looked up in filterConfig, and getConfigValues returns these
     * same strings.
     */
    protected final String ARTIFACT_RESOLUTION_URL = "artifactResolutionDestination";
    
    protected final String BINDING_TYPE = "bindingType";
    
    protected final String DEFAULT_PROTOCOL = "defaultProtocol";
    
    protected final String DESTINATION_URL = "destination";
     
    protected final String ERROR_URI_PATH = "errorUrl";
    
    protected final String ISSUER = "issuer";
    
    protected final String LOGOUT_URI_PATH = "logoutUrl";
    
    protected final String METADATA_URL = "metadataUrl";
    
    protected final String METADATA_FILE = "metadataFile";
    
    protected final String IS_BLACKLIST = "isPageListBlacklist";
    
    protected final String PROTECTED_PAGES = "pages";
    
    protected final String WHITELISTED_PAGES = "whitelistedPages";
    
    protected final String COOKIE_NAME_PARAM = "cookieName";

    protected final String COOKIE_PATH_PARAM = "cookiePath";

    protected final String COOKIE_SECURE_PARAM = "cookieSecure";

    protected final String COOKIE_SIZE_PARAM = "cookieSize";

    protected final String COOKIE_VALIDITY_MINUTES = "cookieValidityMin";
    
    protected final String BEARER_PARAM_NAME_EMAIL = "bearerParamNameEmail";
    
    protected final String BEARER_PARAM_NAME_PSN = "bearerParamNamePsn";

    protected final String BEARER_PARAM_NAME_ST = "bearerParamNameServiceTicket";

    protected final String ENABLE_DEBUG = "debug";
    
    protected final String IDP_ALIAS_PARAM = "idpAlias";
    
    protected final String IDP_CODE = "idpCode";
    
    protected final String ISSUE_INSTANT_VALIDITY_MINUTES = "issueInstantValidityMin";
    
    protected final String SIGNATURE_VALIDATION_ENABLED = "validationEnabled";

    /**
     * Raw parameters set by initialize and read by every load step; subclasses can read their
     * protocol keys from it too.
     */
    protected HashMap<String, String> filterConfig;
    
    /**
     * Created once in initialize and filled in place by loading, so a second load overwrites
     * fields on the same instance instead of producing a new one.
     */
    protected T clientConfiguration;
    
    /*
     * (non-Javadoc)
     * @see
     * com.lanretro.sso.client.config.ClientConfigurationLoader#initialize(java.util.HashMap
     * )
     */
    @Override
    public void initialize(HashMap<String, String> filterConfig) {
        this.filterConfig = filterConfig;
        // The map is stored before createConfig runs, so a subclass's createConfig can already
        // read it.
        this.clientConfiguration = createConfig();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.lanretro.sso.client.config.ClientConfigurationLoader#getConfigValues()
     */
    @Override
    public List<String> getConfigValues() {
        // The fixed-size list from Arrays.asList is copied into an ArrayList because addAll on it
        // would throw UnsupportedOperationException.
        List<String> defaultConfigValues = new ArrayList<String>(
                Arrays.asList(ARTIFACT_RESOLUTION_URL, BINDING_TYPE, DEFAULT_PROTOCOL, DESTINATION_URL, ERROR_URI_PATH, ISSUER,
                        LOGOUT_URI_PATH, METADATA_URL, METADATA_FILE, IS_BLACKLIST, PROTECTED_PAGES, WHITELISTED_PAGES, COOKIE_NAME_PARAM, COOKIE_PATH_PARAM,
                        COOKIE_SECURE_PARAM, COOKIE_SIZE_PARAM, COOKIE_VALIDITY_MINUTES, BEARER_PARAM_NAME_EMAIL, BEARER_PARAM_NAME_PSN,
                        BEARER_PARAM_NAME_ST, ENABLE_DEBUG, IDP_ALIAS_PARAM, IDP_CODE, ISSUE_INSTANT_VALIDITY_MINUTES,
                        SIGNATURE_VALIDATION_ENABLED));

        // Subclass keys are appended after the shared ones, and duplicates are not removed.
        defaultConfigValues.addAll(getProtocolConfigValues());

        return defaultConfigValues;
    }

    /**
     * Loads default client configuration
     * 
     * @throws MessageBuilderException
     */
    private void loadDefaultConfig() throws MessageBuilderException {       
        // The first key in this order whose value StringUtils.isEmpty reports as empty is logged
        // and thrown. For example, with both issuer and errorUrl absent, the message names issuer.
        List<String> requiredParams = Arrays.asList(ISSUER, DESTINATION_URL, ERROR_URI_PATH);
        
        for (String param: requiredParams) {
        	if (StringUtils.isEmpty(filterConfig.get(param))) {
        	    String msg = "Required field missing: " + param;
        		logger.error(msg);
        		throw new MessageBuilderException(msg);
        	}
        }
        
        // Either metadata source is enough; when both are given, both are copied.
        String metadatUrl = filterConfig.get(METADATA_URL);
        String metadatFile = filterConfig.get(METADATA_FILE);
        if (StringUtils.isEmpty(metadatFile) && StringUtils.isEmpty(metadatUrl)) {
            String msg = String.format("No source for metadata specified: %s or %s", METADATA_URL, METADATA_FILE);
            logger.error(msg);
            throw new MessageBuilderException(msg);
        }
        
        // Runs only after every check passes, so a validation failure leaves the configuration
        // object untouched.
        loadConfigWithoutCheck();
    }
    
    /**
     * Loads client configuration without validating parameters
     * 
     * @throws MessageBuilderException
     */
    private void loadConfigWithoutCheck() throws MessageBuilderException {
        try {
            
            // An empty value keeps whatever binding type the configuration object already holds.
            String bindingType = filterConfig.get(BINDING_TYPE);
            if (!StringUtils.isEmpty(bindingType)) {
                // Matching compares each constant's toString() ignoring case, so "post" matches a
                // constant printed as "Post". With no match, get() throws NoSuchElementException,
                // which the catch below wraps.
                BindingType value = Arrays.asList(BindingType.values()).stream()
                .filter( item -> item.toString().equalsIgnoreCase(bindingType))
                .findFirst().get();

                this.clientConfiguration.setBindingType(value);
            }
            
            // Values like this one are copied without a check, so an absent key sets null and
            // replaces any value createConfig gave. The guarded keys below instead keep their
            // existing values when empty.
            this.clientConfiguration.setDefaultProtocol(filterConfig.get(DEFAULT_PROTOCOL));
            
            this.clientConfiguration.setIssuer(filterConfig.get(ISSUER));
            
            this.clientConfiguration.setLogoutUriPath(filterConfig.get(LOGOUT_URI_PATH));

            this.clientConfiguration.setMetadataUrl(filterConfig.get(METADATA_URL));
            
            this.clientConfiguration.setMetadataFile(filterConfig.get(METADATA_FILE));
            
            this.clientConfiguration.setDestination(filterConfig.get(DESTINATION_URL));
            
            this.clientConfiguration.setErrorUriPath(filterConfig.get(ERROR_URI_PATH));
            
            String blacklist = filterConfig.get(IS_BLACKLIST);
            if (!StringUtils.isEmpty(blacklist)) {
                // Boolean.parseBoolean yields true only for "true" in any case; any other
                // non-empty text, such as "yes", sets false.
                this.clientConfiguration.setBlackList(Boolean.parseBoolean(blacklist));
            }
            
            String pages = filterConfig.get(PROTECTED_PAGES);
            if (!StringUtils.isEmpty(pages)) {
                this.clientConfiguration.setPages(pages);
            }

            String whitelistedPages = filterConfig.get(WHITELISTED_PAGES);
            if (!StringUtils.isEmpty(whitelistedPages)) {
                this.clientConfiguration.setWhitelistedPages(whitelistedPages);
            }
            
            String cookieName = filterConfig.get(COOKIE_NAME_PARAM);
            if (!StringUtils.isEmpty(cookieName)) {
                this.clientConfiguration.setCookieName(cookieName);
            }
            
            String cookieSize = filterConfig.get(COOKIE_SIZE_PARAM);
            if (!StringUtils.isEmpty(cookieSize)) {
               // Integer.parseInt throws NumberFormatException on text like "64px". That exception
               // is an IllegalArgumentException, so the catch below handles it.
               this.clientConfiguration.setCookieSize(Integer.parseInt(cookieSize));
            }
            
            String cookieValidityMin = filterConfig.get(COOKIE_VALIDITY_MINUTES);
            if(!StringUtils.isEmpty(cookieValidityMin)) {
                this.clientConfiguration.setCookieValidityMin(Integer.parseInt(cookieValidityMin));
            }
            
            String cookieSecureEnabled = filterConfig.get(COOKIE_SECURE_PARAM);
            if (!StringUtils.isEmpty(cookieSecureEnabled)) {
                this.clientConfiguration.setCookieSecure(Boolean.parseBoolean(cookieSecureEnabled));
            }
            
            String cookiePath = filterConfig.get(COOKIE_PATH_PARAM);
            if (!StringUtils.isEmpty(cookiePath)) {
                this.clientConfiguration.setCookiePath(cookiePath);
            }
            
            this.clientConfiguration.setBearerParamNameEmail(filterConfig.get(BEARER_PARAM_NAME_EMAIL));
            
            this.clientConfiguration.setBearerParamNamePsn(filterConfig.get(BEARER_PARAM_NAME_PSN));
            
            this.clientConfiguration.setBearerParamNameServiceTicket(filterConfig.get(BEARER_PARAM_NAME_ST));
            
            String debugEnabled = filterConfig.get(ENABLE_DEBUG);
            if(!StringUtils.isEmpty(debugEnabled)) {
                this.clientConfiguration.setDebugEnabled(Boolean.parseBoolean(debugEnabled));
            }
            
            this.clientConfiguration.setIdpAlias(filterConfig.get(IDP_ALIAS_PARAM));
            
            this.clientConfiguration.setIdpCode(filterConfig.get(IDP_CODE));
            
            String issueInstantValidityMin = filterConfig.get(ISSUE_INSTANT_VALIDITY_MINUTES);
            if(!StringUtils.isEmpty(issueInstantValidityMin)) {
                this.clientConfiguration.setIssueInstantValidityMin(Integer.parseInt(issueInstantValidityMin));
            }

            String validationEnabled = filterConfig.get(SIGNATURE_VALIDATION_ENABLED);
            if(!StringUtils.isEmpty(validationEnabled)) {
                this.clientConfiguration.setValidationEnabled(Boolean.parseBoolean(validationEnabled));
            }
            
        } catch (IllegalArgumentException | NoSuchElementException e) {
            // Covers parse failures and an unknown binding type, keeping the original exception as
            // the cause. Fields set before the failure stay set on the shared object.
            this.logger.error("Failed to load values for ClientConfiguration");
            throw new MessageBuilderException(e);
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.lanretro.sso.client.config.ClientConfigurationLoader#loadClientConfiguration
     * ()
     */
    @Override
    public T loadClientConfiguration() throws MessageBuilderException {
        // Shared values are validated and copied first, so a missing required key stops loading
        // before the protocol step. loadProtocolConfig then runs and can read or overwrite the
        // shared fields.
        this.loadDefaultConfig();

        this.loadProtocolConfig();

        // Returns the instance held in the field, not a copy, so later loads change the object
        // callers already hold.
        return this.clientConfiguration;
    }

    /**
     * Loads protocol specific configuration
     * 
     * @throws MessageBuilderException
     */
    protected abstract void loadProtocolConfig() throws MessageBuilderException;
    
    /**
     * Creates initial client configuration. It can be @see{ClientConfiguration}
     * or overridden one
     * 
     * @return created or overridden client configuration
     */
    protected abstract T createConfig();
    
    /**
     * Provides protocol specific configuration parameters names
     * 
     * @return list of parameter names
     */
    protected abstract List<String> getProtocolConfigValues();

    /**
     * Gives subclasses the same instance that loading fills in, typically for use inside
     * loadProtocolConfig.
     */
    protected T getClientConfiguration() {
        return this.clientConfiguration;
    }
}
