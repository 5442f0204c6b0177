package com.tt.xs.miniapphost;

import android.app.Application;

/**
 * The host's hook into the runtime's start: whether the runtime runs in debug mode, and the
 * host's own start work in each process.
 */
public interface IAppbrandInitializer {
    boolean isDebug();

    void init(Application application, String processName, boolean isMainProcess);
}
