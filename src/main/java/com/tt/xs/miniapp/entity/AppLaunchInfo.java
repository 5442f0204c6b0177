/*
 * Mutable record of one mini app launch: its identity and version, timestamps, scene and referrer,
 * and per-run counters and resource readings, held in public fields with no behaviour of its own.
 */
package com.tt.xs.miniapp.entity;

public final class AppLaunchInfo {

    public String appID;
    public String versionName;

    public long startTime;

    public long resumeTime;

    @Deprecated
    public long lastActiveTime;

    @Deprecated
    public long pauseTime;

    @Deprecated
    public long stopTime;
    public long endTime;

    public long totalDuration;

    /**
     * Starts at -1 instead of the int default 0, so a mode that was never assigned can be told
     * apart from mode 0.
     */
    public int launchMode = -1;

    public boolean isGame;

    public int sceneCode;

    public String referrerInfo;
    public boolean isBackground;

    /**
     * These counters start at zero; nothing in this class changes them.
     */
    public int netRequestCount;
    public int loadStartCount;
    public int loadEndCount;
    public int errorCount;
    public int taskCount;
    public int renderCount;
    public int pageCount;
    public int cacheHitCount;
    public int cacheMissCount;
    public int frameCount;
    public int jankCount;
    public int fps;
    public float cpuUsage;
    public long diskUsage;
    public float batteryLevel;
    public long payloadSize;

    @Deprecated
    public int memoryLevel;
}
