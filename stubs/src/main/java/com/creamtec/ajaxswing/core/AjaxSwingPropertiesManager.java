// Stand-in for AjaxSwing's properties manager: reads the properties of an AjaxSwing application
// from ajaxswing/<application>.properties on the class path, once per application.
package com.creamtec.ajaxswing.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class AjaxSwingPropertiesManager {
    private static final AjaxSwingPropertiesManager INSTANCE = new AjaxSwingPropertiesManager();
    private final Map<String, AjaxSwingProperties> applications = new HashMap<String, AjaxSwingProperties>();

    public static AjaxSwingPropertiesManager getInstance() {
        return INSTANCE;
    }

    public synchronized AjaxSwingProperties getAppProperties(String appName) {
        AjaxSwingProperties app = applications.get(appName);
        if (app == null) {
            Properties properties = new Properties();
            try (InputStream in = getClass().getResourceAsStream("/ajaxswing/" + appName + ".properties")) {
                if (in == null) {
                    throw new IllegalArgumentException("No AjaxSwing application " + appName);
                }
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read the properties of " + appName, e);
            }
            app = new AjaxSwingProperties(properties);
            applications.put(appName, app);
        }
        return app;
    }
}
