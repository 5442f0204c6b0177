/*
 * Holds ResultableSubscriber, a callback pair taking a typed result or a Throwable.
 */
package com.tt.xs.miniapphost.thread.sync;

/**
 * Receivers of an Observable's outcome.
 */
public final class Subscriber {
    public interface ResultableSubscriber<T> {
        void onSuccess(T result);

        void onError(Throwable error);
    }

    private Subscriber() {
    }
}
