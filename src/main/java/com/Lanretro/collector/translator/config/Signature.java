/*
 * Holds one signature of a specification: a name, a key, a location method and delimiter settings.
 * Once the setters have run, process() normalizes the delimiters, builds an identifying string
 * from the settings, and splits both key and name into whitespace-separated words for matching.
 */
package com.lanretro.collector.translator.config;

import com.lanretro.collector.translator.tools.ConstantUtil;
import com.lanretro.collector.translator.util.StringUtils;

import java.util.StringTokenizer;

public class Signature {
    private String id;
    private String name;
    /**
     * Empty by default, which gives an empty keyArray.
     */
    private String key = "";
    private String[] keyArray;
    private String[] nameArray;
    private int locMethod;
    /**
     * Stays -1 until setIndex is called; process never changes it.
     */
    private int index = -1;
    private String delimiters;
    private String allDelimiters;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String[] getKeyArray() {
        return keyArray;
    }

    public String[] getNameArray() {
        return nameArray;
    }

    public int getLocMethod() {
        return locMethod;
    }

    public int getIndex() {
        return index;
    }

    public String getDelimiters() {
        return delimiters;
    }

    public String getAllDelimiters() {
        return allDelimiters;
    }

    public void setDelimiters(String delimiters) {
        this.delimiters = delimiters;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLocMethod(int locMethod) {
        this.locMethod = locMethod;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKeyArray(String[] keyArray) {
        this.keyArray = keyArray;
    }

    public void setNameArray(String[] nameArray) {
        this.nameArray = nameArray;
    }

    public void setAllDelimiters(String allDelimiters) {
        this.allDelimiters = allDelimiters;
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
        // Built after delimiter normalization so the id reflects the normalized form; name "login
        // failed", key "3" and all delimiters " " give "login failed-L-3- ", where L is the label
        // that ConstantUtil.SigLocMethod returns for the location method.
        id = name + "-" + ConstantUtil.SigLocMethod.getStringValue(getLocMethod()) + "-" + getKey() + "-" + getAllDelimiters();
        StringTokenizer tokens = new StringTokenizer(key);
        // This local shadows the index field, which is why process leaves the value from setIndex
        // alone.
        int index = 0;
        keyArray = new String[tokens.countTokens()];
        while (tokens.hasMoreElements()) {
            keyArray[index++] = tokens.nextToken().trim();
        }
        // The name "login failed" gives nameArray ["login", "failed"].
        tokens = new StringTokenizer(name);
        index = 0;
        nameArray = new String[tokens.countTokens()];
        while (tokens.hasMoreElements()) {
           nameArray[index++] = tokens.nextToken().trim();
        }
    }

    @Override
    public String toString() {
        return "name: " + name + ", locmethod: " + ConstantUtil.SigLocMethod.getStringValue(getLocMethod()) + ", key: " + getKey()
            + ", delimiters: " + getDelimiters();
    }
}
