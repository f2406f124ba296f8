// Stand-in for the module framework's queue source (com.lanretro.lib, not available): what a module reads from.
package com.lanretro.lib.queue;

public interface Source<T> {
    /**
     * The next item, waiting up to the given seconds (without limit when seconds is 0 or less);
     * null when the time passes first, or when the source has ended.
     */
    T poll(int seconds) throws InterruptedException;

    /** True once the source has been closed and all its items have been read. */
    boolean ended();
}
