/*
 * Writes JSON messages to a work file and starts a new file once a configured interval has passed.
 * When the old file closes, it is moved to a data folder. The checks run on each consumed message
 * and on each idle callback. A rollover compares the clock against the deadline in next, closes
 * the current file, and opens a new one. Closing passes through done, which moves the finished
 * file or deletes it if it is empty.
 */
package com.lanretro.logger.json;

import com.lanretro.lib.msg.Message;
import com.lanretro.lib.msg.Settings;
import com.lanretro.lib.queue.Source;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class JsonRollingWriterModule extends JsonWriterModule {
    private static final Logger logger = LoggerFactory.getLogger(JsonRollingWriterModule.class);
    
    private static final int ONE_SECOND = 1_000;
    private static final int ONE_MINUTE = 60_000;
    private static final int ONE_HOUR = 3_600_000;
    /**
     * Long, so that multiplying it by 7 for weeks, and by the configured count, stays in long
     * arithmetic.
     */
    private static final long ONE_DAY = 86_400_000L;
    
    static final String RolloverInterval = "rollover_interval";
    static final String DataFolder       = "data"; // path where log files will be eventually moved to
    
    private final Path dest;
    private final long rollover;
    
    private long next;
    
    public JsonRollingWriterModule(Settings config, Source<Message> source) {
        super(config, source);
        // With the default "1h" this is 3,600,000 ms.
        rollover = rolloverInterval((String) config.get(RolloverInterval, "1h"));
        // A missing data setting resolves to the absolute current directory, the same as the work
        // folder default.
        dest = getPath(config.getString(DataFolder));
    }

    @Override
    public void init() throws Exception {
        // The parent creates the work folder and opens the first file before the data folder
        // exists; the first deadline is then counted from that moment.
        super.init();
        Files.createDirectories(dest);
        next();
    }

    @Override
    protected void consume(Message message) throws InterruptedException {
        try {
            // The rollover happens before the write, so a message that arrives after the deadline
            // goes into the new file.
            if (System.currentTimeMillis() >= next) {
                rollover();
            }
            write(message);            
        }
        catch (IOException ioe) {
            logger.error("file write error: {}", ioe.getMessage());
        }
    }

    @Override
    protected int timeout() {
        // Without a positive flush timeout, the wait falls back to the rollover interval in
        // seconds. For example, "15m" gives 900, so idle still fires often enough to roll over
        // when no messages arrive.
        return (super.timeout() > 0) ? super.timeout() : (int) (rollover / 1_000);
    }
    
    @Override
    protected void idle() {
        // Flushes only when a flush timeout was configured; otherwise idle serves only to check
        // the rollover deadline.
        if (super.timeout() > 0) {
            super.idle();
        }        
        if (System.currentTimeMillis() >= next) {
            try {
                rollover();
            }
            catch (IOException e) {
                logger.warn("file write error: {}", e.getMessage());
            }
        }
    }

    @Override
    protected void done(String filename) {
        super.done(filename);
        
        // Resolves the name inside the work folder, where create opened it.
        File file = file(filename);
        if (exists(file)) {
            if (logger.isInfoEnabled()) {
                logger.info("moving file {} to {}", filename, dest);
            }
            try {
                Path source = file.toPath();
                // Keeps the file name and fails if a file with that name already exists in the
                // data folder.
                Files.move(source, dest.resolve(source.getFileName()));
            }
            catch (IOException ioe) {
                logger.error(String.format("unable to move %s to %s", filename, dest), ioe);
            }            
        }
    }

    /**
     * delete 0 length file
     * @param file file to delete if length is zero
     * @return true if the file exists and is not empty
     */
    private boolean exists(File file) {
        // The warning below is logged when the path is not a regular file, or when an empty file
        // cannot be deleted.
        if (file.isFile()) {
            if (file.length() > 0) {
                return true;
            }
            if (file.delete()) {
                return false;
            }
        }
        logger.warn("unable to validate file: {}", file);
        return false;
    }
    
    private void rollover() throws FileNotFoundException {
        // Close must come first, so that done moves the finished file before a new one is opened.
        // The deadline is reset last, so the interval is counted from the new file.
        close();
        create();
        next();
    }

    private void next() {
        next = System.currentTimeMillis() + rollover;
    }

    private static long rolloverInterval(String interval) {
        return interval(interval);
    }

    private static long interval(String interval) {
        long period;
        // The last character is the unit and the rest is a decimal count. An empty string fails
        // here with an index exception, and an unknown unit fails below.
        int units = interval.charAt(interval.length() - 1);
        switch (units) {
            case 's':
                period = ONE_SECOND;
                break;
            case 'm':
                period = ONE_MINUTE;
                break;
            case 'h':
                period = ONE_HOUR;
                break;
            case 'd':
                period = ONE_DAY;
                break;
            case 'w':
                period = ONE_DAY * 7L;
                break;
            default:
                throw new IllegalArgumentException("Invalid interval: " + units);
        }
        
        // "2w" gives 2 × 604,800,000 = 1,209,600,000 ms. Non-digit text throws
        // NumberFormatException.
        int value = Integer.valueOf(interval.substring(0, interval.length() - 1));
        return value * period;        
    }        
}
