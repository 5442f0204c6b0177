package com.ss.android.ugc.aweme.thread;

import org.json.JSONObject;

/**
 * Hears of tasks, pools, threads and queues of the executors ThreadPools2 makes; each kind of
 * report is sent only while its check says it is enabled.
 */
public interface ThreadMonitor {
    void reportTask(JSONObject jsonObject);

    void reportPool(JSONObject jsonObject);

    void reportThread(JSONObject jsonObject);

    void reportQueue(JSONObject jsonObject);

    boolean isTaskMonitorEnabled();

    boolean isPoolMonitorEnabled();

    boolean isThreadMonitorEnabled();

    boolean isQueueMonitorEnabled();
}
