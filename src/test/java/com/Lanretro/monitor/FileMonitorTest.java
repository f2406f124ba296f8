package com.lanretro.monitor;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A pass of the file monitor over a folder, and the dated files of the archive.
 */
class FileMonitorTest {

    @TempDir
    Path dir;

    /**
     * Makes a file of the given size and age; the size needs no data written.
     */
    private File file(String name, long size, long hoursOld) throws Exception {
        File file = dir.resolve(name).toFile();
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(size);
        }
        // setLastModified reports failure by returning false, so a file whose age could not be set
        // fails here rather than later.
        assertTrue(file.setLastModified(System.currentTimeMillis() - hoursOld * FileMonitor.ONE_HOUR));
        return file;
    }

    @Test
    void aPassDeletesFilesPastTheRetentionAndTheOldestOverTheQuota() throws Exception {
        // Nested in dated folders to show the pass reaches subfolders; only this file is past the
        // retention of 2.
        File expired = file("2020/01/01/expired.json", 10, 49);
        File oldest = file("a.json", 400 * FileMonitor.KB, 40);
        File older = file("b.json", 400 * FileMonitor.KB, 30);
        File old = file("c/c.json", 400 * FileMonitor.KB, 20);
        File recent = file("d.json", 400 * FileMonitor.KB, 1);

        FileMonitor monitor = new FileMonitor(dir.toString());
        monitor.setFileRetention(2);
        // The four 400 KB files are over the quota of 1, which leaves room for two of them but not
        // three, so the two oldest go.
        monitor.setMaxDiskUsage(1);
        monitor.start();
        // The monitor's first pass comes one minute after its start.
        for (int i = 0; i < 1400 && older.exists(); i++) {
            Thread.sleep(50);
        }
        monitor.interrupt();
        monitor.join();

        assertFalse(expired.exists());
        assertFalse(oldest.exists());
        assertFalse(older.exists());
        assertTrue(old.exists());
        assertTrue(recent.exists());
    }

    @Test
    void quotaPercentagesOutside0To100AreRefused() throws Exception {
        FileMonitor monitor = new FileMonitor(dir.toString());
        // 101 and -1 are just outside 0 to 100.
        assertThrows(IllegalArgumentException.class, () -> monitor.setMaxDiskQuota(101));
        assertThrows(IllegalArgumentException.class, () -> monitor.setFreeSpaceQuota(-1));
    }

    @Test
    void archiveCreatesANewFileInTodaysFolder() {
        File file = new FileArchive(dir.toFile()).createFile("events", "json");
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        assertEquals(dir.resolve(today).toFile(), file.getParentFile());
        assertTrue(file.getParentFile().isDirectory());
        // Only the folder is created; the file itself is not.
        assertFalse(file.exists());
        assertTrue(file.getName().matches("events-\\d+\\.json"));
    }
}
