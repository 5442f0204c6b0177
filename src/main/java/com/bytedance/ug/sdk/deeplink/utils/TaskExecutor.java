package com.bytedance.ug.sdk.deeplink.utils;

import com.bytedance.ug.sdk.deeplink.DeepLinkManager2;
import com.bytedance.ug.sdk.deeplink.interfaces.IExecutor;

/** Runs the SDK's work on the host's IExecutor, or on the SDK's own thread. */
public final class TaskExecutor {
    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        IExecutor executor = DeepLinkManager2.getService(IExecutor.class);
        (executor != null ? executor : IExecutor.DEFAULT).execute(task);
    }
}
