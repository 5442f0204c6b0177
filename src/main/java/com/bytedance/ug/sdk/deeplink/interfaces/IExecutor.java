/*
 * Supplies a default Executor that drops null tasks and hands every other Runnable to the shared
 * ExecutorHolder.EXECUTOR to run asynchronously.
 */
package com.bytedance.ug.sdk.deeplink.interfaces;

import com.bytedance.ug.sdk.deeplink.thread.ExecutorHolder;

import java.util.concurrent.Executor;

public interface IExecutor extends Executor {

    public IExecutor DEFAULT = new IExecutor() {
        @Override
        public void execute(Runnable runnable) {
            if (runnable == null)
                return;
            if (runnable == null)
                return;

            ExecutorHolder.EXECUTOR.submit(runnable);
        }
    };
}
