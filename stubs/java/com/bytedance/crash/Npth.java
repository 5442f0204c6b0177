/*
 * Stand-in for the crash SDK's core (Npth): the application context, the app's params provider,
 * the upload settings, and this launch's track id. m_2 is the SDK's public entry that fills it.
 */
package com.bytedance.crash;

import android.content.Context;

import com.bytedance.crash.config.UploadConfig;
import com.bytedance.crash.util.ProcessUtils;

import java.util.UUID;

public final class Npth {
    public static volatile Context sApplicationContext;
    public static final CommonParams commonParams = new CommonParams();
    private static final NpthCore CORE = new NpthCore();
    private static final UploadConfig CONFIG = new UploadConfig();
    private static final String TRACK_ID = UUID.randomUUID().toString();
    /** When the SDK was set up; a Java crash within the first ten seconds counts as a launch crash. */
    static volatile long initTime;

    private Npth() {
    }

    public static NpthCore getCore() {
        return CORE;
    }

    public static UploadConfig getConfig() {
        return CONFIG;
    }

    public static String getProcessName() {
        return String.valueOf(ProcessUtils.getCurProcessName(sApplicationContext));
    }

    public static String getTrackId() {
        return TRACK_ID;
    }

    public static boolean isLaunch(long time) {
        return initTime > 0 && time - initTime < 10_000L;
    }
}
