/*
 * Stand-in for the Gecko offline-resource SDK: the executor its file work runs on, the app's
 * background pool (common utility executors).
 */
package com.bytedance.geckox.utils;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    private TaskExecutors() {
    }

    public static Executor getExecutor() {
        return com.bytedance.common.utility.b.a.Sz;
    }
}
