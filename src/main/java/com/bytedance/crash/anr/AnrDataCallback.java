/*
 * Turns parsed pieces of an ANR report into stored results. The reason, tag and CPU figures arrive
 * through the abstract record methods. The built-in defaultCallback writes small string flags
 * through an AnrInfoSink and parks most numbers in static fields of SceneState. Totals feed
 * SceneState.setScores and recordArray, per-process lines fill recordObject or summaryObject, and
 * per-thread trace lines fill detailObject while the busiest threads are tracked. The thread
 * maxima live in the single defaultCallback instance and are cleared only by endTrace, so a
 * report's recordTrace calls must be followed by endTrace before the next report begins.
 */
package com.bytedance.crash.anr;

import com.bytedance.crash.config.ApmConfig;
import com.bytedance.crash.util.LogUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method receives an AnrInfoSink, through which it can write string results keyed by name.
 */
public abstract class AnrDataCallback {

    /**
     * The dispatcher calls this before any registered callback. Because it is one static instance,
     * its fields carry state across calls and across reports.
     */
    static AnrDataCallback defaultCallback = new AnrDataCallback() {
        // Built lazily by isIgnoredThread on its first call and reused after that; it stays null
        // until a trace line arrives.
        private List<Pattern> threadPatterns;

        /* 0: maxUtm 1: maxStm 2: maxUtmStm */
        int[] maxThreadCpu = {0, 0, 0};
        // These names stay "unknown" when no thread beats the zero starting value, for example
        // when every non-ignored thread reports utm 0.
        private String maxUtmThreadName = "unknown";
        private String maxStmThreadName = "unknown";
        private String maxUtmStmThreadName = "unknown";

        @Override
        public void recordAnrReason(String reason, AnrInfoSink sink) {
            sink.put2("anr_reason", reason);
            // The reason is also kept as the last scene name in SceneState, outside the sink.
            SceneState.lastSceneName = reason;
        }

        @Override
        public void recordAnrTag(String tag, AnrInfoSink sink) {
            sink.put2("anr_tag", tag);
        }

        @Override
        public void recordCpuTotals(float user, float system, float iowait, AnrInfoSink sink) {
            // A fresh array is made on each call, so only the last totals survive, in the order
            // user, system, iowait; nothing is written to the sink.
            SceneState.recordArray = new JSONArray();
            SceneState.recordArray.put(Float.valueOf(user));
            SceneState.recordArray.put(Float.valueOf(system));
            SceneState.recordArray.put(Float.valueOf(iowait));
        }

        @Override
        public void recordCpuAgoTotal(float user, float system, float iowait, float iidr,
                                      float softir, AnrInfoSink sink) {
            // Flags that the earlier CPU snapshot was present; the later snapshot sets no such
            // flag.
            sink.put2("anr_has_ago", "true");
            LogUtils.i("AnrDataCallback", "find cpu ago total: user " + user
                    + " kernel " + system + " iowait "
                    + iowait
                    + " irq " + iidr + " softirq " + softir);
            // The ago and later totals both go through this same call with only user, system and
            // iowait; irq and softirq are only logged.
            SceneState.setScores(user, system, iowait);
        }


        @Override
        public void recordCpuLaterTotal(float user, float system, float iowait, float iidr,
                                        float softir, AnrInfoSink sink) {
            LogUtils.i("AnrDataCallback", "find cpu later total: user " + user
                    + " kernel " + system + " iowait "
                    + iowait
                    + " irq " + iidr + " softirq " + softir);
            SceneState.setScores(user, system, iowait);
        }

        @Override
        public void recordCpuAgoProcess(String pid, String process, float user, float kernel,
                                        AnrInfoSink sink) {
            LogUtils.i("AnrDataCallback", "find cpu ago process: " + pid + "/" + process + ": user " + user + " kernel " + kernel);

            // Names are matched by substring in this order, and each match returns early, so these
            // lines never reach recordObject. A kwork line adds to lastScore, so several such
            // lines sum, while kswapd and mmcqd overwrite their score.
            if (process.contains("kwork")) {
                Float scoreZ = user + kernel;
                SceneState.lastScore += scoreZ;
                return;
            }
            if (process.contains("kswapd")) {
                SceneState.scoreX = user + kernel;
                return;
            }
            if (process.contains("mmcqd")) {
                SceneState.scoreY = user + kernel;
                return;
            }
            if (process.contains("dex2oat")) {
                int avd_id = Integer.valueOf(pid);
                Float avd_score = user + kernel;
                // Created on first use; each dex2oat line appends its user+kernel sum.
                if (SceneState.pendingArray == null) {
                    SceneState.pendingArray = new JSONArray();
                }
                SceneState.pendingArray.put(avd_score);
                return;
            }

            // A non-numeric pid throws NumberFormatException here, before anything is stored, and
            // this method does not catch it.
            int process_id = Integer.valueOf(pid);
            Float process_score = user + kernel;

            if (SceneState.recordObject == null) {
                SceneState.recordObject = new JSONObject();
            }
            // Only the first process line seen while cachedLimit is -1, from either the ago or the
            // later stage, decides it: 1 if the name equals sProcessName, else 0. Example: if the
            // first line is another process at 80 (user 50 + kernel 30), then 80 <= 100 and
            // sceneName is reset to null, while 150 would keep that name.
            if (SceneState.cachedLimit == -1) {
                SceneState.cachedLimit = (process.equals(SceneState.sProcessName)) ? 1 : 0;
                SceneState.sceneName = process;
                if ((SceneState.cachedLimit == 0) && (process_score <= 100.0f)) {
                    SceneState.sceneName = null;
                }
            }

            try {
                // Keyed by the pid string, so a repeated pid replaces the earlier entry; on a
                // JSONException the stack trace is printed and the entry is skipped.
                SceneState.recordObject.put(String.valueOf(process_id), new JSONObject().put("process_name", process).put("cpu", process_score));
            } catch (JSONException ignore) {
                ignore.printStackTrace();
            }

        }

        @Override
        public void recordCpuLaterProcess(String pid, String process, float user, float kernel,
                                          AnrInfoSink sink) {
            LogUtils.i("AnrDataCallback", "find cpu later process: " + pid + "/" + process + ": user " + user + " kernel " + kernel);

            int process_id = Integer.valueOf(pid);
            Float process_score = user + kernel;

            if (SceneState.summaryObject == null) {
                SceneState.summaryObject = new JSONObject();
            }
            // Same first-line rule as the ago stage, but a foreign process keeps sceneName only
            // above 200: 250 keeps it and 180 clears it.
            if (SceneState.cachedLimit == -1) {
                SceneState.cachedLimit = (process.equals(SceneState.sProcessName)) ? 1 : 0;
                SceneState.sceneName = process;
                if ((SceneState.cachedLimit == 0) && (process_score <= 200.f)) {
                    SceneState.sceneName = null;
                }
            }

            try {
                // Keyed by pid like recordObject, so a repeated pid overwrites the earlier entry.
                SceneState.summaryObject.put(String.valueOf(process_id), new JSONObject().put("process_name", process).put("cpu", process_score));
            } catch (JSONException ignore) {
                ignore.printStackTrace();
            }

        }

        @Override
        public void recordCpuAgoThread(String pid, String process, String thread, float utm,
                                       float stm, AnrInfoSink sink) {
            // Only logs; thread figures from this stage are not stored.
            LogUtils.i("AnrDataCallback", "find cpu later process: " + pid + "/" + process + " thread: " + thread + ": user " + utm + " kernel " + stm);
        }

        @Override
        public void recordSuccessEnd(AnrInfoSink sink) {
            sink.put2("success_end_anrinfo", "true");
        }

        // Returns true when the whole thread name matches one pattern, because matches() is used
        // rather than find(). For example, "main" is ignored by the defaults but "main2" is not.
        private boolean isIgnoredThread(String thread, AnrInfoSink sink) {
            if (threadPatterns == null) {
                JSONObject settings = ApmConfig.config;
                String[] configPath = {"custom_event_settings", "npth_simple_setting", "max_utm_thread_ignore"};
                JSONObject configObject = ApmConfig.getConfigNode(settings, configPath);
                JSONArray configArray;
                if (configObject == null) {
                    configArray = null;
                } else {
                    // Reads the array stored under the last path key in the node returned for the
                    // path.
                    configArray = configObject.optJSONArray(configPath[configPath.length - 1]);
                    LogUtils.i("ApmConfig", "normal get configArray: " + configPath[configPath.length - 1] + " : " + configArray);
                }
                String version = "npth_inner_default";
                if (configArray != null) {
                    threadPatterns = new LinkedList<>();
                    // the first entry is the config version, the rest are thread name patterns
                    version = configArray.optString(0);
                    // Starts at 1 to skip the version entry; a pattern that fails to compile is
                    // dropped and the others are still used.
                    for (int i = 1; i < configArray.length(); i++) {
                        try {
                            threadPatterns.add(
                                    Pattern.compile(configArray.optString(i)));
                        } catch (Throwable e) {
                            // ignore
                        }
                    }
                }
                // The defaults apply only when no config array exists. A config array whose
                // patterns all fail leaves an empty list, so no thread is ignored.
                if (threadPatterns == null) {
                    threadPatterns = new LinkedList<>();
                    threadPatterns.add(Pattern.compile("^main$"));
                    threadPatterns.add(Pattern.compile("^default_npth_thread$"));
                    threadPatterns.add(Pattern.compile("^RenderThread$"));
                    threadPatterns.add(Pattern.compile("^Jit thread pool worker thread.*$"));

                }
                // Written only on the first call. threadPatterns is non-null afterwards, so later
                // calls never write the version again, even after the sink's map has been cleared.
                sink.put2("max_utm_thread_version", version);
            }
            for (Pattern pattern : threadPatterns) {
                if (pattern.matcher(thread).matches()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void recordTrace(String pid, String process, String thread, JSONArray history,
                                int utm, int stm, AnrInfoSink sink) {
            LogUtils.i("AnrDataCallback", "find trace: " + pid + "/" + process + " thread: " + thread + " utm stm " + utm + " " + stm);
            // Ignored threads skip only the maxima; they are still stored in detailObject below.
            if (!isIgnoredThread(thread, sink)) {
                // Strict comparisons keep the first thread on a tie. Example: thread A (utm 30,
                // stm 10) then thread B (utm 20, stm 25) give max utm A, max stm B, and max
                // utm+stm B, with 45 beating 40.
                if (utm > maxThreadCpu[0]) {
                    maxThreadCpu[0] = utm;
                    maxUtmThreadName = thread;
                }
                if (stm > maxThreadCpu[1]) {
                    maxThreadCpu[1] = stm;
                    maxStmThreadName = thread;
                }
                int utm_stm = utm + stm;
                if (utm_stm > maxThreadCpu[2]) {
                    maxThreadCpu[2] = utm_stm;
                    maxUtmStmThreadName = thread;
                }
            }

            // The key comes from pid, so several threads sharing one pid overwrite each other's
            // entry. A non-numeric pid throws here, after the maxima have already been updated.
            int thread_id = Integer.valueOf(pid);
            int thread_score = utm + stm;

            if (SceneState.detailObject == null) {
                SceneState.detailObject = new JSONObject();
            }
            // Only a thread named exactly "main" feeds mainThreadCpu and historyArray;
            // historyArray keeps a reference to the given array.
            if ("main".equals(thread)) {
                SceneState.mainThreadCpu = thread_score;
            }
            JSONObject detail_info = new JSONObject();
            try {
                detail_info.put("thread_name", thread);
                detail_info.put("cpu", thread_score);
                SceneState.detailObject.put(String.valueOf(thread_id), detail_info);
            } catch (JSONException ignore) {
                ignore.printStackTrace();
            }

            if ("main".equals(thread)) {
                SceneState.historyArray = history;
            }
        }

        @Override
        public void endTrace(AnrInfoSink sink) {
            // Publishes the three names to the sink before the reset below, which clears the
            // maxima so the next report starts from zero and "unknown".
            sink.put2("max_utm_thread", maxUtmThreadName);
            sink.put2("max_stm_thread", maxStmThreadName);
            sink.put2("max_utm_stm_thread", maxUtmStmThreadName);

            LogUtils.i("AnrDataCallback", "end trace: " + maxUtmStmThreadName);
            maxThreadCpu[2] = maxThreadCpu[1] = maxThreadCpu[0] = 0;
            maxUtmThreadName = maxStmThreadName = maxUtmStmThreadName = "unknown";
        }
    };

    public AnrDataCallback() {
        super();
    }


    /**
     * When we know the reason
     */
    public abstract void recordAnrReason(String reason, AnrInfoSink sink);

    /**
     * What tag inside ANR.
     */
    public abstract void recordAnrTag(String tag, AnrInfoSink sink);

    /**
     * When we totally get the cpu times
     */
    public abstract void recordCpuTotals(float user, float system, float iowait, AnrInfoSink sink);


    /**
     * When we get the first cpu times
     */
    public abstract void recordCpuAgoTotal(float user, float kernel, float iowait,
                                           float irq, float softirq, AnrInfoSink sink);


    /**
     * When we get the later cpu times
     */
    public abstract void recordCpuLaterTotal(float user, float kernel, float iowait,
                                             float irq, float softirq, AnrInfoSink sink);

    /**
     * When we get process usage.
     */
    public abstract void recordCpuAgoProcess(String procId, String procName, float userUsg,
                                             float sysUsg, AnrInfoSink sink);


    /**
     * When we get later process usage.
     */
    public abstract void recordCpuLaterProcess(String procId, String procName, float userUsg,
                                               float sysUsg, AnrInfoSink sink);

    /**
     * When we get thread cpu usage.
     */
    public abstract void recordCpuAgoThread(String procId, String procName, String threadName,
                                            float utm, float stm, AnrInfoSink sink);

    /**
     * When the ANR info has been read to its end
     */
    public abstract void recordSuccessEnd(AnrInfoSink sink);

    /**
     * When we had finished processing a set of cpu data
     */
    public abstract void recordTrace(String procId, String procName, String threadName,
                                     JSONArray historyStack, int utm, int stm, AnrInfoSink sink);

    /**
     * Finish processing the data record
     */
    public abstract void endTrace(AnrInfoSink sink);


    /**
     * The dispatcher's sink writes into its anrInfo map, so a repeated key keeps the last value.
     */
    public interface AnrInfoSink {
        void put2(String key, String value);
    }
}
