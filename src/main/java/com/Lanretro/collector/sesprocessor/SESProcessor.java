package com.lanretro.collector.sesprocessor;

import com.lanretro.collector.Utils;
import com.lanretro.core.util.IPAddressUtils;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Applies the SES rules of the ses-processor element to event maps: every rule whose match
 * criteria all hold sets its event fields, in the order of the configuration.
 * <p>
 * A criterion's value selects how the field is tested: "*" the field exists, "" it is missing or
 * blank, "NOTEXIST" it is missing, "BackRef(f)" it equals field f, an IPv4 or IPv6 address it is
 * the same address, text with regular-expression characters the whole value matches it, other
 * text the value equals it. A leading "!" negates the test.
 */
public class SESProcessor {
    private static final String NEGATION = "!";
    private static final String BACK_REF_PREFIX = Function.FUNC_BACK_REF_PREFIX;
    /**
     * Any one of these characters makes a criterion a regular expression. A dot alone is enough,
     * so "a.b" also matches "axb".
     */
    private static final Pattern REGEX_CHARS = Pattern.compile("[.*+?^$|(){}\\[\\]\\\\]");

    private Logger log = LoggerFactory.getLogger(SESProcessor.class);
    private final File workingDir;
    /**
     * Never cleared, so a second init adds its rules after those of the first.
     */
    private final List<SESRule> rules = new ArrayList<SESRule>();
    private SESProcessorProperties processorProperties;
    private ExecutorService hostResolver;

    public SESProcessor(File workingDir) {
        this.workingDir = workingDir;
    }

    public void setLog(Logger log) {
        this.log = log;
    }

