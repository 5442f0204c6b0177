/*
 * Holds the timing, thread name and captured stack of one event, and renders that stack in Java
 * trace style, one frame per line.
 */
package com.bytedance.apm.battery.locinfo;

/**
 * 疑似定位信息基类
 */
public abstract class BaseLocInfo {
    public long startTime;
    public long endTime;
    public String threadName;
    public StackTraceElement[] stackTrace;

    /**
     * stackTrace must be set before this is called; with nine or fewer frames the result is an
     * empty string.
     */
    String stackToString() {
        StringBuilder builder = new StringBuilder();
        // the first 9 frames are skipped
        for (int i = 9; i < stackTrace.length; ++i) {
            builder.append("\tat ")
                    .append(stackTrace[i].toString())
                    .append("\n");
        }
        return builder.toString();
    }
}
