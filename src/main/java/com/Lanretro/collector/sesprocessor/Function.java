/*
 * Turns one rule expression, such as BackRef(x) or AppendStr(...), into a tree of Function nodes
 * and evaluates that tree against a mutable message map. The constructor picks the kind from the
 * text's prefix and, through constructFunc, builds child Functions or argument strings. getValue
 * then walks the tree and returns a string. Remove and RegEx change the map instead and return
 * null. ResolveHost and ResolveIP run DNS lookups on the processor's shared executor and keep
 * results in per-instance caches whose entries expire after a day.
 */
package com.lanretro.collector.sesprocessor;

import com.lanretro.cas.ucf.util.ConstrainedSizeLRUMap;
import com.lanretro.collector.Utils;
import com.lanretro.core.util.IPAddressUtils;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each instance is one node, and a node whose text matches no known prefix is a literal leaf.
 */
public class Function {
    private Logger log = LoggerFactory.getLogger(Function.class);

    public static final String RIGHT_P = ")";
    public static final String COMMA = ",";
    public static final char COMMA_CHAR = ',';
    public static final String DOUBLE_QUOTE = "\"";

    public static final String FUNC_DEFAULT = "Default";
    public static final int DEFAULT_TYPE = 0;
    public static final String FUNC_BACK_REF = "BackRef";
    public static final int BACK_REF_TYPE = 1;
    public static final String FUNC_NUMERIC_IP = "NumericIP";
    public static final int NUMERIC_IP_TYPE = 2;
    public static final String FUNC_APPEND_STR = "AppendStr";
    public static final int APPEND_STR_TYPE = 3;
    public static final String FUNC_REMOVE_STR = "Remove";
    public static final int REMOVE_STR_TYPE = 4;
    public static final String FUNC_REGEX_STR = "RegEx";
    public static final int REGEX_STR_TYPE = 5;
    public static final String FUNC_TO_DOTTED_IP = "ToDottedIP";
    public static final int TO_DOTTED_IP_TYPE = 6;
    public static final String FUNC_ADDVALUES_STR = "AddValues";
    public static final int ADDVALUES_STR_TYPE = 7;
    public static final String FUNC_RESOLVE_HOST_STR = "ResolveHost";
    public static final int RESOLVE_HOST_STR_TYPE = 8;
    public static final String FUNC_VALUE_FOR_KEY_STR = "valueForKey";
    public static final int VALUE_FOR_KEY_TYPE = 9;
    public static final String FUNC_RESOLVE_IP_STR = "ResolveIP";
    public static final int RESOLVE_IP_STR_TYPE = 10;

    public static final String FUNC_DEFAULT_PREFIX = FUNC_DEFAULT + "(";
    public static final String FUNC_BACK_REF_PREFIX = FUNC_BACK_REF + "(";
    public static final String FUNC_NUMERIC_IP_PREFIX = FUNC_NUMERIC_IP + "(";
    public static final String FUNC_APPEND_STR_PREFIX = FUNC_APPEND_STR + "(";
    public static final String FUNC_REMOVE_STR_PREFIX = FUNC_REMOVE_STR + "(";
    public static final String FUNC_REGEX_STR_PREFIX = FUNC_REGEX_STR + "(";
    public static final String FUNC_TO_DOTTED_IP_PREFIX = FUNC_TO_DOTTED_IP + "(";
    public static final String FUNC_ADDVALUES_STR_PREFIX = FUNC_ADDVALUES_STR + "(";
    public static final String FUNC_RESOLVE_HOST_STR_PREFIX = FUNC_RESOLVE_HOST_STR + "(";
    public static final String FUNC_VALUE_FOR_KEY_PREFIX = FUNC_VALUE_FOR_KEY_STR + "(";
    public static final String FUNC_RESOLVE_IP_STR_PREFIX = FUNC_RESOLVE_IP_STR + "(";

