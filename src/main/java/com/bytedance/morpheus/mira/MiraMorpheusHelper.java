/*
 * Process-wide switches for logging and download speed limiting, plus the two download scheduling
 * modes.
 */
package com.bytedance.morpheus.mira;

public final class MiraMorpheusHelper {

    public static boolean enableLogging = false;
    /**
     * Passed into each plugin download task when the task is built.
     */
    public static boolean openLimitSpeed = false;

    public enum DownloadType {
        QUEUE, CONCURRENCE
    }


}