    /**
     * Reads the resolver settings and the dictionary (custom.properties in the working directory),
     * then one rule per ses-processor-spec.
     */
    public void init(Element sesProcessor) throws Exception {
        processorProperties = new SESProcessorProperties(log);
        // An absent attribute reaches the setter as "", because getAttribute never returns null.
        processorProperties.setHostResolveTimeout(sesProcessor.getAttribute("hostResolveTimeout"));
        processorProperties.setHostNameCacheSize(sesProcessor.getAttribute("hostNameCacheSize"));
        File dictionary = new File(workingDir, XmlSpecification.CUSTOM_PROPERTIES_FILE);
        // The dictionary is optional; with no such file, init goes on without it.
        if (dictionary.isFile()) {
            processorProperties.loadDictionary(dictionary);
        }
        // Daemon threads, so idle resolver threads never keep the JVM running. A cached pool adds
        // a thread for each lookup running at the same time.
        hostResolver = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "ses-host-resolver");
            thread.setDaemon(true);
            return thread;
        });

        // Matches at any depth, in document order. That order is the order in which addSES applies
        // the rules.
        NodeList specs = sesProcessor.getElementsByTagName(XmlSpecification.SES_PROCESSOR_SPEC);
        for (int i = 0; i < specs.getLength(); i++) {
            Element spec = (Element) specs.item(i);
            SESRule rule = new SESRule(this, spec, log);
            NodeList criteria = spec.getElementsByTagName(XmlSpecification.SES_PROCESSOR_CRITERIA);
            int count = criteria.getLength();
            // criterias starts empty and gets one name per addCriteria call. types, matchers and
            // negations are sized here and filled by index j, so index j must describe the j-th
            // added name.
            rule.criterias = new String[0];
            rule.types = new SESRule.Type[count];
            rule.matchers = new Matcher[count];
            rule.negations = new boolean[count];
            for (int j = 0; j < count; j++) {
                Element criterion = (Element) criteria.item(j);
                rule.addCriteria(criterion.getAttribute(XmlSpecification.SES_PROCESSOR_CRITERIA_NAME));
                String value = criterion.getAttribute(XmlSpecification.SES_PROCESSOR_CRITERIA_VALUE);
                // Only one leading "!" is removed, so "!!x" is the negated literal test for "!x".
                rule.negations[j] = value.startsWith(NEGATION);
                if (rule.negations[j]) {
                    value = value.substring(NEGATION.length());
                }
                // The type is chosen after "!" is removed, so "!*" means the field is missing.
                rule.types[j] = typeOf(value);
                if (rule.types[j] == SESRule.Type.BACKREF) {
                    // Leaves only the referenced field name, which matches() later looks up in the
                    // event.
                    value = value.substring(BACK_REF_PREFIX.length(), value.length() - 1);
                }
                // Every type gets a pattern because matches() reads the criterion text back from
                // it. Only REGEX text is compiled as a regular expression; the other types are
                // LITERAL and always compile. An invalid regex makes init throw
                // PatternSyntaxException. The Matcher is reused through reset, so no two threads
                // may evaluate the same rule at once.
                rule.matchers[j] = Pattern.compile(value,
                        rule.types[j] == SESRule.Type.REGEX ? 0 : Pattern.LITERAL).matcher("");
            }
            rules.add(rule);
        }
        log.debug("Created {} SES rules", rules.size());
    }

    public void addSES(Map<String, Object> event) {
        // Rules run in configuration order on the same map, so a later rule's criteria see the
        // fields set by earlier matching rules.
        for (SESRule rule : rules) {
            if (matches(rule, event)) {
                rule.applySESRule(event);
            }
        }
    }

    public SESProcessorProperties getProcessorProperties() {
        return processorProperties;
    }

    public ExecutorService getHostResolver() {
        return hostResolver;
    }

    private static SESRule.Type typeOf(String value) {
        // The order of these checks matters. "*" and dotted IPv4 text contain regex characters and
        // would otherwise become REGEX.
        if (value.equals("*")) {
            return SESRule.Type.WILDCARD;
        } else if (value.isEmpty()) {
            return SESRule.Type.EMPTY;
        } else if (value.equals("NOTEXIST")) {
            return SESRule.Type.NOTEXIST;
        } else if (value.startsWith(BACK_REF_PREFIX) && value.endsWith(Function.RIGHT_P)) {
            return SESRule.Type.BACKREF;
        } else if (IPAddressUtils.textToNumericFormatV4(value) != null) {
            return SESRule.Type.IPv4;
        } else if (ipv6(value) != null) {
            return SESRule.Type.IPv6;
        }
        return REGEX_CHARS.matcher(value).find() ? SESRule.Type.REGEX : SESRule.Type.SIMPLE;
    }

    private static boolean matches(SESRule rule, Map<String, Object> event) {
        // A rule with no criteria always matches; otherwise every criterion must hold.
        for (int i = 0; i < rule.criterias.length; i++) {
            // A missing key and a key mapped to null both give null here.
            String value = Utils.valueOf(event.get(rule.criterias[i]));
            // A plain test must be true and a negated one false. A negated test passes for a
            // missing field wherever the plain test needs a value.
            if (matches(rule.types[i], rule.matchers[i], value, event) == rule.negations[i]) {
                return false;
            }
        }
        return true;
    }

    private static boolean matches(SESRule.Type type, Matcher matcher, String value, Map<String, Object> event) {
        // For BACKREF this is the field name, and for IPv4 and IPv6 the address text, kept
        // unchanged by the LITERAL compile.
        String criterion = matcher.pattern().pattern();
        switch (type) {
            case WILDCARD:
                return value != null;
            case EMPTY:
                return value == null || value.trim().isEmpty();
            case NOTEXIST:
                return value == null;
            case BACKREF:
                // Both missing gives false, not a match.
                return value != null && value.equals(Utils.valueOf(event.get(criterion)));
            case IPv4:
                return value != null && Arrays.equals(IPAddressUtils.textToNumericFormatV4(criterion),
                        IPAddressUtils.textToNumericFormatV4(value));
            case IPv6:
                // ipv6(criterion) is not null, because typeOf chose IPv6 only when it parsed.
                // "::1" equals "0:0:0:0:0:0:0:1".
                return value != null && ipv6(criterion).equals(ipv6(value));
            default:
                // SIMPLE and REGEX: the whole value must match, and for SIMPLE that means exact
                // equality.
                return value != null && matcher.reset(value).matches();
        }
    }

    /**
     * The IPv6 address of the text, or null; the brackets keep InetAddress from a name lookup.
     */
    private static InetAddress ipv6(String text) {
        // Text without ':' is never passed to getByName, which could otherwise start a host name
        // lookup.
        if (text.indexOf(':') < 0) {
            return null;
        }
        try {
            return InetAddress.getByName("[" + text + "]");
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