    private final SESRule rule;
    private String name = FUNC_DEFAULT;
    /**
     * Selects the branch taken in both constructFunc and getValue, and stays DEFAULT_TYPE for
     * literal leaves.
     */
    private int funcType = DEFAULT_TYPE;
    /**
     * Set only for literal leaves, where it holds the untrimmed input text.
     */
    private String value = null;
    /**
     * Contents depend on funcType: child Functions for most kinds, plain strings naming map keys
     * for Remove and RegEx, and null for literals.
     */
    private Object[] arguments = null;
    /**
     * Name of the map key whose value RegEx matches against.
     */
    private String regex_source = null;
    /**
     * One Matcher per node, reset with new input on each evaluation instead of being compiled
     * again.
     */
    private Matcher regex_matcher;
    
    /**
     * Cache of IP text to resolved host name, used only by ResolveHost nodes.
     */
    private final Map<String, TimeRelatedString> hostMapByIP;
    /**
     * Cache of host name to resolved address, used only by ResolveIP nodes.
     */
    private final Map<String, TimeRelatedString> ipMapByHostName;
    /**
     * A single timestamp that paces the expiry sweeps of both caches.
     */
    private long lastShrinkTime = System.currentTimeMillis();
    private static final long SHRINK_DELAY = 300000L; // 5 minutes

    // One day
    private static final long HOST_MAP_EXPIRATION = 1000L * 60L * 60L * 24L;
    /**
     * Longest wait for one DNS lookup, in milliseconds, read from the processor properties.
     */
    private final long hostResolveTimeout;
    
    /**
     * The rule must not be null, because its processor properties are read before anything else,
     * and every node, literal ones included, builds its own two caches.
     */
    public Function(SESRule rule, String leftname, String str) throws Exception {
        if (str == null) {
            throw new Exception("null string for Function constructor");
        }
        this.rule = rule;
        
        SESProcessorProperties sesProps = rule.getSesProcessor().getProcessorProperties();
        // A cache size comes from the properties, so each node's caches are bounded separately.
        hostMapByIP = new ConstrainedSizeLRUMap<String, TimeRelatedString>(sesProps.getHostNameCacheSize());
        ipMapByHostName = new ConstrainedSizeLRUMap<String, TimeRelatedString>(sesProps.getHostNameCacheSize());
        hostResolveTimeout = sesProps.getHostResolveTimeout();
        
        // Kinds are recognised on the trimmed text, and each needs its prefix with the opening
        // parenthesis and a closing parenthesis at the end; a name without parentheses falls
        // through to a literal.
        String testStr = str.trim();
        if (testStr.startsWith(FUNC_BACK_REF_PREFIX) && testStr.endsWith(RIGHT_P)) {
            name = FUNC_BACK_REF;
            funcType = BACK_REF_TYPE;
            constructFunc(leftname, testStr);
        } else if (testStr.startsWith(FUNC_NUMERIC_IP_PREFIX) && testStr.endsWith(RIGHT_P)) {
            name = FUNC_NUMERIC_IP;
            funcType = NUMERIC_IP_TYPE;
            constructFunc(leftname, testStr);
        } else if (testStr.startsWith(FUNC_APPEND_STR_PREFIX) && testStr.endsWith(RIGHT_P)) {
            name = FUNC_APPEND_STR;
            funcType = APPEND_STR_TYPE;
            constructFunc(leftname, testStr);
        } else if (testStr.startsWith(FUNC_REMOVE_STR_PREFIX) && testStr.endsWith(RIGHT_P)) {
            name = FUNC_REMOVE_STR;
            funcType = REMOVE_STR_TYPE;
            constructFunc(leftname, testStr);
        } else if (testStr.startsWith(FUNC_REGEX_STR_PREFIX) && testStr.endsWith(RIGHT_P)) {
            name = FUNC_REGEX_STR;
            funcType = REGEX_STR_TYPE;
            constructFunc(leftname, testStr);
        }
        else if (testStr.startsWith(FUNC_TO_DOTTED_IP_PREFIX) && testStr.endsWith(RIGHT_P)) {
            new StringBuilder();
            name = FUNC_TO_DOTTED_IP;
            funcType = TO_DOTTED_IP_TYPE;
            constructFunc(leftname, testStr);
        } else if (testStr.startsWith(FUNC_ADDVALUES_STR_PREFIX) && testStr.endsWith(RIGHT_P)) {
            name = FUNC_ADDVALUES_STR;
            funcType = ADDVALUES_STR_TYPE;
            constructFunc(leftname, testStr);
        } else if (testStr.startsWith(FUNC_RESOLVE_HOST_STR_PREFIX) && testStr.endsWith(RIGHT_P)) {
            name = FUNC_RESOLVE_HOST_STR;
            funcType = RESOLVE_HOST_STR_TYPE;
            constructFunc(leftname, testStr);
        } else if (testStr.startsWith(FUNC_RESOLVE_IP_STR_PREFIX) && testStr.endsWith(RIGHT_P)) {
            name = FUNC_RESOLVE_IP_STR;
            funcType = RESOLVE_IP_STR_TYPE;
            constructFunc(leftname, testStr);
        } else if (testStr.startsWith(FUNC_VALUE_FOR_KEY_PREFIX) && testStr.endsWith(RIGHT_P)) {
            new StringBuilder();
            name = FUNC_VALUE_FOR_KEY_STR;
            funcType = VALUE_FOR_KEY_TYPE;
            constructFunc(leftname, testStr);
        } else {
            // Keeps the untrimmed text, so literal pieces such as "Version: " taken from AppendStr
            // keep their spaces.
            value = str;
        }
    }

