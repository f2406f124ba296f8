/*
 * Encodes each consumed message as JSON and appends it, plus a line separator, to a time-stamped
 * file in a work folder. The folder and first file are created by init and closed by terminated.
 * Writes are flushed after every message when the flush timeout is 0; otherwise a flush happens on
 * each idle callback. Subclasses change the output through the package-private write, create and
 * close methods and the done hook.
 */
package com.lanretro.logger.json;

import com.lanretro.lib.app.ConsumerModule;
import com.lanretro.lib.msg.Message;
import com.lanretro.lib.msg.Settings;
import com.lanretro.lib.msg.SimpleMessage;
import com.lanretro.lib.queue.Source;
import com.lanretro.lib.util.Exceptions;
import com.lanretro.lib.util.Json;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class JsonWriterModule extends ConsumerModule<Message> {
    private static final Logger logger = LoggerFactory.getLogger(JsonWriterModule.class);

    /**
     * Encoded with the platform default charset.
     */
    private static final byte[] lineSeparator = java.lang.System.lineSeparator().getBytes();
    private static final byte[] Empty = new byte[0];

    static final String PrettyJson     = "pretty";
    static final String WorkFolder     = "work";       // path where log files are written
    private final Path folder;

    static final String FileName       = "filename";
    private final String filename;
    private String curFileName;

    static final String FlushTimeout   = "flush_timeout";
    private final Boolean pretty;
    private PrintStream printer;
    /**
     * The configured flush timeout, which is -1 if not set. Zero flushes on every write, and
     * timeout() returns this value to the consumer base class.
     */
    private final int timeout;

    public JsonWriterModule(Settings config, Source<Message> source) {
        super(config, source);
        pretty = (Boolean) config.get(PrettyJson, Boolean.FALSE);
        timeout = (Integer) config.get(FlushTimeout, -1);
        // Falls back to the module's name when no file name is configured.
        filename = config.getString(FileName, name);
        folder = getPath(config.getString(WorkFolder));
    }

    static Path getPath(String folder) {
        return (folder != null) ? Paths.get(folder) : Paths.get(".").toAbsolutePath();
    }

    @Override
    public void init() throws Exception {
        super.init();
        Files.createDirectories(folder);
        create();
    }

    @Override
    public void terminated() {
        close();
        super.terminated();
    }

    protected void consume(Message message) throws InterruptedException {
        try {
            write(message);
        }
        catch (IOException ioe) {
            // The error is logged and the message is dropped; consumption continues with the next
            // message.
            logger.error("file write error: {}", Exceptions.details(ioe));
            if (logger.isDebugEnabled()) {
                logger.debug(ioe.getMessage(), ioe);
            }
        }
    }

    protected int timeout() {
        return timeout;
    }

    protected void idle() {
        printer.flush();
    }

    byte[] toBytes(Message message) throws IOException {
        Object data = message.decode();
        if (data != null) {
            // Pretty output indents by 2 and is encoded as UTF-8; compact output comes straight
            // from Json.toBytes.
            return pretty ? SimpleMessage.toString(2, data).getBytes(StandardCharsets.UTF_8) : Json.toBytes(data);
        }
        // A message that decodes to null still produces an empty line, because write appends the
        // separator.
        return Empty;
    }

    void write(Message message) throws IOException {
        printer.write(toBytes(message));
        printer.write(lineSeparator);

        if (timeout == 0) {
            printer.flush();
        }
    }

    void create() throws FileNotFoundException {
        curFileName = newFileName(filename);
        File file = file(curFileName);
        try {
            // Opens in append mode, so an existing file with the same time-stamped name is
            // extended rather than truncated.
            printer = new PrintStream(new FileOutputStream(file, true));
        }
        catch (FileNotFoundException e) {
            logger.error("unable to create file: {}, error: {}", file.getAbsolutePath(), e.getMessage());
            // Rethrown after logging, so init or a rollover fails instead of leaving a null
            // printer.
            throw e;
        }
    }

    final File file(String filename) {
        return new File(folder.toFile(), filename);
    }

    void close() {
        if (printer != null) {
            printer.close();
            // Runs only when a file was open, so subclasses see each finished file once.
            done(curFileName);
        }
        // Nulling the printer makes a second close a no-op.
        printer = null;
    }

    protected void done(String filename) {
        logger.info("file closed: {}", filename);
    }

    private static String newFileName(String name) {
        int dot = name.lastIndexOf('.');
        // "app.log" becomes "app-<millis>.log" and "app" becomes "app-<millis>.json". A leading
        // dot, as in ".cfg", gives dot = 0 and is treated as having no extension:
        // ".cfg-<millis>.json".
        return (dot > 0) ? newFileName(name.substring(0, dot), name.substring(dot)) : newFileName(name, ".json");
    }

    private static String newFileName(String name, String ext) {
        return name + '-' + System.currentTimeMillis() + ext;
    }

}
