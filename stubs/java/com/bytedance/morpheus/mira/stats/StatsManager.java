/*
 * Stand-in for the Morpheus plugin SDK's stats: the recorder keeps each download and install
 * event (code, plugin, version, duration, network type, error, time) and logs it.
 */
package com.bytedance.morpheus.mira.stats;

import com.bytedance.mira.log.MiraLogger;

import java.util.ArrayList;
import java.util.List;

public final class StatsManager {
    private static final StatsManager INSTANCE = new StatsManager();
    private final Recorder recorder = new Recorder();
    private volatile boolean started;

    public static StatsManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }

    public Recorder getRecorder() {
        return recorder;
    }

    public static final class Recorder {
        private final List<String> records = new ArrayList<>();

        public synchronized void record(int code, String packageName, int versionCode, long duration, int networkType,
                                        Throwable error, long time) {
            String record = code + " " + packageName + ":" + versionCode + " " + duration + "ms net " + networkType
                    + (error != null ? " " + error : "") + " at " + time;
            records.add(record);
            MiraLogger.d("morpheus-stats", record);
        }

        public synchronized List<String> getRecords() {
            return new ArrayList<>(records);
        }
    }
}