    /**
     * Uses the same prefix test as the constructor but without trimming, so surrounding spaces
     * make it return false.
     */
    public static boolean isFunction(String str) {
        return str.endsWith(RIGHT_P) && (str.startsWith(FUNC_BACK_REF_PREFIX) || str.startsWith(FUNC_NUMERIC_IP_PREFIX) || str.startsWith(FUNC_APPEND_STR_PREFIX) || str.startsWith(FUNC_REMOVE_STR_PREFIX) || str.startsWith(FUNC_REGEX_STR_PREFIX) || str.startsWith(FUNC_TO_DOTTED_IP_PREFIX) || str.startsWith(FUNC_ADDVALUES_STR_PREFIX) || str.startsWith(FUNC_RESOLVE_HOST_STR_PREFIX) || str.startsWith(FUNC_VALUE_FOR_KEY_PREFIX) || str.startsWith(FUNC_RESOLVE_IP_STR_PREFIX));
    }

    public void setLog(Logger log) {
        this.log = log;

        if (log.isDebugEnabled()) {
        }
    }

    /**
     * The length check stops a lone " from being cut to substring(1, 0), which would throw.
     */
    private static String unquote(String str) {
        if (str.startsWith(DOUBLE_QUOTE) && str.endsWith(DOUBLE_QUOTE) && str.length() > 1) {
            str = str.substring(1, str.length()-1);
        }
        return str;
    }
    
