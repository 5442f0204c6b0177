/*
 * Fans each parsed ANR stage out to listeners. Every report method first calls
 * AnrDataCallback.defaultCallback and then each entry of the callbacks list, handing all of them
 * the same sink. That sink stores string results in anrInfo, which fillAnrInfo later copies into a
 * JSONObject, and clear empties the map between reports. Calls must follow the report's order,
 * with the reportTrace calls closed by reportTraceEnd, because the default callback keeps state
 * between them.
 */
package com.bytedance.crash.anr;

import android.os.Message;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes ANR data to the internal default AnrDataCallback and then to every
 * registered AnrDataCallback.
 */
public final class AnrEventDispatcher {
    /**
     * Shared result map written by every callback through sink. A key written later replaces the
     * earlier value, so a registered callback can overwrite a key the default callback set.
     */
    HashMap<String, String> anrInfo = new HashMap<String, String>();

    /**
     * Package-private, so instances are created only inside this package.
     */
    AnrEventDispatcher() {
    }

    private LinkedList<AnrDataCallback> callbacks = new LinkedList<>();

    /**
     * Empties only anrInfo; extraInfo, the callbacks list and the default callback's static state
     * are left as they are.
     */
    void clear() {
        anrInfo.clear();
    }

    private HashMap<String, String> extraInfo=new HashMap<>();

    private AnrDataCallback.AnrInfoSink sink = new AnrDataCallback.AnrInfoSink() {
        @Override
        public void put2(String key, String value) {
            anrInfo.put(key, value);
        }


    };

    public void reportAnrReason(String reason) {
        // Runs outside any try, so an exception from the default callback propagates to the caller
        // and the registered callbacks are never reached.
        AnrDataCallback.defaultCallback.recordAnrReason(reason, sink);

        // The inner try drops one callback's failure so the others still run. The outer try also
        // swallows failures of the iteration itself, such as the list being changed while it is
        // walked.
        try {
            for (AnrDataCallback item : callbacks) {
                try {
                    item.recordAnrReason(reason,sink);
                } catch (Throwable e) {
                }
            }
        } catch (Throwable ignore) {
        }

    }

    public void reportAnrTag(String tag) {

        AnrDataCallback.defaultCallback.recordAnrTag(tag, sink);

        try {
            for (AnrDataCallback item : callbacks) {
                try {
                    item.recordAnrTag(tag,sink);
                } catch (Throwable e) {
                }
            }
        } catch (Throwable ignore) {
        }
    }

    public void reportCpuTotals(float user, float system, float ionice) {
        AnrDataCallback.defaultCallback.recordCpuTotals(user, system, ionice,sink);

        try {
            for (AnrDataCallback item : callbacks) {
                try {
                    item.recordCpuTotals(user,system,ionice,sink);
                } catch (Throwable e) {
                }
            }
        } catch (Throwable ignore) {
        }

    }

    public void reportCpuAgoTotal(float user, float nice, float system, float iowait,
                                  float idle) {

        // The five floats are passed on in the same order, so the callback's parameters receive
        // them by position, not by name.
        AnrDataCallback.defaultCallback.recordCpuAgoTotal(user, nice, system, iowait, idle,sink);

        try {
            for (AnrDataCallback item : callbacks) {
                try {
                    item.recordCpuAgoTotal(user, nice, system, iowait, idle,sink);
                } catch (Throwable e) {
                }
            }
        } catch (Throwable ignore) {
        }
    }

    public void reportCpuLaterTotal(float user, float nice, float system, float iowait,
                                    float idle) {

        AnrDataCallback.defaultCallback.recordCpuLaterTotal(user, nice, system, iowait, idle,sink);

        try {
            for (AnrDataCallback item : callbacks) {
                try {
                    item.recordCpuLaterTotal(user, nice, system, iowait, idle,sink);
                } catch (Throwable e) {
                }
            }
        } catch (Throwable ignore) {
        }

    }

    /**
     * A non-numeric pid makes the default callback throw, which ends this call before any
     * registered callback sees the line.
     */
    public void reportCpuAgoProcess(String pid, String name, float user, float system) {

        AnrDataCallback.defaultCallback.recordCpuAgoProcess(pid,name,user,system,sink);

        try {
            for (AnrDataCallback item : callbacks) {
                try {
                    item.recordCpuAgoProcess(pid,name,user,system,sink);
                } catch (Throwable e) {
                }
            }
        } catch (Throwable ignore) {
        }

    }

    public void reportCpuLaterProcess(String pid, String name, float user, float system) {

        AnrDataCallback.defaultCallback.recordCpuLaterProcess(pid,name,user, system, sink);

        try {
            for (AnrDataCallback item : callbacks) {
                try {
                    item.recordCpuLaterProcess(pid,name,user, system, sink);
                } catch (Throwable e) {
                }
            }
        } catch (Throwable ignore) {
        }

    }

    public void reportCpuThread(String pid, String processName, String threadName, float user,
                                float system) {

        // Routed to recordCpuAgoThread, the only per-thread CPU hook.
        AnrDataCallback.defaultCallback.recordCpuAgoThread(pid, processName, threadName, user, system,sink);

        try {
            for (AnrDataCallback item : callbacks) {
                try {
                    item.recordCpuAgoThread(pid, processName, threadName, user, system,sink);
                } catch (Throwable e) {
                }
            }
        } catch (Throwable ignore) {
        }

    }

    public void reportSuccessEnd() {
        AnrDataCallback.defaultCallback.recordSuccessEnd(sink);

        try {
            for (AnrDataCallback item : callbacks) {
                try {
                    item.recordSuccessEnd(sink);
                } catch (Throwable e) {
                }
            }
        } catch (Throwable ignore) {
        }
    }

    public void drainCallbacks() {
        try {
            for (AnrDataCallback item : callbacks) {
            }
        } catch (Throwable ignore) {
        }
    }

    public void reportTrace(String pid, String procName, String threadName,
                            JSONArray history, int utm, int stm) {
        // Must come before reportTraceEnd for the same report, because the default callback folds
        // each line into its running maxima.
        AnrDataCallback.defaultCallback.recordTrace(pid, procName, threadName, history, utm, stm,sink);

        try {
            for (AnrDataCallback item : callbacks) {
                try {
                    item.recordTrace(pid, procName, threadName, history, utm, stm,sink);
                } catch (Throwable e) {
                }
            }
        } catch (Throwable ignore) {
        }
    }

    public void reportTraceEnd() {
        // Writes the max thread names into anrInfo and resets the default callback's maxima for
        // the next report.
        AnrDataCallback.defaultCallback.endTrace(sink);

        try {
            for (AnrDataCallback item : callbacks) {
                try {
                    item.endTrace(sink);
                } catch (Throwable e) {
                }
            }
        } catch (Throwable ignore) {
        }
    }

    public void onMessage(int type, int delay, Message message) {
        try {
            for (AnrDataCallback item : callbacks) {
            }
        } catch (Throwable ignore) {
        }

    }

    /**
     * Copies the entries into obj, replacing keys already present; an entry that JSONObject
     * rejects is skipped and the rest are still copied.
     */
    void fillAnrInfo(JSONObject obj) {
        for (Map.Entry<String, String> entry : anrInfo.entrySet()) {
            try {
                obj.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Applies the same copy rule as fillAnrInfo to extraInfo.
     */
    void fillExtraInfo(JSONObject obj) {
        for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
            try {
                obj.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
            }
        }
    }
}
