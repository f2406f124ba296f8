// Stand-in for the management server's MessageResources: message texts from resource bundles; an
// unknown key is answered with the key between two '!' (RegistrationUtil reads a login error code
// from such an answer, "!Login error: n!").
package com.sygate.scm.common.i18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageResources {
    private static final MessageResources INSTANCE = new MessageResources();

    public static MessageResources getInstance() {
        return INSTANCE;
    }

    /** The bundle for the default locale, or null when there is none. */
    public static ResourceBundle getResourceBundle(String bundle) {
        try {
            return ResourceBundle.getBundle(bundle);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    public String getString(String bundle, String key) {
        return getString(bundle, key, Locale.getDefault());
    }

    public String getString(String bundle, String key, Locale locale) {
        try {
            return ResourceBundle.getBundle(bundle, locale).getString(key);
        } catch (MissingResourceException e) {
            return "!" + key + "!";
        }
    }
}
