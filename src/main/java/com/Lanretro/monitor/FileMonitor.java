package com.lanretro.monitor;

import com.lanretro.lib.util.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * background thread responsible to mange a folder for retention time, disk quota and free space availability
 * as configured by the application.
 */
public class FileMonitor extends Thread {
	private static final Logger logger = LoggerFactory.getLogger(FileMonitor.class);

	/**
	 * 1kb
	 */
	static final int  KB = 1024;
	/**
	 * 1 Mega-byte
	 */
    static final long MB = 1024 * 1024;
    /**
     * 1 Giga-byte
     */
    static final long GB = 1024 * 1024 * 1024;
    
    /**
     * 1 second in msec
     */
    static final int ONE_SECOND = 1000;
    
    /**
     * 1 minute in msec
     */
    static final int ONE_MINUTE = 60 * ONE_SECOND;
    
    /**
     * 1 hour in msec
     */
    static final int ONE_HOUR = 60 * ONE_MINUTE;
    
    /**
     * 1 day in msec
     */
    static final long ONE_DAY = 24 * ONE_HOUR;
    
    /**
     * sleep interval in msec
     */
    private static final long BACKGRD_THREAD_SLEEP  = ONE_MINUTE;
    
    /**
     * minimum retention time in msec
     */
    private static final long MIN_RETENTION_TIME = 2 * ONE_HOUR;
    	
	/**
	 * absolute path of the managed folder
	 */
	private final File      base_dir;

	/**
	 * maximum disk usage to allow in bytes
	 */
	private long diskUsage = 0L;

	/**
	 * maximum disk usage to allow (in %)
	 */
	private int  diskUsageQuota  = 0;
	
	/**
	 * minimum required disk space in bytes
	 */
	private long freeDiskSpace   = 0L;
	
	/**
	 * minimum required disk space to allow (in %)
	 */
	private int  freeDiskSpaceQuota  = 0;
	
	/**
	 * log retention duration in msec
	 */
	private long retention = 0L;

	/**
	 * constructor of the <tt>FileMonitor</tt> thread - check for existence of folder or try to create it
	 * 
	 * @param folder folder name to mange
	 * @throws IOException if it is not possible to create or use managed folder
	 */
	public FileMonitor(String folder) throws IOException {
	    if (logger.isInfoEnabled()) {
	        logger.info("monitor folder: {}", folder);
	    }
		base_dir = new File(folder).getCanonicalFile();
		String path = base_dir.getPath();
		if (!base_dir.exists()) {
		    if (!base_dir.mkdirs()) { // unable to create folder
		        IOException ex = new IOException("unable to create: " + path);
		        logger.error("unable to create folder: {}", path);
		        throw ex;
		    }
		    logger.warn("created new folder: {}", path);
		}
		else if (!base_dir.isDirectory()) {
		    logger.error("invalid folder name: {}", folder);
		    throw new IOException(folder + " is not a folder"); // folder exists, but it is not a folder
		}
		
		if (logger.isInfoEnabled()) {
		    logger.info("using: " + path);
		}
	}

	/**
	 * log retention time (in days)
	 */
	public final void setFileRetention(int days) {
	    // days is widened to long before multiplying since ONE_DAY is long, so large values do not
	    // overflow int.
	    retention = days * ONE_DAY;
	}
	
	/**
	 * allow maxSize disk usage by folder content
	 * @param maxSize maximum number of MB to allow
	 */
	public final void setMaxDiskUsage(int maxSize) {
	    // MB is long, so maxSize * MB is computed in long; 10 gives 10,485,760 bytes.
	    diskUsage = maxSize * MB;
	}

    /**
     * maximum disk quota
     * @param quota maximum disk quota (in %) to allow
     */
    public final void setMaxDiskQuota(int quota) {
        if (quota < 0 || quota > 100) {
            IllegalArgumentException ex = new IllegalArgumentException("Invalid max disk space quota: " + quota);
            logger.error(ex.getMessage());
            throw ex;
        }
        diskUsageQuota = quota;
    }

	/**
	 * minimum required free space
	 * @param size minimum required free disk space (in MB) to allow
	 */
	public void setFreeSpaceSize(int size) {
	    freeDiskSpace = size * MB;
	}

