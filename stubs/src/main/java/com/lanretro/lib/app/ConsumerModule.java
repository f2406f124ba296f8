// Stand-in for the module framework's consumer module (com.lanretro.lib, not available): the run loop that
// feeds a module from its source.
package com.lanretro.lib.app;

import com.lanretro.lib.msg.Settings;
import com.lanretro.lib.queue.Source;
import com.lanretro.lib.util.Exceptions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ConsumerModule<T> implements Runnable {
    private static final Logger logger = LoggerFactory.getLogger(ConsumerModule.class);

    /** The module's name: setting "name", else the class name. */
    protected final String name;
    private final Source<T> source;

    protected ConsumerModule(Settings config, Source<T> source) {
        this.source = source;
        name = config.getString("name", getClass().getSimpleName());
    }

    public void init() throws Exception {
    }

    /** Called once when the run loop ends. */
    public void terminated() {
    }

    protected abstract void consume(T item) throws InterruptedException;

    /** Seconds to wait for an item before idle() is called; 0 or less waits without limit. */
    protected int timeout() {
        return 0;
    }

    protected void idle() {
    }

    /**
     * Hands each item of the source to consume, calls idle when none came within timeout(), and
     * ends when the source ends or the thread is interrupted. init() must have been called.
     */
    @Override
    public void run() {
        try {
            for (;;) {
                T item = source.poll(timeout());
                if (item != null) {
                    consume(item);
                } else if (source.ended()) {
                    break;
                } else {
                    idle();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            logger.error("{} stopped: {}", name, Exceptions.details(e));
        } finally {
            terminated();
        }
    }
}
