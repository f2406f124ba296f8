package com.lanretro.monitor;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * this class provides files in a folder based on the day in time the file was requested.
 * The folder naming convention used is:
 * <pre>
 *  BASE_DIR/yyyy+SEP+mm+SEP+dd
 * </pre>
 */
public class FileArchive {
    private static final Logger logger = LoggerFactory.getLogger(FileArchive.class);

    /**
     * absolute path of the managed base directory
     */
    private final File base_dir;

    /**
     * currently selected work directory
     */
    private File current_dir;
    
    private final Calendar calendar = new GregorianCalendar();
    private int dayOfYear = -1;
    
    public FileArchive(File dir) {
        base_dir = dir;
    }

    /**
     * return a <tt>File</tt> object to a new file in the work directory of this archive.
     * During this process, subfolders may be created for new date and new filenames are checked for collisions.
     * 
     * @param basename the base name to create the file from
     * @param ext the extension suffix or <tt>null</tt> meaning also <tt>null</tt> will be used in actual filename
     * @return	<tt>File</tt> object pointing to a non-existing file in the current work directory
     */
    public File createFile(String basename, String ext) {
        // Spins until a millisecond passes with no existing file of that name, as the name depends
        // only on the current time.
        File dir = getFolder(System.currentTimeMillis());
        for (;;) {
            File file = new File(dir, createFileName(basename, ext));
            if (!file.exists()) {
                return file;
            }
        }
    }

    private String createFileName(String basename, String ext) {
        // A null ext is appended literally, giving a name ending in ".null".
        String name = System.currentTimeMillis() + "." + ext;
        return (basename == null) ? name : basename + '-' + name;
    }

    private File getFolder(long time) {
        calendar.setTimeInMillis(time);
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        // Builds the folder path only when the day of year changes; a one-year-apart same day
        // reuses the cached path.
        while (dayOfYear != today) {
            dayOfYear = today;
            
            String home = base_dir.getPath();
            StringBuilder buf = new StringBuilder(home.length() + 16);
            buf.append(home);
            buf.append(File.separatorChar);
            buf.append(calendar.get(Calendar.YEAR));
            buf.append(File.separatorChar);
            sprintf0d(buf, calendar.get(Calendar.MONTH) + 1, 2);
            buf.append(File.separatorChar);
            sprintf0d(buf, calendar.get(Calendar.DAY_OF_MONTH), 2);
            current_dir = new File(buf.toString());
        }
        // Checked on every call so a deleted folder is recreated; a failed mkdirs is only logged
        // and the path still returned.
        if (!current_dir.exists() && !current_dir.mkdirs()) {
            logger.error("cannot create folder: {}", current_dir.getPath());
        }
        return current_dir;
    }
    
    /**
     * get work folder of current date
     */
    public File getWorkFolder() {
        return getFolder(System.currentTimeMillis());
    }

    /**
     * Pads with leading zeros to the given width, so 7 with width 2 gives "07"; longer numbers are
     * not cut.
     */
    private static final StringBuilder sprintf0d(StringBuilder sb, int num, int width) {
        String s = Integer.toString(num);
        int len = width - s.length();
        for (int i = 0; i < len; i++) {
            sb.append('0');
        }
        sb.append(s);        
        return sb;
    }
}
