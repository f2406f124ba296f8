package com.lanretro.sepm.ajaxswing.filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * XSSRequestWrapper.java
 *
 * Request wrapper that strips script from the request's parameters and
 * headers before the console sees them.
 */
public class XSSRequestWrapper extends HttpServletRequestWrapper {

    /*
     * Script forms removed from a value
     */
    private static final Pattern[] SCRIPT_PATTERNS = new Pattern[] {
            Pattern.compile("<script>(.*?)</script>", Pattern.CASE_INSENSITIVE),
            Pattern.compile("src[\r\n]*=[\r\n]*\\'(.*?)\\'", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
            Pattern.compile("src[\r\n]*=[\r\n]*\\\"(.*?)\\\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
            Pattern.compile("</script>", Pattern.CASE_INSENSITIVE),
            Pattern.compile("<script(.*?)>", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
            Pattern.compile("eval\\((.*?)\\)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
            Pattern.compile("expression\\((.*?)\\)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
            Pattern.compile("javascript:", Pattern.CASE_INSENSITIVE),
            Pattern.compile("vbscript:", Pattern.CASE_INSENSITIVE),
            Pattern.compile("(?<=[\\s\"'/])on\\w+[\\s]*=", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL) };

    public XSSRequestWrapper(HttpServletRequest request) {
        super(request);
    }

    @Override
    public String[] getParameterValues(String name) {
        // Null means the parameter is absent, and it is passed on unchanged.
        String[] values = super.getParameterValues(name);
        if (values == null) {
            return null;
        }
        // A new array, so the wrapped request keeps its values as sent.
        String[] cleaned = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            cleaned[i] = stripScript(values[i]);
        }
        return cleaned;
    }

    @Override
    public String getParameter(String name) {
        // Each accessor is overridden on its own, because the base wrapper sends every call
        // straight to the wrapped request.
        return stripScript(super.getParameter(name));
    }

    @Override
    public String getHeader(String name) {
        return stripScript(super.getHeader(name));
    }

    @Override
    public Map<String, String[]> getParameterMap() {
        Map<String, String[]> cleaned = new LinkedHashMap<String, String[]>();
        // Rebuilt from the names so that every value goes through getParameterValues. It keeps the
        // order of the wrapped map and is read-only, like the servlet API's map.
        for (String name : super.getParameterMap().keySet()) {
            cleaned.put(name, getParameterValues(name));
        }
        return Collections.unmodifiableMap(cleaned);
    }

    @Override
    public Enumeration<String> getHeaders(String name) {
        // The servlet API returns null when the container refuses access to headers.
        Enumeration<String> values = super.getHeaders(name);
        if (values == null) {
            return null;
        }
        List<String> cleaned = new ArrayList<String>();
        while (values.hasMoreElements()) {
            cleaned.add(stripScript(values.nextElement()));
        }
        return Collections.enumeration(cleaned);
    }

    /**
     * Returns the value with every script form removed; null stays null.
     */
    public static String stripScript(String value) {
        if (value == null) {
            return null;
        }
        // NUL characters go first, so they cannot split a form such as "<scr\0ipt>" past the
        // patterns.
        String cleaned = value.replace("\0", "");
        String previous;
        // Repeats until a pass changes nothing, since a removal can join text into a new form:
        // "<scr<script>ipt>" becomes "<script>", then "". Each pass that changes the text makes it
        // shorter, so the loop ends.
        do {
            previous = cleaned;
            // Patterns apply in array order, so a paired script tag and its content are removed
            // before the lone tags.
            for (Pattern pattern : SCRIPT_PATTERNS) {
                cleaned = pattern.matcher(cleaned).replaceAll("");
            }
        } while (!cleaned.equals(previous));
        return cleaned;
    }
}
