// Stand-in for the module framework's queue sink (com.lanretro.lib, not available): what a module writes to.
package com.lanretro.lib.queue;

public interface Sink<T> {
    void put(T item) throws InterruptedException;
}
