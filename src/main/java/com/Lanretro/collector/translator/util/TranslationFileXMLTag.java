/*
 * Holds the XML element and attribute names as public string constants, grouped by comments under
 * the tag they belong to. There are no methods or state, so code that reads or writes the XML can
 * compare names against these values instead of repeating literals.
 */
package com.lanretro.collector.translator.util;

/**
 * class for XML tags
 */
public class TranslationFileXMLTag {

	// top level tags
	public static final String TRANSLATOR = "translator";

	// DELIMITER tag
	public static final String DELIMITERS = "delimiters";

	// root tag attributes
	public static final String LOCALE = "locale";
	public static final String SPECIFICATION = "specification";

	public static final String PLUGIN_JAR = "plugin-jar";
	public static final String PLUGIN_CLASS = "plugin-class";
    
    //TYPE
    public static final String TYPE="type";
    /**
     * These hold the same strings as the SIG_ and ARG_ constants below, so a name compared against
     * any of the three sets matches the same text.
     */
    public static final String LOCMETHOD="locmethod";
    public static final String NAME="name";
    public static final String KEY="key";

	// signature tags
	public static final String SIGNATURE = "signature";
	public static final String SIG_NAME = "name";
	public static final String SIG_LOCMETHOD = "locmethod";
	public static final String SIG_KEY = "key";

	// argument tags
	public static final String ARGUMENT = "argument";
	public static final String ARG_NAME = "name";
	public static final String ARG_LOCMETHOD = "locmethod";
	public static final String ARG_KEY = "key";
	public static final String ARG_SIMPLE_FIELD_TYPE = "simple";
	public static final String ARG_STRING_FIELD_TYPE = "string";
	/**
	 * This holds the same text as TIME further down, so a check against either constant accepts
	 * the same value.
	 */
	public static final String ARG_TIME_FIELD_TYPE = "time";
	public static final String ARG_PATMATCH_FIELD_TYPE = "patmatch";
	public static final String ARG_STRINGRANGE_FIELD_TYPE = "stringrange";

	// POSITION tag
    public static final String POSITION="position";
    /**
     * These keywords are all lowercase, so a case-sensitive check such as String.equals matches
     * only lowercase input.
     */
    public static final String FOLLOWS="follows";
    public static final String PRECEDES="precedes";
    public static final String STARTSWITH="startswith";
    public static final String ENDSWITH="endswith";
    public static final String EXISTS= "exists";
    public static final String NOTEXISTS= "notexists";
    public static final String ACTUAL="actual";
    public static final String RELATIONAL="relational";

    //TIME
    public static final String TIME="time";
    public static final String LOCTIME="loctime";
    
    //FIELD TYPE tag
    public static final String FIELDTYPE="fieldtype";
    
    //OPTION tag
    public static final String OPTION="option";
    
    //TOKENIZER
    public static final String NEW_TOKENIZER="new-tokenizer";
    
    //UNKNOWN
    public static final String UNKNOWN="unknown";
    
}