	/**
	 * minimum required free space quota
	 * @param quota minimum required free space (in %) to allow
	 */
	public void setFreeSpaceQuota(int quota) {
        if (quota < 0 || quota > 100) {
            IllegalArgumentException ex = new IllegalArgumentException("Invalid free disk space quota: " + quota);
            logger.error(ex.getMessage());
            throw ex;
        }
        freeDiskSpaceQuota = quota;
	}
	
	/**
	 * get folder name of this monitor.
	 * 
	 * @return name of monitored folder
	 */
	@Override
	public final String toString() {
	    return base_dir.getName();
	}
	
    /**
     * get absolute path of managed folder
     * 
     * @return full path of managed folder
     */
	public final String getPath() {
	    return base_dir.getPath();
	}
	
	/**
	 * get a <tt>File</tt> object of the managed folder
	 * 
	 * @return File object of managed folder
	 */
	public final File getHome() {
	    return base_dir;
	}
	
	/**
	 * periodically clean up the managed folder until interrupted
	 */
    @Override
    public void run() {
        /*
         * determine disk quota in bytes and approve for current disk usage of this folder
         */
        logger.warn("monitor folder: " + base_dir.getPath());
        
        long size = base_dir.getTotalSpace();   // in bytes
        long avail = base_dir.getUsableSpace(); // in bytes

        // A percentage quota, when 1 to 99, overrides the MB size set with setMaxDiskUsage; 0 or
        // 100 keeps the MB value.
        if (diskUsageQuota > 0 && diskUsageQuota < 100) { // see specified usage quota
            // Divides before multiplying to avoid overflow; 500 GB total and 20% gives 100 GB.
            diskUsage = (size / 100L) * diskUsageQuota;
        }
        
        if (freeDiskSpaceQuota > 0 && freeDiskSpaceQuota < 100) { // see specified free space quota
            freeDiskSpace = (size / 100L) * freeDiskSpaceQuota;
        }
        
        if (logger.isInfoEnabled()) {
            logger.info(String.format("total space=%,dMB, available=%,dMB", size / MB, avail / MB));
            logger.info(String.format("maxDiskUsage=%,dMB, freeDiskSpace=%,dMB", diskUsage / MB, freeDiskSpace / MB));
        }

        List<File> files = new ArrayList<File>(100);
        
        try {
            // Waits for the folder to reappear if it was removed after construction.
            while (!base_dir.exists()) {
                sleep(BACKGRD_THREAD_SLEEP); // sleep a minute before continuing
            }
            while (!isInterrupted()) {
                // Sleeps first, so the first cleanup happens one minute after start; an interrupt
                // during sleep ends the thread.
                sleep(BACKGRD_THREAD_SLEEP);
                
                files.clear();
                scan(base_dir, files);              
                
                long time = System.currentTimeMillis();

                if (retention > 0) {
                    // Deleted files are set to null in the list, so later steps skip them.
                    deleteFiles(files, time - retention);
                }
                
                long reqFreeSpace = checkFreeDiskSpace(files);        
                if (reqFreeSpace > 0) {
                    // Files newer than two hours are never removed for space, so the target may
                    // not be reached.
                    freeDiskSpace(files, reqFreeSpace, time - MIN_RETENTION_TIME);
                }
                
                // Folders touched in the last two hours are kept, so a freshly created day folder
                // is not removed before it gets files.
                deleteEmptyFolders(time - MIN_RETENTION_TIME);
            }
        }
        catch (InterruptedException ie) {
            // ignore - thread exits
        }
        logger.warn("file monitor just died: " + base_dir.getPath());
    }
    
    /**
     * Returns the larger of the free-space shortfall and the usage overflow; 0 means no deletion
     * is needed.
     */
    private final long checkFreeDiskSpace(List<File> files) {
        long need = 0;
        long freeSpace = base_dir.getUsableSpace(); // free space available on file system
        if (logger.isDebugEnabled()) {
            logger.debug(String.format("free space=%,d", freeSpace));
        }
        if (freeSpace < freeDiskSpace) {
            logger.warn(String.format("free space is low: %,d", freeSpace));
            need = freeDiskSpace - freeSpace;
        }
        
        if (diskUsage > 0) {
            long used = getDiskUsage(files);
            if (used >= diskUsage) {
                logger.warn(String.format("disk usage exceeded: %,d", diskUsage));
                long tmp = used - diskUsage;
                if (tmp > need) {
                    need = tmp;
                }
            }
        }
        return need; 
    }
    
