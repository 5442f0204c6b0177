/*
 * Runs media edit requests through one shared editor instance, which passes run, isTaskRunning and
 * getTaskCount on to a MediaTaskExecutorImpl delegate. Before running anything, run asks the
 * delegate how many tasks it has. At three or more, it reports -1002 through the callback and
 * returns -1002 without starting the task.
 */
package com.tt.xs.miniapp.media;

import com.tt.xs.miniapp.media.api.EditRequest;
import com.tt.xs.miniapp.media.api.ErrorCallback;
import com.tt.xs.miniapp.media.api.MediaTaskExecutor;
import com.tt.xs.miniapp.media.impl.MediaTaskExecutorImpl;

/**
 * 媒体文件剪辑
 */
public final class MediaEditor implements MediaTaskExecutor {
    private MediaTaskExecutor delegate = new MediaTaskExecutorImpl();

    private MediaEditor() {
    }

    public static final class InstanceHolder {
        /**
         * Built when InstanceHolder is first loaded, which is the only place the private
         * constructor is called.
         */
        public static MediaEditor instance = new MediaEditor();
    }

    @Override
    public int run(EditRequest request, ErrorCallback callback) {
        int taskCount = getTaskCount();
        if (taskCount >= 3) {
            //请勿并发执行，等待后重试！
            callback.onError(-1002, "MediaEditor working busy, cur taskNum = " + taskCount + ", maxTaskNum = 3");
            return -1002;
        }
        if (delegate != null) {
            return delegate.run(request, callback);
        }
        // Reached only when delegate is null; unlike the busy case, the callback is not told about
        // this -1000 result.
        return -1000;
    }

    @Override
    public boolean isTaskRunning(int taskId) {
        if (delegate != null) {
            return delegate.isTaskRunning(taskId);
        }
        return false;
    }

    @Override
    public int getTaskCount() {
        if (delegate != null) {
            return delegate.getTaskCount();
        }
        return 0;
    }
}