    /**
     * The argument text lies between the prefix and the last closing parenthesis, so nested calls
     * such as BackRef(AppendStr(a,b)) keep their own parentheses and are parsed again recursively.
     */
    private void constructFunc(String leftname, String str) throws Exception {
        String args = null;
        int beginIndx;
        int endIndx;
        switch (funcType) {
            case BACK_REF_TYPE:
                beginIndx = FUNC_BACK_REF.length() + 1;
                endIndx = str.lastIndexOf(RIGHT_P);
                args = str.substring(beginIndx, endIndx);
                arguments = new Object[1];
                arguments[0] = new Function(rule, leftname, args);
                break;
            case NUMERIC_IP_TYPE:
                beginIndx = FUNC_NUMERIC_IP.length() + 1;
                endIndx = str.lastIndexOf(RIGHT_P);
                args = str.substring(beginIndx, endIndx);
                arguments = new Object[1];
                arguments[0] = new Function(rule, leftname, args);
                break;
            case APPEND_STR_TYPE:
                beginIndx = FUNC_APPEND_STR.length() + 1;
                endIndx = str.lastIndexOf(RIGHT_P);
                List<Function> argList = new ArrayList<Function>();
                // Splits on top-level commas while honouring quotes, so "a, b",BackRef(x) yields
                // the literal a, b and a BackRef child.
                for (String token : QuotedTokenizer.parse(str.substring(beginIndx, endIndx))) {
                    argList.add(new Function(rule, leftname, token));
                }
                arguments = argList.toArray();
                break;
            case REMOVE_STR_TYPE:
                // Remove takes its key names from leftname, comma-separated and unquoted, not from
                // inside the parentheses.
                StringTokenizer st = new StringTokenizer(leftname, COMMA);
                int numTokens = st.countTokens();
                arguments = new Object[numTokens];
                for (int i = 0; i < numTokens; i++) {
                    arguments[i] = unquote(st.nextToken().trim());
                }
                break;
            case REGEX_STR_TYPE:
                // RegEx also takes its target key names from leftname, in the order the capture
                // groups will fill them.
                st = new StringTokenizer(leftname, COMMA);
                numTokens = st.countTokens();
                arguments = new String[numTokens];
                for (int i = 0; i < numTokens; i++) {
                    arguments[i] = unquote(st.nextToken().trim());
                }

                // The greedy group takes everything up to the last closing parenthesis, so the
                // pattern may itself contain parentheses.
                Matcher m = Pattern.compile("RegEx\\((.*)\\)").matcher(str);
                if (m.find()) {
                    String result = m.group(m.groupCount());
                    // Only the first comma splits off the source key, so later commas stay in the
                    // pattern, e.g. RegEx(src,(\w+),(\w+)) gives source src and pattern
                    // (\w+),(\w+).
                    int commaIndex = result.indexOf(COMMA_CHAR);
                    if (commaIndex >= 0) {
                        regex_source = result.substring(0, commaIndex).trim();
                        // The pattern is not trimmed, so a space after the comma becomes part of
                        // the pattern.
                        String regex = result.substring(commaIndex + 1);
                        regex_matcher = Pattern.compile(regex).matcher("");
                    }
                }
                break;
            case TO_DOTTED_IP_TYPE:
                beginIndx = FUNC_TO_DOTTED_IP.length() + 1;
                endIndx = str.lastIndexOf(RIGHT_P);
                args = str.substring(beginIndx, endIndx);
                arguments = new Object[1];
                arguments[0] = new Function(rule, leftname, args);
                break;
            case ADDVALUES_STR_TYPE:
                beginIndx = FUNC_ADDVALUES_STR.length() + 1;
                endIndx = str.lastIndexOf(RIGHT_P);
                args = str.substring(beginIndx, endIndx);
                // Splits on every comma with no quote handling, so each summand must itself
                // contain no comma.
                st = new StringTokenizer(args, COMMA);
                numTokens = st.countTokens();
                arguments = new Object[numTokens];
                for (int i = 0; i < numTokens; i++) {
                    arguments[i] = new Function(rule, leftname, unquote(st.nextToken().trim()));
                }
                break;
            case RESOLVE_HOST_STR_TYPE:
                beginIndx = FUNC_RESOLVE_HOST_STR.length() + 1;
                endIndx = str.lastIndexOf(RIGHT_P);
                args = str.substring(beginIndx, endIndx);
                arguments = new Object[1];
                arguments[0] = new Function(rule, leftname, args);
                break;
            case RESOLVE_IP_STR_TYPE:
                beginIndx = FUNC_RESOLVE_IP_STR.length() + 1;
                endIndx = str.lastIndexOf(RIGHT_P);
                args = str.substring(beginIndx, endIndx);
                arguments = new Object[1];
                arguments[0] = new Function(rule, leftname, args);
                break;
            case VALUE_FOR_KEY_TYPE:
                beginIndx = FUNC_VALUE_FOR_KEY_STR.length() + 1;
                endIndx = str.lastIndexOf(RIGHT_P);
                args = str.substring(beginIndx, endIndx);
                arguments = new Object[1];
                arguments[0] = new Function(rule, leftname, args);
                break;
            default:
                break;
       }
    }

