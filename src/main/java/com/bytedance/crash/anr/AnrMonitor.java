package com.bytedance.crash.anr;

import android.content.Context;
import android.os.SystemClock;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.config.ApmConfig;
import com.bytedance.crash.entity.CrashLog;
import com.bytedance.crash.upload.UploadManager;
import com.bytedance.crash.upload.g;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Watches for ANRs of this process: it keeps the main thread's message records, and each look
 * (every half second, from the track writer's thread) asks the system for an ANR of this process;
 * one it reports becomes an ANR log with the main stack and the messages, told to the callbacks
 * and sent to the crash collector.
 */
public final class AnrMonitor {
    private final Context context;
    private final AnrEventDispatcher dispatcher = new AnrEventDispatcher();
    private TrackInfoWriter writer;

    AnrMonitor(Context context) {
        this.context = context;
    }

    public synchronized void start() {
        if (writer != null) {
            return;
        }
        MessageQueueMonitor.maxRecords = 100;
        MessageQueueMonitor.records = new ArrayList<>();
        MessageQueueMonitor.enabled = true;
        MonitorConfigListener listener = new MonitorConfigListener();
        ApmConfig.listeners.add(listener);
        if (ApmConfig.isInited()) {
            listener.onConfigUpdated();
        }
        writer = new TrackInfoWriter(this);
    }

    /** One look for an ANR the system reports. */
    void check() {
        String info = AnrReporter.getAnrInfo(context, 1);
        if (info != null) {
            report(info);
        }
    }

    private void report(String info) {
        dispatcher.clear();
        for (String line : info.split("\n")) {
            if (line.startsWith("shortMsg : ")) {
                dispatcher.reportAnrReason(line.substring("shortMsg : ".length()));
            } else if (line.startsWith("tag: ")) {
                dispatcher.reportAnrTag(line.substring("tag: ".length()));
            }
        }
        dispatcher.reportSuccessEnd();
        CrashLog log = new CrashLog();
        log.put("crash_time", System.currentTimeMillis());
        log.put("anr_info", info);
        log.put("main_stack", AnrReporter.getMainStackJson());
        log.put("current_message", MessageQueueMonitor.getCurrentMessageJson());
        log.put("history_message", MessageQueueMonitor.getRecordsJson());
        log.put("pending_messages", MessageQueueMonitor.dumpMessageQueue(10, SystemClock.uptimeMillis(), dispatcher));
        JSONObject anrData = new JSONObject();
        dispatcher.fillAnrInfo(anrData);
        dispatcher.fillExtraInfo(anrData);
        log.put("anr_data", anrData);
        g.oQ().a(CrashType.ANR, log);
        UploadManager.uploadCrash(CrashType.ANR, log);
    }
}
