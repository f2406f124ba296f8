package com.lanretro.sso.client.config;

import com.lanretro.sso.client.builder.MessageBuilderException;

import java.util.HashMap;
import java.util.List;

/**
*
* This defines the client configuration loader
*
*/
public interface ClientConfigurationLoader<T extends ClientConfiguration> {
    
    /**
     * Loads and validates client configuration parameters.
     * 
     * @return object populated with configuration parameters
     * @throws MessageBuilderException
     */
    public T loadClientConfiguration() throws MessageBuilderException;
    
    /**
     * Initializes config loader
     * 
     * @param filterConfig
     */
    public void initialize(HashMap<String, String> filterConfig);
    
    /**
     * Provides list of parameter to load and validate
     * 
     * @return list of parameter names
     */
    public List<String> getConfigValues();
}