    /**
     * Evaluates children first and builds this node's result from their values, so a literal
     * returns its text and BackRef(AppendStr("a","b")) reads the map entry under key ab.
     */
    public String getValue(Map<String, Object> msgMap) {
        Object[] obj;
        String data;
        long addedValue;
        switch (funcType) {
            case DEFAULT_TYPE:
                return value;
            case BACK_REF_TYPE:
                String key = ((Function)arguments[0]).getValue(msgMap);
                // The child's value is used as a map key and the stored object is turned into text
                // with Utils.valueOf.
                return Utils.valueOf(msgMap.get(key));
            case NUMERIC_IP_TYPE:
                String strIP = ((Function)arguments[0]).getValue(msgMap);
                try {
                    // A null from fromIPString, for text that is not dotted IPv4, also ends up in
                    // the catch, so the result is null.
                    return fromIPString(strIP).toString();
                } catch (Exception e) {
                    log.error("Cannot convert the IP address \"" + strIP + "\" to numeric value: " + e.getMessage());
                    return null;
                }
            case APPEND_STR_TYPE:
                StringBuilder result = new StringBuilder();
                obj = arguments;
                for (Object obj1 : obj) {
                    result.append(((Function)obj1).getValue(msgMap));
                }
                return result.toString();
            case REMOVE_STR_TYPE:
                obj = arguments;
                for (Object obj1 : obj) {
                    // Deletes every listed key from the caller's map as a side effect, and the
                    // return value is always null.
                    msgMap.remove((String)obj1);
                }
                return null;
            case REGEX_STR_TYPE:
                // Does nothing when the source value is null.
                data = Utils.valueOf(msgMap.get(regex_source));
                if (data != null) {
                    regex_matcher.reset(data);
                    if (regex_matcher.find()) {
                        // Group i+1 fills target i, stopping at whichever runs out first; with
                        // targets user,domain and pattern (\w+)@(\w+), the text bob@corp stores
                        // user=bob and domain=corp.
                        for (int i = 0; i < regex_matcher.groupCount() && i < arguments.length; i++) {
                            String match1 = regex_matcher.group(i + 1);
                            // Groups that did not take part in the match leave their target key
                            // untouched.
                            if (match1 != null) {
                                msgMap.put((String)arguments[i], match1);
                            }
                        }
                    }
                }
                return null;
            case TO_DOTTED_IP_TYPE:
                String intIP = ((Function)arguments[0]).getValue(msgMap);
                try {
                    return convertToDottedIP(intIP);
                } catch (Exception e) {
                    log.error("Error when converting \"" + intIP + "\"to dotted IP: " + e.getMessage());
                    return null;
                }
            case ADDVALUES_STR_TYPE:
                addedValue = 0L;
                obj = arguments;
                for (Object obj1 : obj) {
                    String baseValue = ((Function)obj1).getValue(msgMap);
                    try {
                        // Long.valueOf throws on null or non-numeric text, so such values are
                        // logged and count as zero; AddValues("5","x","7") returns 12.
                        addedValue += Long.valueOf(baseValue);
                    } catch (Exception ex) {
                        log.warn(new StringBuilder().append("Cannot add value \"").append(baseValue).append("\".").append(" Rule: \"").append(rule).append("\", argument: \"").append(obj1).append("\". ").append(msgMap).toString());
                    }
                }
                return Long.toString(addedValue);
            case RESOLVE_HOST_STR_TYPE:
                String ip = ((Function)arguments[0]).getValue(msgMap);
                String host = ip;
                // Entries older than a day are swept at most once every five minutes, on the next
                // call after that interval.
                if (lastShrinkTime < System.currentTimeMillis() - SHRINK_DELAY) {
                    TimeRelatedString.shrink(hostMapByIP, HOST_MAP_EXPIRATION);
                    lastShrinkTime = System.currentTimeMillis();
                }
                // A cached entry is used as it is, even when it holds the unresolved IP text from
                // a failed lookup.
                if (hostMapByIP.containsKey(ip)) {
                    host = hostMapByIP.get(ip).getValue();
                } else {
                    final String hostForResolve = ip;
                    ExecutorService exec = rule.getSesProcessor().getHostResolver();
                    try {
                        // The lookup runs on the shared executor so that the wait can be bounded;
                        // on UnknownHostException the task returns its input.
                        Future<String> future = exec.submit(new Callable<String>() {
                            @Override
                            public String call() {
                                String result = hostForResolve;
                                try {
                                    result = InetAddress.getByName(hostForResolve).getHostName();
                                } catch (UnknownHostException e) {}
                                return result;
                            }
                        });
                        
                        try {
                            // On timeout or failure host keeps the input IP text, and that value
                            // is still cached below, so the address is not looked up again until
                            // the entry expires.
                            host = future.get(hostResolveTimeout, TimeUnit.MILLISECONDS);
                        } catch (Exception e) {
                            log.trace("Cannot resolve host name for \"" + hostForResolve + "\". " + e);
                        }
                        hostMapByIP.put(ip, new TimeRelatedString(host));
                    } catch (RejectedExecutionException ex) {}
                }
                return host;
            case RESOLVE_IP_STR_TYPE:
                host = ((Function)arguments[0]).getValue(msgMap);
                // Mirrors ResolveHost but goes from name to address, and on failure yields null
                // instead of the input.
                ip = host;
                if (lastShrinkTime < System.currentTimeMillis() - SHRINK_DELAY) {
                    TimeRelatedString.shrink(ipMapByHostName, HOST_MAP_EXPIRATION);
                    lastShrinkTime = System.currentTimeMillis();
                }
                if (ipMapByHostName.containsKey(host)) {
                    ip = ipMapByHostName.get(host).getValue();
                } else {
                    final String hostForResolve = host;
                    ExecutorService exec = rule.getSesProcessor().getHostResolver();
                    try {
                        Future<String> future = exec.submit(new Callable<String>() {
                            @Override
                            public String call() {
                                String result = hostForResolve;
                                try {
                                    result = InetAddress.getByName(hostForResolve).getHostAddress();
                                } catch (UnknownHostException e) {
                                    // An unknown name resolves to null here, unlike ResolveHost,
                                    // which falls back to its input.
                                    result = null;
                                }
                                return result;
                            }
                        });
                        
                        try {
                            ip = future.get(hostResolveTimeout, TimeUnit.MILLISECONDS);
                        } catch (Exception e) {
                            log.trace("Cannot resolve host name for \"" + hostForResolve + "\". " + e);
                            ip = null;
                        }
                        // A failed lookup is cached as null, and containsKey still finds it, so
                        // later calls return null from the cache until the entry expires.
                        ipMapByHostName.put(host, new TimeRelatedString(ip));
                    } catch (RejectedExecutionException ex) {}
                }
                return ip;
            case VALUE_FOR_KEY_TYPE:
                String dictKey = ((Function)arguments[0]).getValue(msgMap);
                String dictValue = rule.getSesProcessor().getProcessorProperties().getDictionary().getProperty(dictKey);
                // Looks the child's value up in the processor's dictionary and returns the key
                // itself when no entry exists.
                return dictValue == null ? dictKey : dictValue;
        }
        // Reached only for a funcType that no case above handles.
        return null;
    }

