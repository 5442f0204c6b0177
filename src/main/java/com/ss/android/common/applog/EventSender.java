/*
 * One worker thread does all the work. run blocks on the pack queue's monitor for up to the batch
 * interval, turns each session pack into launch or terminate entries, and decides whether to call
 * send. send reads up to BATCH_LIMIT stored rows, builds one JSON pack, and post tries each send
 * URL in turn. Only this thread touches the launches and terminates arrays, and they are kept
 * after a failed send, so they go again the next time.
 */
package com.ss.android.common.applog;

import android.content.Context;

import com.bytedance.applog.monitor.Monitor;
import com.ss.android.common.util.Logger;
import com.ss.android.ugc.bytex.pthread.base.proxy.PthreadThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sends what AppLog stores: on each pack AppLog hands it (a session that ended or began, a
 * restored session, a flush) and at least every batch interval, the stored events and logs go with
 * the sessions' launch and terminate entries to the first send URL that takes them; the rows that
 * went are deleted. Nothing goes before the header has a device id.
 */
final class EventSender extends PthreadThread {
    /**
     * The most stored rows one send reads; any rows beyond this wait for a later send.
     */
    private static final int BATCH_LIMIT = 200;
    private final Context context;
    /**
     * AppLog fills this queue. Its monitor is also the one run waits on and wake notifies.
     */
    private final LinkedList<Event2> packQueue;
    private final AtomicBoolean stopFlag;
    /**
     * Event names the config blocks, held as keys. unblocked checks v1 events against this map and
     * v3 events against the next one.
     */
    private final ConcurrentHashMap<String, String> blockEventV1;
    private final ConcurrentHashMap<String, String> blockEventV3;
    private volatile JSONObject header;
    private volatile JSONObject timeSync;
    /**
     * The longest wait between sends, in milliseconds. It must not be negative, because
     * Object.wait throws on a negative timeout, and 0 makes the wait last until a notify.
     */
    private volatile long batchInterval = 60000L;
    private volatile int launchTimely = 1;
    private final JSONArray launches = new JSONArray();
    private final JSONArray terminates = new JSONArray();

    EventSender(Context context, JSONObject header, LinkedList<Event2> packQueue, AtomicBoolean stopFlag,
                List<Object> sessionListeners, Session currentSession, ConcurrentHashMap<String, String> blockEventV1,
                ConcurrentHashMap<String, String> blockEventV3) {
        super("EventSender");
        this.context = context;
        this.header = header;
        this.packQueue = packQueue;
        this.stopFlag = stopFlag;
        this.blockEventV1 = blockEventV1;
        this.blockEventV3 = blockEventV3;
    }

    void updateHeader(JSONObject header) {
        this.header = header;
        wake();
    }

    void updateTimeSync(JSONObject timeSync) {
        this.timeSync = timeSync;
    }

    void setBatchInterval(long interval) {
        batchInterval = interval;
    }

    /** 1 sends a new session's launch as soon as it begins; else it waits for the batch. */
    void setLaunchTimely(int timely) {
        launchTimely = timely;
    }

    void refreshConfig() {
        wake();
    }

    /**
     * A notify while the queue is empty makes run poll null, and null counts as a send request, so
     * a header or config change is acted on at once.
     */
    private void wake() {
        synchronized (packQueue) {
            packQueue.notify();
        }
    }

