/*
 * Builds, from one XML rule element, a list of event fields to set, where each field holds a fixed
 * string, a computed Function, or nothing. The constructor reads every event-field descendant into
 * three parallel arrays indexed alike: ruleNames, ruleValues and ruleFunctions. applySESRule later
 * walks those arrays in order and writes into a caller's message map. Fixed values are written as
 * they are, and Function results are written only when they are non-null. The public key,
 * criterias, types, matchers and negations fields are filled from outside; within this class only
 * addCriteria touches criterias.
 */
package com.lanretro.collector.sesprocessor;

import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SESRule {    
    private static final String DOUBLE_QUOTE = "\"";
    
	enum Type {REGEX, BACKREF, SIMPLE, NOTEXIST, WILDCARD, IPv6, IPv4, EMPTY};

    private final SESProcessor sesProcessor;
    private final String name;

    private String[] ruleNames = null;
    private String[] ruleValues = null;
    private Function[] ruleFunctions = null;
    private boolean wild = false;

    public String key;          // substring to match this rule, OTHER, or null
    public String[] criterias;        // original criteria specification
    public Type[] types;        // type of value for each criteria
    public Matcher[] matchers;      // matchers to use on each field
    public boolean[] negations;  // which matchers are negated
  
	public SESRule(SESProcessor sesProcessor, Element spec, Logger log) {
        this.sesProcessor = sesProcessor;
        this.name = spec.getAttribute("name");

        // getElementsByTagName returns matching descendants at any depth, in document order, not
        // just direct children.
        NodeList fields = spec.getElementsByTagName(XmlSpecification.SES_PROCESSOR_FIELD);
        if (fields != null) {
            int numTokens = fields.getLength();
            if (numTokens != 0) {
                // The arrays are sized to all field elements. A field without a name attribute, or
                // whose Function fails to build, leaves its slot null in all three arrays, and
                // applySESRule then skips it.
                ruleNames = new String[numTokens];
                ruleValues = new String[numTokens];
                ruleFunctions = new Function[numTokens];
                String name = null;
                String value = null;
                Node field = null;

                for(int i = 0; i < numTokens; i++) {
                    field = fields.item(i);
                    Node nameAttr = field.getAttributes().getNamedItem(XmlSpecification.SES_PROCESSOR_FIELD_NAME);
                    name = nameAttr == null ? null : nameAttr.getNodeValue();
                    Node firstChild = field.getFirstChild();
                    // A field element with no child node counts as empty text.
                    value = firstChild == null ? "" : firstChild.getNodeValue();
                    if (name != null) {
                        // An empty value records the name only, so applying the rule leaves that
                        // key in the message map untouched.
                        if (value.equals("")) {
                            ruleNames[i] = name;
                            ruleValues[i] = null;
                            ruleFunctions[i] = null;
                        } else if (value.startsWith(DOUBLE_QUOTE) && value.endsWith(DOUBLE_QUOTE)) {
                            value = value.substring(1, value.length() - 1);
                            ruleNames[i] = name;
                            ruleValues[i] = value;
                            ruleFunctions[i] = null;
                        } else if (Function.isFunction(value)) {
                            try {
                                Function f = new Function(this, name, value);
                                f.setLog(log);
                                ruleNames[i] = name;
                                ruleValues[i] = null;
                                ruleFunctions[i] = f;
                            } catch(Exception e) {
                                log.error("Exception when creating a function.", e);
                            }
                        } else {
                            // Any other unquoted text is stored literally, the same as a quoted
                            // value.
                            ruleNames[i] = name;
                            ruleValues[i] = value;
                            ruleFunctions[i] = null;
                        }
                    }
                }
            }
        } else {
            // With no node list the arrays stay null, and applySESRule returns at once for this
            // rule.
            log.warn("null string to constructor, set map to null");
        }
	}

    public final boolean isWild() {
        return wild;
    }
    

    public void setWild(boolean newValue) { 
    	this.wild = newValue;
    }
          
    /**
     * Appends by copying into an array one slot longer, so a length of 2 becomes 3 with the name
     * at index 2.
     */
    public void addCriteria(String name) {
    	int last = this.criterias.length;
    	this.criterias = Arrays.copyOf(this.criterias, last + 1);
    	this.criterias[last] = name;
    }
	
   /**
    * A fixed value takes precedence over a function in the same slot. Each put overwrites an
    * existing key, so when two fields share a name, the later one wins.
    */
   public final void applySESRule(Map<String, Object> messageMap) {
        if (ruleNames == null || ruleFunctions == null) {
            return;
        }
        // Put fixed values directly, otherwise the value computed by the rule's function
        for (int i = 0; i < ruleNames.length; i++) {
            if (ruleValues[i] != null) {
                messageMap.put(ruleNames[i], ruleValues[i]);
            } else if (ruleFunctions[i] != null) {
                String newValueForKey = ruleFunctions[i].getValue(messageMap);
                if (newValueForKey != null) {
                    messageMap.put(ruleNames[i], newValueForKey);
                }
            }
        }
    }

    public SESProcessor getSesProcessor() {
        return sesProcessor;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
