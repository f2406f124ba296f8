// Stand-in for the module framework's start (com.lanretro.lib, not available): runs raw lines through
// EpmpCollector into one JSON writer module, each module on its own thread with a queue between them.
package com.lanretro.lib.app;

import com.lanretro.collector.EpmpCollector;
import com.lanretro.lib.msg.Message;
import com.lanretro.lib.msg.Settings;
import com.lanretro.lib.msg.SimpleMessage;
import com.lanretro.lib.queue.MessageQueue;
import com.lanretro.logger.json.JsonPrinterModule;
import com.lanretro.logger.json.JsonRollingWriterModule;
import com.lanretro.logger.json.JsonWriterModule;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class Runner {
    private static final String USAGE = "usage: Runner directory=CONFIG_DIR [input=FILE] [output=print|write|rolling]"
            + " [work=DIR] [data=DIR] [filename=NAME] [rollover_interval=1h] [flush_timeout=N] [pretty=true]";

    private Runner() {
    }

    /**
     * Arguments are the modules' settings as key=value; whole numbers become Integers and
     * true/false Booleans. Lines come from the input file, else from stdin; the run ends when they
     * are all written.
     */
    public static void main(String[] args) throws Exception {
        Map<String, Object> values = new HashMap<>();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (eq < 1) {
                System.err.println(USAGE);
                System.exit(2);
            }
            String value = arg.substring(eq + 1);
            values.put(arg.substring(0, eq), value.matches("-?\\d+") ? Integer.valueOf(value)
                    : value.matches("true|false") ? Boolean.valueOf(value) : value);
        }
        Settings settings = new Settings(values);
        MessageQueue<Message> raw = new MessageQueue<>();
        MessageQueue<Message> events = new MessageQueue<>();
        EpmpCollector collector = new EpmpCollector(settings, raw, events);
        String output = settings.getString("output", "print");
        ConsumerModule<Message> writer = output.equals("write") ? new JsonWriterModule(settings, events)
                : output.equals("rolling") ? new JsonRollingWriterModule(settings, events)
                : new JsonPrinterModule(settings, events);
        collector.init();
        writer.init();
        Thread collecting = new Thread(collector, "collector");
        Thread writing = new Thread(writer, "writer");
        collecting.start();
        writing.start();
        String input = settings.getString("input");
        try (BufferedReader in = (input == null)
                ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
                : Files.newBufferedReader(Paths.get(input))) {
            for (String line; (line = in.readLine()) != null;) {
                Map<String, Object> data = new HashMap<>();
                data.put("orig_data", line);
                raw.put(SimpleMessage.message(data, new HashMap<>()));
            }
        }
        raw.close();
        collecting.join();
        events.close();
        writing.join();
    }
}
