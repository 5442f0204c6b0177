/*
 * Stand-in for the crash SDK's public entry (Npth): set-up with the app's params provider, crash
 * callbacks, tags, and the ALog collector whose files go along with each crash.
 */
package com.bytedance.crash;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.bytedance.crash.anr.AnrManager;
import com.bytedance.crash.config.TaskScheduler;
import com.bytedance.crash.config.ThreadHelper;
import com.bytedance.crash.hotfile.FileFinder;
import com.bytedance.crash.task.ScheduledTaskManager;
import com.bytedance.crash.upload.UploadManager;
import com.bytedance.crash.upload.g;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class m_2 {
    /** Whether the SDK is set up. */
    public static volatile boolean TJ;
    private static volatile String alogDir;
    private static volatile com.bytedance.crash.a.c alogFlusher;
    private static volatile FileFinder alogFinder;

    private m_2() {
    }

    public static void setApplication(Application application) {
        Npth.sApplicationContext = application;
    }

    /**
     * Sets the SDK up: Java (and launch) crashes are caught, the ANR monitor runs when asked, the
     * device id is polled and the server's settings fetched. A later call only takes the new context
     * and params, and puts the crash catcher back if another handler replaced it.
     */
    public static synchronized void a(Context context, f_2 params, boolean javaCrash, boolean launchCrash, boolean anr) {
        Context app = context.getApplicationContext();
        Npth.sApplicationContext = app != null ? app : context;
        Npth.commonParams.setProvider(params);
        Npth.initTime = System.currentTimeMillis();
        if (javaCrash || launchCrash) {
            JavaCrashHandler.install();
        }
        if (TJ) {
            return;
        }
        if (anr) {
            AnrManager.getInstance(Npth.sApplicationContext).startMonitor();
        }
        ScheduledTaskManager.create(new Handler(ThreadHelper.getHandlerThread().getLooper()), Npth.sApplicationContext).execute();
        TaskScheduler.getInstance().post(UploadManager::syncConfig);
        TJ = true;
    }

    /** Registers a callback for the crashes of a type. */
    public static void b(g_2 callback, CrashType type) {
        g.oQ().a(callback, type);
    }

    /** Sets the ALog folder, how to flush it, and how to pick its files for a crash. */
    public static void a(String dir, com.bytedance.crash.a.c flusher, FileFinder finder) {
        alogDir = dir;
        alogFlusher = flusher;
        alogFinder = finder;
    }

    /** The ALog files of the time up to a crash, flushed first; none without a collector. */
    public static List<String> alogFiles(long crashTime) {
        if (alogDir == null || alogFinder == null) {
            return Collections.emptyList();
        }
        if (alogFlusher != null) {
            alogFlusher.flushAlogDataToFile();
        }
        return alogFinder.findHotFiles(alogDir, crashTime);
    }

    public static void addTags(Map<String, String> tags) {
        Npth.commonParams.putCustom(tags);
    }

    /** Records the version of an SDK (by its id) that goes along with each report. */
    public static void e(int sdkId, String version) {
        Npth.commonParams.putCustom(Collections.singletonMap("sdk_version_" + sdkId, version));
    }
}
