package com.lanretro.collector.translator;

/**
 * Processor specification XML fields.
 *
 */
public class XmlSpecification {
    
    /**
     * Name of the XML element that holds the translator settings.
     */
    public static final String TRANSLATOR = "translator";
    
}
