package com.lanretro.cas.ucf.translator.plugin;

/**
 * A custom transform of a raw event, loaded by the translator from the plugin JAR; an
 * implementation needs a public no-argument constructor.
 */
public interface ITranslatePlugin {
    /**
     * Returns the event text after this plugin's transform.
     */
    String transform(String event);
}
