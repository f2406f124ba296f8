/*
 * Holds the settings for the SES processor: the DNS lookup timeout, the size of each host name
 * cache, and a key-to-value dictionary loaded from a properties file. Function reads the timeout
 * and cache size when it is built and reads the dictionary on each ValueForKey evaluation.
 */
package com.lanretro.collector.sesprocessor;

import com.lanretro.collector.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;

public class SESProcessorProperties {

    private final Logger log;
    private final Properties dictionary = new Properties();
    /**
     * Default of five seconds, in milliseconds.
     */
    private long hostResolveTimeout = 5000L;
    /**
     * Default number of entries per cache.
     */
    private int hostNameCacheSize = 1000;

    public SESProcessorProperties(Logger log) {
        this.log = log;
    }
    
    /**
     * Zero is accepted, and only negative values are refused.
     */
    public void setHostResolveTimeout(long hostResolveTimeout) throws Exception {
        if (hostResolveTimeout < 0L) {
            throw new Exception("\"hostResolveTimeout\" parameter should be great the zero.");
        }
        this.hostResolveTimeout = hostResolveTimeout;
    }
    
    /**
     * Null or blank text leaves the current value in place, and text that is not a number becomes
     * a plain Exception.
     */
    public void setHostResolveTimeout(String hostResolveTimeoutStr) throws Exception {
        if (hostResolveTimeoutStr != null) {
            hostResolveTimeoutStr = hostResolveTimeoutStr.trim();
            if (hostResolveTimeoutStr.length() > 0) {
                try {
                    hostResolveTimeout = Long.parseLong(hostResolveTimeoutStr);
                    if (hostResolveTimeout < 0L) {
                        throw new Exception("\"hostResolveTimeout\" parameter should be great the zero.");
                    }
                } catch(NumberFormatException ex) {
                    throw new Exception("Invalid value of \"hostResolveTimeout\" parameter value.");
                }
            }
        }
    }
    
    public long getHostResolveTimeout() {
        return hostResolveTimeout;
    }
    
    public int getHostNameCacheSize() {
        return hostNameCacheSize;
    }
    
    /**
     * Same rules as the text timeout setter: null or blank is ignored, zero is allowed, and
     * negative or non-numeric text throws.
     */
    public void setHostNameCacheSize(String hostNameCacheSize) throws Exception {
        if (hostNameCacheSize != null) {
            hostNameCacheSize = hostNameCacheSize.trim();
            if (hostNameCacheSize.length() > 0) {
                try {
                    this.hostNameCacheSize = Integer.parseInt(hostNameCacheSize);
                    if (this.hostNameCacheSize < 0) {
                        throw new Exception("\"hostNameCacheSize\" parameter should be great the zero.");
                    }
                } catch(NumberFormatException ex) {
                    throw new Exception("Invalid value of \"hostNameCacheSize\" parameter value.");
                }
            }
        }
    }

    /**
     * Properties.load adds to what is already there, so several calls merge files and later keys
     * win. A read failure is only logged, leaving the dictionary as it was, and the stream is
     * closed in every case.
     */
    public void loadDictionary(File dict) {
        InputStream is = null;
        try {
            is = new BufferedInputStream(new FileInputStream(dict));
            dictionary.load(is);
        } catch(Exception e) {
            log.warn("Cannot load dictionary file. " + e);
        } finally {
            Utils.close(is);
        }
    }
    
    /**
     * Returns the live Properties object that ValueForKey lookups read.
     */
    public Properties getDictionary() {
        return dictionary;
    }
}
