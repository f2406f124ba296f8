// Stand-in for AjaxSwing's application properties: the settings of one AjaxSwing application.
package com.creamtec.ajaxswing.core;

import java.util.Properties;

public class AjaxSwingProperties {
    private final Properties properties;

    AjaxSwingProperties(Properties properties) {
        this.properties = properties;
    }

    public String getProperty(String name) {
        return properties.getProperty(name);
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }
}
