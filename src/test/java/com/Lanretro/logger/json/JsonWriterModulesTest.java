package com.lanretro.logger.json;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanretro.collector.EpmpCollector;
import com.lanretro.lib.app.Runner;
import com.lanretro.lib.msg.Message;
import com.lanretro.lib.msg.Settings;
import com.lanretro.lib.msg.SimpleMessage;
import com.lanretro.lib.queue.MessageQueue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Raw lines through EpmpCollector, with the shipped configuration, into each JSON writer module.
 */
class JsonWriterModulesTest {
    static final String CONFIG = "src/main/config/collector";
    static final String SSH = "Jul 25 23:59:59 myhost sshd[1234]: Failed password for root from 10.1.2.3 port 22 ssh2";

    @TempDir
    Path dir;

    /** The line translated by the ssh specification and enriched by the ssh and category-names rules. */
    static void assertSshEvent(String json) {
        JsonObject event = JsonParser.parseString(json).getAsJsonObject();
        assertEquals(SSH, event.get("orig_data").getAsString());
        assertEquals("root", event.get("user").getAsString());
        assertEquals("Acme", event.get("vendor").getAsString());
        assertEquals("167838211", event.get("src_ip_num").getAsString());
        assertEquals("Authentication", event.get("category_name").getAsString());
        assertEquals(12, event.size());
    }

    @Test
    void printerWritesEachEventToStdout() throws Exception {
        Path input = Files.writeString(dir.resolve("in.log"), SSH + "\nno specification matches this\n" + SSH + "\n");
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            Runner.main(new String[] {"directory=" + CONFIG, "input=" + input});
        } finally {
            System.setOut(stdout);
        }
        List<String> lines = out.toString(StandardCharsets.UTF_8).lines().toList();
        assertEquals(2, lines.size());
        lines.forEach(JsonWriterModulesTest::assertSshEvent);
    }

    @Test
    void writerWritesEachEventToItsFile() throws Exception {
        Path input = Files.writeString(dir.resolve("in.log"), SSH + "\n");
        Runner.main(new String[] {"directory=" + CONFIG, "input=" + input, "output=write", "work=" + dir.resolve("work"),
            "filename=events.json"});
        File[] files = dir.resolve("work").toFile().listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("events-\\d+\\.json"));
        assertSshEvent(Files.readString(files[0].toPath()).trim());
    }

    @Test
    void rollingWriterMovesTheFinishedFileAfterTheInterval() throws Exception {
        Map<String, Object> values = new HashMap<>();
        values.put("directory", CONFIG);
        values.put("work", dir.resolve("work").toString());
        values.put("data", dir.resolve("data").toString());
        values.put("rollover_interval", "1s");
        Settings settings = new Settings(values);
        MessageQueue<Message> raw = new MessageQueue<>();
        MessageQueue<Message> events = new MessageQueue<>();
        EpmpCollector collector = new EpmpCollector(settings, raw, events);
        JsonRollingWriterModule writer = new JsonRollingWriterModule(settings, events);
        collector.init();
        writer.init();
        Thread collecting = new Thread(collector);
        Thread writing = new Thread(writer);
        collecting.start();
        writing.start();
        Map<String, Object> data = new HashMap<>();
        data.put("orig_data", SSH);
        raw.put(SimpleMessage.message(data, new HashMap<>()));

        File[] moved = {};
        for (int i = 0; i < 50 && moved.length == 0; i++) {
            Thread.sleep(100);
            moved = dir.resolve("data").toFile().listFiles();
        }
        assertEquals(1, moved.length);
        assertSshEvent(Files.readString(moved[0].toPath()).trim());
        assertEquals(1, dir.resolve("work").toFile().list().length, "the next file is open");

        raw.close();
        collecting.join();
        events.close();
        writing.join();
        assertEquals(0, dir.resolve("work").toFile().list().length, "an empty last file is deleted");
    }

    @Test
    void aBlankDeviceTimeBecomesTheTimeOfCollection() throws Exception {
        MessageQueue<Message> raw = new MessageQueue<>();
        MessageQueue<Message> events = new MessageQueue<>();
        EpmpCollector collector = new EpmpCollector(new Settings(Map.of("directory", CONFIG)), raw, events);
        collector.init();
        Map<String, Object> data = new HashMap<>();
        data.put("orig_data", "EventId|42|User|bob smith|Address|167838211");
        data.put("device_time", " ");
        raw.put(SimpleMessage.message(data, new HashMap<>()));
        raw.close();
        collector.run();
        assertInstanceOf(Long.class, events.poll(1).get("device_time"));
    }

    @Test
    void aBadRolloverIntervalIsRefused() {
        Settings settings = new Settings(Map.of("rollover_interval", "1x"));
        assertThrows(IllegalArgumentException.class, () -> new JsonRollingWriterModule(settings, new MessageQueue<>()));
    }
}