    /**
     * Packs four IPv4 octets big-endian into a signed int and returns null when the text is not
     * dotted IPv4 form.
     */
    public static Integer fromIPString(String stringIP) throws IllegalArgumentException {
        if ((stringIP == null) || (stringIP.length() <= 0)) {
            throw new IllegalArgumentException("Null or empty string passed to fromIPString as an IP address.");
        }
        Integer result = null;

        byte[] b = IPAddressUtils.textToNumericFormatV4(stringIP);
        if (b != null) {
            int i = 0;
            i = ((b[3] & 0xFF) << 0) + ((b[2] & 0xFF) << 8) + ((b[1] & 0xFF) << 16) + ((b[0] & 0xFF) << 24);
            result = Integer.valueOf(i);
        }

        return result;
    }

    /**
     * Turns a decimal integer back into an address string, accepting both the signed form from
     * fromIPString and the unsigned form; null and the text "null" are returned as they are.
     */
    public static final String convertToDottedIP(String numericIP) {
        if ((numericIP == null) || (numericIP.equalsIgnoreCase("null"))) {
            return numericIP;
        }
        InetAddress address = null;

        try {
            BigInteger ip = new BigInteger(numericIP);
            byte[] bytes = ip.toByteArray();
            // Dropping that extra sign byte lets unsigned values up to 4294967295 take the
            // four-byte IPv4 path, so 3355443201 also becomes 200.0.0.1.
            if (bytes.length == 5 && bytes[0] == 0) {
                bytes = Arrays.copyOfRange(bytes, 1, 5);
            }

            // Five to fifteen bytes are left-padded to sixteen and read as an IPv6 address; more
            // than sixteen makes getByAddress throw, which is rethrown below.
            if (bytes.length > 4) {
                if (bytes.length < 16) {
                    byte[] bytes16 = new byte[16];

                    if (ip.compareTo(BigInteger.ZERO) < 0) {
                        Arrays.fill(bytes16, (byte)-1);
                    }
                    System.arraycopy(bytes, 0, bytes16, bytes16.length - bytes.length, bytes.length);

                    bytes = bytes16;
                }
                address = InetAddress.getByAddress(bytes);
            } else {
                if (bytes.length < 4) {
                    // Short values are left-padded, so 1 becomes 0.0.0.1.
                    byte[] bytes4 = new byte[4];

                    if (ip.compareTo(BigInteger.ZERO) < 0) {
                        Arrays.fill(bytes4, (byte)-1);
                    }
                    System.arraycopy(bytes, 0, bytes4, bytes4.length - bytes.length, bytes.length);

                    bytes = bytes4;
                }
                address = InetAddress.getByAddress(bytes);
            }
        } catch (Exception ex) {
            // Every failure, including text that is not a number, reaches the caller as
            // IllegalArgumentException, which getValue logs and turns into null.
            throw new IllegalArgumentException("Exception occured while converting " + numericIP + " into a dotted IP address: " + ex);
        }

        return address.getHostAddress();
    }

