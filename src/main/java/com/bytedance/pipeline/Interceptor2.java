/*
 * Base of every pipeline step. init stores a non-advancing wrapper of the chain, the parent, the
 * input and the error handler, assigns an id, then passes the config args to configure; process
 * does the step's work.
 */
package com.bytedance.pipeline;

import com.bytedance.pipeline.listener.GeckoLoadingInfo;

import java.util.concurrent.atomic.AtomicLong;

public abstract class Interceptor2<IN, OUT> {
    private static AtomicLong nextId = new AtomicLong();
    Interceptor2 parent;
    IN input;
    OUT output;
    GeckoLoadingInfo errorHandler;
    Chain chain;
    private long id;

    public abstract Object process(Chain<OUT> chain, IN in) throws Throwable;


    public void configure(Object... args) {

    }

    final void init(Chain chain, Interceptor2 parent, IN in, GeckoLoadingInfo errorHandler, Object[] args) {
        this.chain = new ChainWrapper<> (chain);
        this.parent = parent;
        this.input = in;
        this.errorHandler = errorHandler;
        if (this.parent != null) {
            // A child step inherits its parent's id, so every step of one nested run reports the
            // same id.
            this.id = this.parent.id;
        } else {
            this.id = nextId.getAndIncrement();
            // getAndIncrement wraps to Long.MIN_VALUE after Long.MAX_VALUE, so a negative value
            // means the counter is exhausted.
            if (this.id < 0) {
                throw new RuntimeException("Pipeline ID use up!");
            }
        }
        configure(args);
    }

    public long getId() {
        return id;
    }

    protected final void handleError(Throwable throwable) {
        if (errorHandler == null) {
            return;
        }
        errorHandler.onError(chain, this, throwable);
    }
}
