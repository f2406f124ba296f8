/*
 * Holds one argument of a specification: how to locate its value in an event, plus its field type
 * and option. Setters fill in the raw configuration, and process() must then be called to derive
 * what is read later: normalized delimiter strings, the key split into words, a numeric key and a
 * numeric option.
 */
package com.lanretro.collector.translator.config;

import com.lanretro.collector.translator.util.StringUtils;

import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Argument {
    private final static Logger log = LoggerFactory.getLogger(Argument.class);
    
    /**
     * Owning specification, fixed at construction and returned by getSpecification.
     */
    private final Specification specificationBean;
    
    private String delimiters;
    private String allDelimiters;
    private String[] keyArray;
    /**
     * Derived by process; -1 means no numeric key applies.
     */
    private int argumentKeyInt = -1;
    private int fieldType;
    private int locMethod;
    private String option;
    /**
     * Stays -1 unless process can parse option as an integer.
     */
    private int optionInt = -1;
    private String argumentName;
    /**
     * Empty by default, which gives an empty keyArray after process.
     */
    private String argumentKey = "";

    public String[] getKeyArray() {
        return keyArray;
    }

    public void setKeyArray(String[] keyArray) {
        this.keyArray = keyArray;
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

    public final int getArgumentKeyInt() {
        return argumentKeyInt;
    }

    public void setArgumentKeyInt(int argumentKeyInt) {
        this.argumentKeyInt = argumentKeyInt;
    }

    public Argument(Specification specificationBean) {
        this.specificationBean = specificationBean;
    }

    public String getArgumentName() {
        return argumentName;
    }

    public void setArgumentName(String argumentName) {
        this.argumentName = argumentName;
    }

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public final int getLocMethod() {
        return locMethod;
    }

    public void setLocMethod(int locMethod) {
        this.locMethod = locMethod;
    }

    public String getArgumentKey() {
        return argumentKey;
    }

    public void setArgumentKey(String argumentKey) {
        this.argumentKey = argumentKey;
    }

    public void process() {
        // Unset delimiters default to a single space before passing through
        // StringUtils.removeDuplicateSymbols.
        if (allDelimiters == null) {
            allDelimiters = " ";
        }
        if (delimiters == null) {
            delimiters = " ";
        }
        delimiters = StringUtils.removeDuplicateSymbols(delimiters);
        allDelimiters = StringUtils.removeDuplicateSymbols(allDelimiters);
        // Splits on whitespace only, whatever delimiters are configured; the key "user name" gives
        // ["user", "name"].
        StringTokenizer tokens = new StringTokenizer(argumentKey);
        int index = 0;
        keyArray = new String[tokens.countTokens()];
        while (tokens.hasMoreElements()) {
            keyArray[index++] = tokens.nextToken().trim();
        }
        // Under POSITION the key "3" yields 3, while the key "x" logs a warning and yields -1.
        switch (locMethod) {
            case ArgumentLocMethod.POSITION:
                try {
                    argumentKeyInt = Integer.parseInt(argumentKey);
                } catch (Exception e) {
                    log.warn("Argument LocType:POSITION, key is not integer" + e.toString());
                    argumentKeyInt = -1;
                }
                break;
            case ArgumentLocMethod.RELATIONAL:
                // Matching is case-sensitive, so under RELATIONAL any other key, such as "after",
                // leaves argumentKeyInt unchanged (-1 unless set).
                if (argumentKey != null && argumentKey.equals("BEFORE")) {
                    argumentKeyInt = ArgumentLocMethod.RELATIONAL_BEFORE;
                }
                if (argumentKey != null && argumentKey.equals("AFTER")) {
                    argumentKeyInt = ArgumentLocMethod.RELATIONAL_AFTER;
                }
                break;
            default:
                break;
        }
        try {
            // A null or non-numeric option such as "abc" yields -1, because the
            // NumberFormatException is caught here.
            optionInt = Integer.parseInt(option);
        } catch (Exception e) {
            optionInt = -1;
        }
    }
    
    public String getOption() {
        return option;
    }

    public int getOptionInt() {
        return optionInt;
    }

    public void setOption(String option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return "name: " + argumentName + ", option: " + option;
    }

	public Specification getSpecification() {
		return specificationBean;
	}
}
