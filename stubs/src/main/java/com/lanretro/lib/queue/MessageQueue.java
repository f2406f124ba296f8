// Stand-in for the module framework's queues (com.lanretro.lib, not available): joins one module's sink to the
// next module's source; close() is the terminate that ends the reading module's run loop.
package com.lanretro.lib.queue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class MessageQueue<T> implements Source<T>, Sink<T> {
    private static final Object END = new Object();
    private final BlockingQueue<Object> items = new LinkedBlockingQueue<>();
    private volatile boolean ended;

    @Override
    public void put(T item) throws InterruptedException {
        items.put(item);
    }

    /** Ends the queue after the items already put. */
    public void close() {
        items.add(END);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T poll(int seconds) throws InterruptedException {
        Object item = (seconds > 0) ? items.poll(seconds, TimeUnit.SECONDS) : items.take();
        if (item == END) {
            ended = true;
            items.add(END);
            return null;
        }
        return (T) item;
    }

    @Override
    public boolean ended() {
        return ended;
    }
}
