package com.lanretro.collector.sesprocessor;

import com.lanretro.cas.ucf.util.XmlUtils;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Enriches event maps by the SES rules of the shipped collector configuration, and by rules written
 * here for each kind of match criterion.
 */
class SESProcessorTest {

    @TempDir
    Path dir;

    /**
     * The configuration is read from workinggroup0.xml in the working directory, and only the
     * first ses-processor element is passed to init.
     */
    static SESProcessor processor(File workingDir) throws Exception {
        Element root = XmlUtils.parseXML(new File(workingDir, "workinggroup0.xml")).getDocumentElement();
        SESProcessor processor = new SESProcessor(workingDir);
        processor.init((Element) root.getElementsByTagName("ses-processor").item(0));
        return processor;
    }

    static Map<String, Object> event(String... keysAndValues) {
        Map<String, Object> event = new HashMap<>();
        // Keys and values alternate, so an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            event.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return event;
    }

    @Test
    void matchingShippedRulesAddTheirEventFields() throws Exception {
        SESProcessor processor = processor(new File("src/main/config/collector"));

        Map<String, Object> ssh = event("category", "auth", "src_ip", "10.1.2.3");
        processor.addSES(ssh);
        // The number is the address as an unsigned value: 10·2^24 + 1·2^16 + 2·2^8 + 3 =
        // 167838211.
        assertEquals(event("category", "auth", "src_ip", "10.1.2.3", "vendor", "Acme", "src_ip_num", "167838211",
                "category_name", "Authentication"), ssh);

        Map<String, Object> web = event("category", "web", "status", "404", "src_ip", "10.0.0.5");
        processor.addSES(web);
        assertEquals(event("category", "web", "status", "404", "src_ip", "10.0.0.5", "severity", "error",
                "client", "10.0.0.5", "category_name", "Web access"), web);

        Map<String, Object> db = event("category", "db", "user", "bob smith", "address", "-1062731775");
        processor.addSES(db);
        // The address is a signed 32-bit value: 0xC0A80001 is 3232235521, minus 2^32 gives
        // -1062731775, which is 192.168.0.1.
        assertEquals(event("category", "db", "user", "bob smith", "address", "-1062731775", "first_name", "bob",
                "last_name", "smith", "src_ip", "192.168.0.1", "category_name", "Database event"), db);

        // With no category, no shipped rule applies, so the map is left unchanged.
        Map<String, Object> other = event("status", "500", "src_ip", "10.0.0.5");
        processor.addSES(other);
        assertEquals(event("status", "500", "src_ip", "10.0.0.5"), other);
    }

    @Test
    void eachKindOfCriterionSelectsItsRules() throws Exception {
        String[][] rules = {
            {"simple", "f", "abc"}, {"regex", "f", "a.c"}, {"wildcard", "f", "*"}, {"empty", "f", ""},
            {"notexist", "f", "NOTEXIST"}, {"backref", "f", "BackRef(g)"}, {"negated", "f", "!abc"},
            {"ipv4", "ip", "10.0.0.1"}, {"ipv6", "ip", "2001:db8::1"},
        };
        StringBuilder xml = new StringBuilder("<w><ses-processor>");
        for (String[] rule : rules) {
            // Each rule's event field is named after the rule, so the keys that get added name the
            // rules that matched.
            xml.append("<ses-processor-spec name='").append(rule[0]).append("'><match-criteria fieldName='")
                .append(rule[1]).append("' value='").append(rule[2]).append("'/><event-field name='")
                .append(rule[0]).append("'>\"yes\"</event-field></ses-processor-spec>");
        }
        Files.writeString(dir.resolve("workinggroup0.xml"), xml.append("</ses-processor></w>").toString());
        SESProcessor processor = processor(dir.toFile());

        // Here g equals f, so the backref rule matches. The negated rule fails, and the empty and
        // notexist rules fail because f is present and not blank.
        assertEquals("[backref, ipv4, regex, simple, wildcard]", applied(processor, "f", "abc", "g", "abc", "ip", "10.0.0.1"));
        // The IPv6 rule matches a different text form of the same address, so addresses are
        // compared as addresses, not as text.
        assertEquals("[ipv6, negated, regex, wildcard]", applied(processor, "f", "axc", "g", "abc", "ip", "2001:DB8:0::1"));
        assertEquals("[empty, ipv4, negated, wildcard]", applied(processor, "f", " ", "ip", "10.0.0.01"));
        // With no fields, only the absence-style rules match; the wildcard rule needs the field to
        // exist.
        assertEquals("[empty, negated, notexist]", applied(processor));
    }

    private static String applied(SESProcessor processor, String... keysAndValues) {
        Map<String, Object> event = event(keysAndValues);
        processor.addSES(event);
        // Input keys are removed so that only added keys remain. The TreeSet sorts them into a
        // stable string.
        event.keySet().removeAll(event(keysAndValues).keySet());
        return new TreeSet<>(event.keySet()).toString();
    }

    @Test
    void anUnknownFunctionIsKeptAsText() throws Exception {
        Files.writeString(dir.resolve("workinggroup0.xml"), "<w><ses-processor><ses-processor-spec name='r'>"
                + "<event-field name='x'>Upper(BackRef(user))</event-field></ses-processor-spec></ses-processor></w>");
        Map<String, Object> event = event("user", "bob");
        processor(dir.toFile()).addSES(event);
        // The unknown function is kept verbatim, and the BackRef inside it is not evaluated
        // either.
        assertEquals("Upper(BackRef(user))", event.get("x"));
    }
}
