/*
 * Turns raw event text into a field map using a configuration parsed from XML. init must run
 * before translate: it builds the Translation through ConfigurationParser and then loads any
 * plugin classes the configuration names from a JAR. translate applies the optional global plugin,
 * wraps the text in an EventInfo and tries each specification in list order. The first one that
 * match accepts may rewrite the text with its own plugin, and FieldMapper turns that
 * specification's arguments into the result. The logger is handed to parsing and field mapping, so
 * setLog only affects steps that run after it.
 */
package com.lanretro.collector.translator;

import com.lanretro.cas.ucf.translator.plugin.ITranslatePlugin;
import com.lanretro.collector.translator.config.Specification;
import com.lanretro.collector.translator.config.SpecificationType;
import com.lanretro.collector.translator.config.Translation;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPathExpressionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

public class Translator {
	private Logger log = LoggerFactory.getLogger(Translator.class);
    /**
     * Stays null until init runs, and translate depends on it being set.
     */
    private Translation translation = null;
    /**
     * Base directory for the plugin JAR, which is looked up in its lib subdirectory; null means
     * the current directory is searched instead.
     */
    private final File workingDir;

    public Translator(final File workingDir) {
        this.workingDir = workingDir;
    }

    /**
     * Returns the map for the first matching specification, or null when none matches; if
     * specifications A and B both match, only A's arguments are mapped.
     */
    public final Map<String, Object> translate(String stringToTranslate) {
        // The global plugin rewrites the text before any signature is checked, so signatures must
        // be written against its output.
        if (translation.getCustomTransform() != null) {
            stringToTranslate = translation.getCustomTransform()
                .transform(stringToTranslate);
            log.debug("Event after plugin transformation: {}", stringToTranslate);
        }
        EventInfo eventInfo = new EventInfo(stringToTranslate, translation.signatureCount,
                translation.getTokenizer());
        // List order is priority, because the loop returns on the first match.
        for(Specification spec : translation.getSpecificationList()) {
        	if (match(eventInfo, spec)) {
        		 ITranslatePlugin plugin = spec.getCustomTransform();
                 if (plugin != null) {
                     String event = eventInfo.getEvent();
                     if (log.isTraceEnabled()) {
                         log.trace("PLUG-IN: Message before pre-translate SPEC: \"{}\"", event);
                     }
                     // Assigning to event as well makes the trace below show the rewritten text.
                     eventInfo.setEvent(event = plugin.transform(event));
                     // Token positions computed for the old text no longer fit the rewritten
                     // event, so they are reset before fields are mapped.
                     eventInfo.resetDelimitedToTokenIndexList();
                     if (log.isTraceEnabled()) {
                         log.trace("PLUG-IN: Message after pre-translate SPEC: \"{}\"", event);
                     }
                 }
                 return FieldMapper.getEventMap(spec.getArgumentList(), eventInfo, log);
        	}
        }
        return null;
    }

    /**
     * Parses the translator specification and creates translation data structures.
     * 
     * @param xmlSpecification
     *            Translator specification XML
     * @throws XPathExpressionException
     */
    public void init(Element xmlSpecification) throws XPathExpressionException {
        // A fresh Translation replaces any earlier one, so plugins loaded by a previous init are
        // not carried over.
        translation = new ConfigurationParser(log).parse(xmlSpecification);
        
        if (log.isDebugEnabled()) {
        	if (translation.getSpecificationList() != null) {
        		log.debug("Created {} specifications", translation.getSpecificationList().size());
        	} else {
        		log.debug("There is no specification created");
        	}
        }
        // Plugins can only be loaded after parsing, because the JAR and class names come from the
        // parsed Translation.
        loadCustomTransforms();
    }

    /***
     * Loads the global and per-specification custom transform plugins
     */
    private void loadCustomTransforms() {
        // With no JAR named, no plugin is loaded, even where specifications name plugin classes.
        if (translation.getPluginJar() != null) {
            File dir = (workingDir != null ? new File(workingDir, "lib") : new File("."));
            final File jarFile = new File(dir, translation.getPluginJar());
            // A missing JAR only logs an error; init still succeeds and translate then runs
            // without any plugin.
            if (jarFile.exists()) {
                String pluginClass = translation.getPluginClass();
                if (pluginClass != null) {
                    translation.setCustomTransform(loadPlugin(jarFile, pluginClass));
                    log.debug("Global plugin for translation was loaded");
                }
                List<Specification> specList = translation.getSpecificationList();
                if (specList != null) {
                    for (Specification tSpec : specList) {
                        if (tSpec != null && tSpec.getPluginClass() != null) {
                            // Every specification plugin comes from the same JAR as the global
                            // one; a class that fails to load aborts init with
                            // IllegalArgumentException.
                            tSpec.setCustomTransform(loadPlugin(jarFile, tSpec.getPluginClass()));
                            log.debug("Plugin for spec-ID \"" + tSpec.getSpecificationId() + "\" was loaded");
                        }
                    }
                }
            } else {
                log.error("Cannot find translation plugin JAR file (" + jarFile + ")");
            }
        }
    }

    /***
     * Instantiates the specified plugin class from the plugin JAR
     *
     * @param jarFile
     *            Translation Plugin JAR file
     * @param className
     *            Name of the plugin class
     * @return Instance of the plugin, or null if the JAR location is malformed
     */
    private ITranslatePlugin loadPlugin(File jarFile, String className) {
        URL[] classpath = new URL[1];
        try {
            classpath[0] = jarFile.toURI().toURL();
        } catch (MalformedURLException e) {
            log.error("Cannot load plugin \"" + jarFile + "\". " + e);
            return null;
        }
        // Each plugin gets its own loader whose parent is the loader of ITranslatePlugin, so the
        // loaded class sees the same interface type and the cast below succeeds.
        ClassLoader customLoader = new URLClassLoader(classpath, ITranslatePlugin.class.getClassLoader());
        try {
            if (log.isDebugEnabled()) {
            	log.debug("loading plugin: {}", className);
            }
            // The class needs a no-argument constructor; any reflection failure, or a class that
            // does not implement the interface, ends in IllegalArgumentException carrying the
            // cause.
            return (ITranslatePlugin) customLoader.loadClass(className)
                .getDeclaredConstructor().newInstance();
        } catch (Exception ex) {
            throw new IllegalArgumentException("Failed loading plugin: "
                + jarFile + " Class: " + className, ex);
        }
    }

    /**
     * Replaces the logger used by later parsing, plugin loading and field mapping, so it must be
     * called before init to cover parsing.
     */
    public void setLog(Logger log) {
        this.log = log;
    }

    /**
     * Dispatches on the specification's match type to the EventTypeMatcher search of that kind;
     * any other code, MATCH_UNKNOWN included, makes the specification never match.
     */
    public static boolean match(EventInfo eventLogInfo, Specification specification) {
        switch (specification.getMatchType()) {
        case SpecificationType.MATCH_ALL: return EventTypeMatcher.findALLSignature(eventLogInfo, specification);
        case SpecificationType.MATCH_ANY: return EventTypeMatcher.findANYSignature(eventLogInfo, specification);
        case SpecificationType.MATCH_SEQ: return EventTypeMatcher.findSEQSignature(eventLogInfo, specification);
        default:
            return false;
        }
    }
}
