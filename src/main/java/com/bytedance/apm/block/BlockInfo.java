/*
 * Mutable record of one block event: when it started and ended, CPU time at both ends, start and
 * end stacks, and JSON detail objects. reinit and reset recycle one instance for a new event, and
 * copy takes a snapshot of it.
 */
package com.bytedance.apm.block;

import org.json.JSONObject;

final class BlockInfo {

    /**
     * Volatile, so a write on one thread is seen by reads on other threads.
     */
    volatile boolean stopped;
    boolean flagged;

    boolean isValid = true;
    long eventTime = -1;
    long endTime = -1;

    long currentTime;
    long startCpuTime;
    long endCpuTime;

    String msg;
    boolean finished;
    String uuid;
    String trace;
    StackTraceElement[] startStack;
    StackTraceElement[] endStack;
    String stackKey;

    JSONObject startInfo;
    JSONObject endInfo;
    JSONObject cpuInfo;
    JSONObject extraInfo;

    BlockInfo(long eventTime, String msg) {
        this.eventTime = eventTime;
        this.msg = msg;
    }

    /**
     * Shallow copy: the stack arrays and JSONObjects are shared with the source, and stopped is
     * not carried over, so the copy starts with it false.
     */
    BlockInfo copy() {
        BlockInfo newInfo = new BlockInfo(eventTime, msg);
        newInfo.endTime = endTime;
        newInfo.isValid = isValid;
        newInfo.currentTime = currentTime;
        newInfo.finished = finished;
        newInfo.startCpuTime = startCpuTime;
        newInfo.endCpuTime = endCpuTime;
        newInfo.startStack = startStack;
        newInfo.endStack = endStack;
        newInfo.trace = trace;
        newInfo.uuid = uuid;
        newInfo.stackKey = stackKey;
        newInfo.startInfo = startInfo;
        newInfo.endInfo = endInfo;
        newInfo.cpuInfo = cpuInfo;
        newInfo.extraInfo = extraInfo;
        newInfo.flagged = flagged;
        return newInfo;
    }

    /**
     * Sets a new event time and message, returns endTime to -1 and marks the record invalid,
     * leaving every other field as it was.
     */
    void reinit(long eventTime, String msg) {
        this.eventTime = eventTime;
        this.msg = msg;
        this.endTime = -1;
        this.isValid = false;
    }

    /**
     * Clears all per-event data and sets isValid back to true; eventTime, msg and endTime are left
     * untouched.
     */
    void reset() {
        isValid = true;
        currentTime = 0L;
        finished = false;
        stopped = false;
        flagged = false;
        startCpuTime = 0;
        endCpuTime = 0;
        startStack = null;
        endStack = null;
        trace = null;
        uuid = null;
        stackKey = null;
        startInfo = null;
        endInfo = null;
        cpuInfo = null;
        extraInfo = null;
    }
}
