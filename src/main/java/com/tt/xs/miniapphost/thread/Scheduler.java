package com.tt.xs.miniapphost.thread;

/**
 * Runs work on its thread or pool.
 */
public interface Scheduler {
    void execute(Runnable runnable);
}
