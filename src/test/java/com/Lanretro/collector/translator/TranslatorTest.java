package com.lanretro.collector.translator;

import com.lanretro.cas.ucf.translator.plugin.ITranslatePlugin;
import com.lanretro.cas.ucf.util.XmlUtils;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Translates lines by the specifications of the shipped collector configuration, and by plug-ins
 * loaded from a JAR built here.
 */
class TranslatorTest {
    static final File CONFIG = new File("src/main/config/collector");

    @TempDir
    Path dir;

    static Translator translator(File workingDir) throws Exception {
        Element root = XmlUtils.parseXML(new File(workingDir, "workinggroup0.xml")).getDocumentElement();
        Translator translator = new Translator(workingDir);
        translator.init((Element) root.getElementsByTagName("translator").item(0));
        return translator;
    }

    @Test
    void shippedSpecificationsTranslateTheirLinesAndNothingElse() throws Exception {
        Translator translator = translator(CONFIG);

        // ALL: position and follows signatures; time, star, int, char, stringrange, actual fields
        Map<String, Object> ssh = translator.translate(
                "Jul 25 23:59:59 myhost sshd[1234]: Failed password for root from 10.1.2.3 port 22 ssh2");
        LocalDateTime time = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(Long.parseLong((String) ssh.remove("device_time"))), ZoneId.systemDefault());
        assertEquals("07-25T23:59:59", time.toString().substring(5));
        assertEquals(Map.of("host", "myhost", "pid", "1234", "user", "root", "src_ip", "10.1.2.3",
                "src_port", "22", "msg", "Failed password for root", "category", "auth"), ssh);

        // SEQ: exists and endswith signatures; a custom time pattern with its zone
        assertEquals(Map.of("device_time", "1797052060000", "src_ip", "10.0.0.5", "request", "/index.html",
                "status", "404", "category", "web"),
                translator.translate("2026-12-12T05:07:40Z 10.0.0.5 GET /index.html 404"));
        // an int field whose token is not a number is left out
        assertFalse(translator.translate("2026-12-12T05:07:40Z 10.0.0.5 GET /index.html OK").containsKey("status"));

        // ANY with its own delimiters
        assertEquals(Map.of("event_id", "42", "user", "bob smith", "address", "167838211", "category", "db"),
                translator.translate("EventId|42|User|bob smith|Address|167838211"));

        assertNull(translator.translate("Jul 25 23:59:59 myhost cron[1]: session opened for root"));
    }

    @Test
    void valuesAtTheFirstTokenAndByPatternAreFound() throws Exception {
        Files.writeString(dir.resolve("workinggroup0.xml"), "<w><translator>"
                + "<specification name='says' type='ALL' delimiters=' '>"
                + "<signature name='says'><locmethod><exists/></locmethod></signature>"
                + "<argument name='who'><locmethod><precedes key='says'/></locmethod><fieldtype><star/></fieldtype></argument>"
                + "<argument name='code'><locmethod><position key='1'/></locmethod><fieldtype><patmatch option='dd'/></fieldtype></argument>"
                + "</specification></translator></w>");

        // a one-digit token does not fit a two-digit pattern, so the search goes on to the next one
        assertEquals(Map.of("who", "alice", "code", "42"), translator(dir.toFile()).translate("alice says 5 code 42"));
    }

    @Test
    void sequenceSignaturesAreSearchedFromTheLineStartAndEachAfterTheLast() throws Exception {
        Files.writeString(dir.resolve("workinggroup0.xml"), "<w><translator>"
                + "<specification name='go-then-no-stop' type='SEQ' delimiters=' '>"
                + "<signature name='go'><locmethod><exists/></locmethod></signature>"
                + "<signature name='stop'><locmethod><exists>false</exists></locmethod></signature>"
                + "<argument name='category'><locmethod><actual key='seq'/></locmethod><fieldtype><star/></fieldtype></argument>"
                + "</specification>"
                + "<specification name='go' type='SEQ' delimiters=' '>"
                + "<signature name='go'><locmethod><exists/></locmethod></signature>"
                + "<argument name='category'><locmethod><actual key='go'/></locmethod><fieldtype><star/></fieldtype></argument>"
                + "</specification></translator></w>");
        Translator translator = translator(dir.toFile());

        // a stop before go is not after it
        assertEquals(Map.of("category", "seq"), translator.translate("stop go"));
        // the first specification fails on the stop after go, and the next one still finds go
        assertEquals(Map.of("category", "go"), translator.translate("go stop"));
    }

    @Test
    void pluginsFromTheJarTransformTheLineBeforeAndAfterMatching() throws Exception {
        Path src = Files.createDirectories(dir.resolve("src/p"));
        Files.writeString(src.resolve("Semicolons.java"), "package p; public class Semicolons implements "
                + ITranslatePlugin.class.getName() + " { public String transform(String e) { return e.replace(';', ' '); } }");
        Files.writeString(src.resolve("Upper.java"), "package p; public class Upper implements "
                + ITranslatePlugin.class.getName() + " { public String transform(String e) { return e.toUpperCase(); } }");
        Path classes = Files.createDirectories(dir.resolve("classes"));
        String pluginApi = new File(ITranslatePlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", pluginApi, "-d",
                classes.toString(), src.resolve("Semicolons.java").toString(), src.resolve("Upper.java").toString()));
        Files.createDirectories(dir.resolve("lib"));
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(dir.resolve("lib/plugins.jar")))) {
            for (String name : new String[] {"p/Semicolons.class", "p/Upper.class"}) {
                jar.putNextEntry(new JarEntry(name));
                jar.write(Files.readAllBytes(classes.resolve(name)));
            }
        }
        Files.writeString(dir.resolve("workinggroup0.xml"), "<w><translator plugin-jar='plugins.jar' plugin-class='p.Semicolons'>"
                + "<specification name='bad-type' type='all' delimiters=' '>"
                + "<signature name='user'><locmethod><exists/></locmethod></signature>"
                + "<argument name='any'><locmethod><position key='0'/></locmethod><fieldtype><star/></fieldtype></argument>"
                + "</specification>"
                + "<specification name='login' type='ALL' delimiters=' ' plugin-class='p.Upper'>"
                + "<signature name='user'><locmethod><position key='0'/></locmethod></signature>"
                + "<argument name='user'><locmethod><follows key='USER'/></locmethod><fieldtype><star/></fieldtype></argument>"
                + "</specification></translator></w>");

        Translator translator = translator(dir.toFile());
        // the global plug-in splits the line so that it matches; the spec's plug-in then runs
        assertEquals(Map.of("user", "ALICE"), translator.translate("user;alice"));
        // the spec with a bad type never matches
        assertNull(translator.translate("admin;user"));
    }
}