	private final void scan(File dir, List<File> files) {
	    File[] children = dir.listFiles();
	    if (children != null) {
	        for (File file : children) {
	            if (file.isDirectory()) {
	                scan(file, files);
	            }
	            else {
	                files.add(file);
	            }
	        }
	    }
	}

	private void deleteFiles(List<File> files, long time) {
	    if (logger.isInfoEnabled()) {
	        logger.info("delete files older than " + TimeUtils.toIso8601String(time));
	    }
	    
	    int deleted = 0;
	    for (int i = 0; i < files.size(); i++) {
	        File file = files.get(i);
	        // Only files writable by this process and older than the cut-off are removed; entries
	        // left non-null stay eligible for space freeing.
	        if (file.isFile() && file.exists() && file.canWrite() && file.lastModified() < time) {
	            if (logger.isInfoEnabled()) {
	                logger.info("deleting old file: " + file.getPath());
	            }
	            if (file.delete()) {
	                files.set(i, null);
	                ++deleted;
	            }
	            else {
	                logger.warn("unable to delete: " + file.getPath());
	            }
	        }
	    }

        if (logger.isInfoEnabled()) {
            logger.info(String.format("deleted %,d old files", deleted));
        }	    
	}
	
	private final void deleteEmptyFolders(long time) {
	    logger.info("delete empty folders");
	    File[] children = base_dir.listFiles();
	    if (children != null) {
	        for (File file : children) {
	            if (file.isDirectory()) {
	                deleteFolders(file, time);
	            }
	        }
	    }
	}
	
	private final void deleteFolders(File dir, long time) {
        File[] children = dir.listFiles();
        // A folder with children is never deleted here, even if its subfolders become empty in
        // this pass; they go on a later pass.
        if (children != null && children.length > 0) {
            for (File file : children) {
                if (file.isDirectory()) {
                    deleteFolders(file, time);
                }
            }
        }
	    else if (dir.lastModified() < time) {
	        if (logger.isInfoEnabled()) {
	            logger.info("deleting empty folder: " + dir.getPath());
	        }
	        if (!dir.delete()) {
	            logger.warn("unable to delete folder: " + dir.getPath());
	        }
	    }
	}

	/**
	 * deletes files taking into consideration retention time
	 * 
	 * @param files list of files to scan
	 * @param bytes number of bytes to free up
	 * @param time files older than time (System.currentTimeMillis) will be deleted
	 * @return number of bytes actually freed up 
	 */
	private final long freeDiskSpace(List<File> files, long bytes, long time) {
	    if (logger.isInfoEnabled()) {
	        logger.info(String.format("trying to free %,d bytes", bytes));
	    }
        
        /*
         * collect files older than time, sorted oldest first
         */
        long freed = 0;
        int size = files.size();
        if (size > 0) {
            File[] array = new File[size];
            int index = 0;
            for (File file : files) {
                // Skips entries already deleted by the retention step.
                if (file != null && file.lastModified() < time) {
                    array[index++] = file;
                }
            }
            if (index > 0) {
                // Oldest first, so the least recent files are removed until enough bytes are
                // freed.
                Arrays.sort(array, 0, index, (f1, f2) -> { 
                    long t1 = f1.lastModified();
                    long t2 = f2.lastModified();
                    if (t1 > t2) {
                        return 1;
                    }
                    if (t1 < t2) {
                        return -1;
                    }
                    return 0;
                });
            }

            /*
             * release free space based specified conditions
             */
            for (int i = 0; i < index; i++) {
                File file = array[i];
                // Length is read before delete, as a deleted file reports 0.
                long len = file.length();
                if (logger.isInfoEnabled()) {
                    logger.info("deleting " + file.getPath());
                }
                if (file.delete()) {
                    freed += len;
                    if (freed >= bytes) {
                        break;
                    }
                }
                else {
                    logger.warn("unable to delete: " + file.getPath());
                }
            }
        }
        return freed;
	}
	
	private final long getDiskUsage(List<File> files) {
	    long byteSize = 0;
	    for (File file : files) {
	        // Null entries are files removed earlier in this pass.
	        if (file != null && file.isFile() && file.exists()) {
	            byteSize += file.length();
	        }
	    }
	    return byteSize;
	}
}
