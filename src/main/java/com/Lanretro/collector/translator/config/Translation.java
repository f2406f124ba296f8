/*
 * Holds the whole parsed translator configuration: global delimiters, time locale, tokenizer,
 * plugin JAR and class, the loaded global plugin and the ordered specifications. process()
 * defaults the delimiters, numbers the specifications by position and snapshots them, while
 * setTimeLocale turns a configured name into a Locale.
 */
package com.lanretro.collector.translator.config;

import com.lanretro.cas.ucf.translator.plugin.ITranslatePlugin;
import com.lanretro.collector.translator.Tokenizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Translation {
    private String delimiters;
    /**
     * Used when no locale name is configured or the name is blank.
     */
    private Locale timeLocale = Locale.US;
    private Tokenizer tokenizer;
    /**
     * File name that Translator resolves in the working lib directory; null turns off all plugin
     * loading.
     */
    private String pluginJar = null;
    private String pluginClass = null;
    private ITranslatePlugin customTransform;

    public String getDelimiters() {
        return delimiters;
    }

    public void setDelimiters(String delimiters) {
        this.delimiters = delimiters;
    }

    public String getPluginJar() {
        return pluginJar;
    }

    public void setPluginJar(String pluginJar) {
        this.pluginJar = pluginJar;
    }

    public String getPluginClass() {
        return pluginClass;
    }

    public void setPluginClass(String pluginClass) {
        this.pluginClass = pluginClass;
    }

    public ITranslatePlugin getCustomTransform() {
        return customTransform;
    }

    public void setCustomTransform(ITranslatePlugin customTransform) {
        this.customTransform = customTransform;
    }
    /**
     * The order here is the match priority used by Translator.translate.
     */
    private List<Specification> specificationList = new ArrayList<Specification>();
    /**
     * Snapshot of the specification list, made by process.
     */
    public Object[] specificationArray;
    /**
     * Public, and read by Translator when it builds each EventInfo.
     */
    public int signatureCount;

    public void addSpecification(Specification specification) {
        specificationList.add(specification);
    }

    public List<Specification> getSpecificationList() {
        return specificationList;
    }

    public void process() {
        if (delimiters == null) {
            delimiters = " ";
        }
        int index = 0;
        // Ids are list positions as strings, so the third specification gets "2"; running process
        // again renumbers them all.
        for (Specification specBean : specificationList) {
            specBean.setSpecificationId(index + "");
            index++;
        }
        specificationArray = specificationList.toArray();
    }

    public Tokenizer getTokenizer() {
        return tokenizer;
    }

    public void setTokenizer(Tokenizer tokenizer) {
        this.tokenizer = tokenizer;
    }

    public Locale getTimeLocale() {
        return timeLocale;
    }

    public void setTimeLocale(String name) throws IllegalArgumentException,
            SecurityException, IllegalAccessException, NoSuchFieldException {
        // A null or blank name keeps the current locale.
        if (name != null && name.trim().length() > 0) {
            try {
                // First tries a Locale constant named by the upper-cased text, so "france" gives
                // Locale.FRANCE.
                timeLocale = (Locale) Locale.class.getDeclaredField(name.toUpperCase()).get(null);
            } catch (NoSuchFieldException ex) {
                // Otherwise the name is split on underscores: "en_GB" gives new Locale("en",
                // "GB"), and "ja_JP_JP" gives a three-part locale.
                String[] fullLocale = name.split("_");
                if (fullLocale.length == 3) {
                    timeLocale = new Locale(fullLocale[0], fullLocale[1], fullLocale[2]);
                } else if (fullLocale.length == 2) {
                    timeLocale = new Locale(fullLocale[0], fullLocale[1]);
                } else if (fullLocale.length == 1) {
                    timeLocale = new Locale(fullLocale[0]);
                } else {
                    // Only a name that splits into nothing or into more than three parts, such as
                    // "_" or "a_b_c_d", rethrows the failed lookup.
                    throw ex;
                }
            }
        }
    }
}
