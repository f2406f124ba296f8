// Stand-in for the module framework's transformer module (com.lanretro.lib, not available): a consumer module
// that hands its results on to a sink.
package com.lanretro.lib.app;

import com.lanretro.lib.msg.Settings;
import com.lanretro.lib.queue.Sink;
import com.lanretro.lib.queue.Source;

public abstract class TransformerModule<I, O> extends ConsumerModule<I> {
    private final Sink<O> sink;

    protected TransformerModule(Settings config, Source<I> source, Sink<O> sink) {
        super(config, source);
        this.sink = sink;
    }

    protected void put(O item) throws InterruptedException {
        sink.put(item);
    }
}