    @Override
    public String toString() {
        // Literals print their text, and other nodes print their kind and argument list, with
        // child nodes shown through their own toString.
        return this.funcType == DEFAULT_TYPE ? "value: " + value : "Name: \"" + name + "\", arguments: " + Arrays.asList(arguments);
    }
    
    /**
     * Pairs a cached string, which may be null, with the time it was created, so that shrink can
     * expire it.
     */
    private static class TimeRelatedString {
        private final long time;
        private final String value;

        public TimeRelatedString(String value) {
            time = System.currentTimeMillis();
            this.value = value;
        }

        @Override
        public String toString() {
            return "[" + new Date(time) + " -> " + value + "]";
        }

        /**
         * @return the time
         */
        public long getTime() {
            return time;
        }

        /**
         * @return the value
         */
        public String getValue() {
            return value;
        }

        /**
         * Removes entries created more than delta milliseconds ago through the iterator, which is
         * the way to remove entries while walking a map.
         */
        public static void shrink(Map<String, TimeRelatedString> map, long delta) {
            for (Iterator<Map.Entry<String, TimeRelatedString>> it = map.entrySet().iterator(); it.hasNext();) {
                Map.Entry<String, TimeRelatedString> next = it.next();
                if (next.getValue().getTime() < System.currentTimeMillis() - delta) {
                    it.remove();
                }
            }
        }
    }
}
