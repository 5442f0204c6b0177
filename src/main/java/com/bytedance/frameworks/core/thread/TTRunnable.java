package com.bytedance.frameworks.core.thread;

/**
 * A task for TTExecutor; its unique code names it while it is stored.
 */
public abstract class TTRunnable implements Runnable {
    private final String uniqueCode;

    protected TTRunnable(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }
}
