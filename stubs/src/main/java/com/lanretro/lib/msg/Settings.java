// Stand-in for the module framework's settings (com.lanretro.lib, not available): a module's named settings.
package com.lanretro.lib.msg;

import java.util.HashMap;
import java.util.Map;

public class Settings {
    private final Map<String, Object> values;

    public Settings(Map<String, ?> values) {
        this.values = new HashMap<>(values);
    }

    public Object get(String key, Object dflt) {
        Object value = values.get(key);
        return (value != null) ? value : dflt;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String dflt) {
        Object value = values.get(key);
        return (value != null) ? value.toString() : dflt;
    }
}
