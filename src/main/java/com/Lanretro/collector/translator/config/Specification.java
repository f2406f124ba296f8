/*
 * Holds one specification: its match type, ordered signatures, arguments, delimiter settings and
 * an optional plugin. The parser fills it through setters and add methods. Translation.process
 * assigns its id, and its own process() normalizes the delimiters and copies the signatures into
 * signatureArray. Translator.match reads the match type, and Translator.translate uses the loaded
 * plugin and the argument list to build its output.
 */
package com.lanretro.collector.translator.config;

import com.lanretro.cas.ucf.translator.plugin.ITranslatePlugin;
import com.lanretro.collector.translator.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Specification {
    /**
     * Owning translation, fixed at construction and returned by getTranslator.
     */
    private final Translation translatorBean;
    
    private String delimiters;
    private String allDelimiters;
    private String specificationId;
    private String name = null;
    private int matchType;
    private List<Signature> signatureList;
    /**
     * Snapshot of signatureList taken by process; signatures added later are missing from it until
     * process runs again.
     */
    public Signature[] signatureArray;
    private List<Argument> argumentList;

    public String getSpecificationId() {
        return specificationId;
    }

    public void setSpecificationId(String specificationId) {
        this.specificationId = specificationId;
    }

    /**
     * Both lists start empty, so addSignature and addArgument work without a setter call first.
     */
    public Specification(final Translation translationBean) {
        this.translatorBean = translationBean;
        signatureList = new ArrayList<Signature>();
        argumentList = new ArrayList<Argument>();
    }

    public List<Argument> getArgumentList() {
        return argumentList;
    }

    public List<Signature> getSignatureList() {
        return signatureList;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public void setArgumentList(List<Argument> argumentList) {
        this.argumentList = argumentList;
    }

    public void addArgument(final Argument argumentBean) {
        argumentList.add(argumentBean);
    }

    /**
     * Replaces the list wholesale; signatureArray keeps the old signatures until process is
     * called.
     */
    public void setSignatureList(List<Signature> signatureList) {
        this.signatureList = signatureList;
    }

    public void addSignature(final Signature signatureBean) {
        signatureList.add(signatureBean);
    }

    public String getAllDelimiters() {
        return allDelimiters;
    }

    public void setAllDelimiters(String allDelimiters) {
        this.allDelimiters = allDelimiters;
    }

    public String getDelimiters() {
        return delimiters;
    }

    public void setDelimiters(String delimiters) {
        this.delimiters = delimiters;
    }

    /**
     * Class name read by Translator, which loads an instance into customTransform only when the
     * translation names a plugin JAR that exists.
     */
    private String pluginClass = null;
    /**
     * Null when no plugin was loaded, and Translator then keeps the event text unchanged for this
     * specification.
     */
    private ITranslatePlugin customTransform;
    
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
    
    public void process() {
        if (delimiters == null) {
            delimiters = " ";
        }
        if (allDelimiters == null) {
            allDelimiters = " ";
        }
        delimiters = StringUtils.removeDuplicateSymbols(delimiters);
        allDelimiters = StringUtils.removeDuplicateSymbols(allDelimiters);
        // Sized exactly to the list, so the array holds no trailing nulls.
        signatureArray = signatureList.toArray(new Signature[signatureList.size()]);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Translation getTranslator() {
        return translatorBean;
    }

    @Override
    public String toString() {
        // May return null, since name has no default.
        return name;
    }
}
