/*
 * Contract for starting edit tasks and querying their running state and count.
 */
package com.tt.xs.miniapp.media.api;

public interface MediaTaskExecutor {
    int run(EditRequest request, ErrorCallback callback);
    boolean isTaskRunning(int taskId);
    int getTaskCount();
}
