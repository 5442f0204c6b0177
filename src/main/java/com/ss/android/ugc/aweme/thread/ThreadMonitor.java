package com.ss.android.ugc.aweme.thread;

import org.json.JSONObject;

/** Where the thread pools' reports go, and which of them are wanted. */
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
