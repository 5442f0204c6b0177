package com.tt.xs.miniapphost.thread.sync;

/**
 * Work that yields one value for an Observable.
 */
public interface Function<T> {
    T fun();
}