    @Override
    public void run() {
        super.run();
        while (!stopFlag.get() && !AppLog.sStopped) {
            Event2 event;
            synchronized (packQueue) {
                if (packQueue.isEmpty()) {
                    try {
                        packQueue.wait(batchInterval);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                // Null here means the wait timed out or was woken with no pack queued.
                event = packQueue.poll();
            }
            // For example, a SessionEvent with only endSession and launchTimely 0 leaves now
            // false, so its entry waits for a later send.
            boolean now = event == null || event.flush || event instanceof PauseEvent;
            if (event instanceof SessionEvent) {
                SessionEvent session = (SessionEvent) event;
                if (session.startSession != null) {
                    terminates.put(entry(session.startSession, session.startSession.lastActive, true));
                }
                if (session.endSession != null) {
                    launches.put(entry(session.endSession, session.endSession.timestamp, false));
                    now |= launchTimely == 1;
                }
                now |= session.startSession != null;
            }
            if (now) {
                send();
            }
        }
    }

    private JSONObject entry(Session session, long time, boolean withDuration) {
        JSONObject entry = new JSONObject();
        try {
            entry.put("session_id", session.value);
            entry.put("datetime", AppLog.formatTime(time));
            if (withDuration) {
                // When the database has the session, its stored duration is used instead of the
                // in-memory one. A JSONException leaves the entry with only the fields put so far.
                Object[] info = DBHelper.getInstance(context).sessionInfo(session.id);
                entry.put("duration", info == null ? session.duration : (Integer) info[1]);
            }
        } catch (JSONException ignored) {
        }
        return entry;
    }

    private void send() {
        // Read once, so a concurrent updateHeader cannot change the header partway through the
        // pack.
        JSONObject header = this.header;
        // isEmpty also treats a device id of "0" as missing. The queued entries stay for a later
        // send.
        if (header == null || NetworkRequest.isEmpty(header.optString("device_id", null))) {
            MonitorHelper.report(Monitor.Key.pack, Monitor.State.f_device_none);
            return;
        }
        DBHelper db = DBHelper.getInstance(context);
        try {
            DBHelper.Batch batch = db.readBatch(BATCH_LIMIT);
            // When there is nothing stored and no entries, no request is made.
            if (batch.isEmpty() && launches.length() == 0 && terminates.length() == 0) {
                return;
            }
            JSONObject pack = new JSONObject();
            pack.put("magic_tag", "ss_app_log");
            pack.put("header", header);
            pack.put("_gen_time", System.currentTimeMillis());
            if (timeSync != null) {
                pack.put("time_sync", timeSync);
            }
            putIfAny(pack, "launch", launches);
            putIfAny(pack, "terminate", terminates);
            // deleteBatch below gets the whole batch that was read, so blocked events are removed
            // along with the ones that were sent.
            putIfAny(pack, "event", unblocked(batch.events, false));
            putIfAny(pack, "event_v3", unblocked(batch.eventsV3, true));
            putIfAny(pack, "log_data", batch.logs);
            if (post(pack.toString().getBytes(StandardCharsets.UTF_8))) {
                db.deleteBatch(batch);
                clear(launches);
                clear(terminates);
                MonitorHelper.report(Monitor.Key.pack, Monitor.State.success);
            } else {
                MonitorHelper.report(Monitor.Key.pack, Monitor.State.f_net);
            }
        } catch (Exception e) {
            // A failure while reading or building the pack also keeps the entries, as a failed
            // post does.
            Logger.e("send log batch failed", e);
        }
    }

    /** The events whose name the config does not block (v3 by event name, v1 by tag and label). */
    private JSONArray unblocked(JSONArray events, boolean v3) {
        JSONArray kept = new JSONArray();
        for (int i = 0; i < events.length(); i++) {
            JSONObject item = events.optJSONObject(i);
            // For example, tag "click" with label "btn" gives the key "clickbtn"; with no label
            // the key is just "click".
            String key = v3 ? item.optString("event") : item.optString("tag") + item.optString("label", "");
            if (!(v3 ? blockEventV3 : blockEventV1).containsKey(key)) {
                kept.put(item);
            }
        }
        return kept;
    }

    private boolean post(byte[] body) {
        String[] urls = AppLog.sAppConfig.sendUrls;
        // The same body goes to each URL in order, and the first answer whose magic_tag and
        // message both match ends the loop. An empty URL list returns false.
        for (String url : urls) {
            try {
                String response = NetworkRequest.post(NetworkRequest.addCommonParams(url, true), body, context,
                        false, null, null, null, false, false);
                JSONObject answer = new JSONObject(response);
                if ("ss_app_log".equals(answer.optString("magic_tag")) && "success".equals(answer.optString("message"))) {
                    return true;
                }
            } catch (Exception e) {
                Logger.w("send to " + url + " failed", e);
            }
        }
        return false;
    }

    private static void putIfAny(JSONObject pack, String key, JSONArray items) throws JSONException {
        if (items.length() > 0) {
            pack.put(key, items);
        }
    }

    private static void clear(JSONArray array) {
        // Empties the array in place, because the fields that hold the arrays are final.
        while (array.length() > 0) {
            array.remove(0);
        }
    }
}
