package com.tt.xs.miniapphost.thread;

/**
 * A unit of work handed to a Scheduler or an Observable.
 */
public interface Action {
    void act();
}
