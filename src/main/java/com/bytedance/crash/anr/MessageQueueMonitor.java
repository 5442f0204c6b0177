/*
 * Collects main-thread message-loop data for ANR reports: a ring buffer of per-message timing
 * records, a snapshot of the message now running, and a dump of the pending main queue read
 * through reflection. The static fields are shared state: the looper printers and sampler thread
 * set up in MonitorConfigListener write them, and the methods here read them. While getRecordList
 * copies the buffer it sets recordsLocked, and the printers skip writing a record as long as it is
 * set. When ApmDelegate.recordProvider is present, record and current-message queries go to it
 * first, and the local state is used only as a fallback.
 */
package com.bytedance.crash.anr;

import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.bytedance.apm.internal.ApmDelegate;
import com.bytedance.crash.NpthCore;
import com.bytedance.crash.entity.MonitorRecord;
import com.bytedance.crash.util.NativeTools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageQueueMonitor {
    /**
     * Number of tickIntervalMs periods since startUptime, advanced by the sampler thread; -1 until
     * sampling begins.
     */
    static volatile long currentTick;
    static long lastCpuTime;
    static long lastTick;
    static long previousTick;
    /**
     * Begin-printer calls that fell into the tick already recorded; the begin printer resets it to
     * 1 and the end printer to 0.
     */
    static int repeatCount;
    static long sLastUpdateTime;
    static volatile String currentMessage;
    static int mainThreadTid;
    static boolean samplerStarted;
    static long startUptime;
    /**
     * Latest main-thread CPU time sampled on the background loop; lastCpuTime is subtracted from
     * it to get each record's CPU cost.
     */
    static volatile long threadCpuTime;
    static volatile boolean recordsLocked;
    static long tickIntervalMs;
    static boolean enabled;
    /**
     * Ring buffer that grows until its size equals maxRecords and then reuses slots in order;
     * recordIndex is the slot written last, -1 when none.
     */
    static List<MonitorRecord> records;
    static int recordIndex;
    static int maxRecords;
    private static Field mNextMessageField;
    private static Field mMessagesField;
    private static MessageQueue mMainQueue;

    static {
        mainThreadTid = -1;
        lastTick = -1L;
        recordIndex = -1;
        // One tick is 100 ms, so record durations derived from ticks are multiples of 100 ms.
        tickIntervalMs = 100L;
        previousTick = -1L;
        currentTick = -1L;
        threadCpuTime = 0L;
    }

    /**
     * Returns the records oldest first as JSON, after SceneState.updateEntries has seen the list;
     * null entries are skipped and any error is reported with the partial array returned.
     */
    public static JSONArray getRecordsJson() {
        JSONArray jSONArray = new JSONArray();
        try {
            List<MonitorRecord> recordList = getRecordList();
            SceneState.updateEntries(recordList);
            if (recordList == null) {
                return jSONArray;
            }

            for (MonitorRecord record : recordList) {
                if (record == null) {
                    continue;
                }
                jSONArray.put(record.toJson());
            }
        } catch (Throwable e) {
            NpthCore.errorReporter.reportError("", e);
        }

        return jSONArray;
    }

    public static List<MonitorRecord> getRecordList() {
        // A provider that throws falls through to the local buffer.
        if (ApmDelegate.recordProvider != null) {
            try {
                return ApmDelegate.recordProvider.getRecordList();
            } catch (Throwable ignored) {
            }
        }

        if (records == null) {
            return null;
        } else {
            // Set before copying so the printers on the main thread leave the slots alone during
            // the copy.
            recordsLocked = true;
            ArrayList<MonitorRecord> result = new ArrayList<>();
            // 缓冲区已满时按环形顺序拷贝
            if (records.size() == maxRecords) {
                // Example: maxRecords 5 and recordIndex 2 copy slots 3, 4, then 0, 1, 2, so the
                // oldest record comes first and the newest last.
                for (int i = recordIndex + 1; i < records.size(); ++i) {
                    result.add(records.get(i));
                }

                for (int i = 0; i <= recordIndex; ++i) {
                    result.add(records.get(i));
                }
            } else {
                result.addAll(records);
            }

            recordsLocked = false;
            return result;
        }
    }

    /**
     * 获取主线程消息队列
     */
    public static MessageQueue getMainMessageQueue() {
        // Cached after the first success; on the main thread it uses Looper.myQueue, on API 23 and
        // later the public getQueue, otherwise the mQueue field, and a failure leaves it null so
        // the next call retries.
        if (mMainQueue == null && Looper.getMainLooper() != null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper == Looper.myLooper()) {
                mMainQueue = Looper.myQueue();
            } else if (Build.VERSION.SDK_INT >= 23) {
                mMainQueue = mainLooper.getQueue();
            } else {
                try {
                    Field queueField = mainLooper.getClass().getDeclaredField("mQueue");
                    queueField.setAccessible(true);
                    mMainQueue = (MessageQueue) queueField.get(mainLooper);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        return mMainQueue;
    }

    /**
     * 获取消息队列的队首消息
     */
    static Message getMessageObject(MessageQueue queue) {
        // The mMessages field is resolved once; any reflection failure yields null, which
        // dumpMessageQueue treats as an empty queue.
        if (mMessagesField == null) {
            try {

                mMessagesField = Class.forName("android.os.MessageQueue").getDeclaredField("mMessages");
                mMessagesField.setAccessible(true);
                return (Message) mMessagesField.get(queue);
            } catch (Exception e) {
                return null;
            }
        } else {
            try {
                return (Message) mMessagesField.get(queue);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Walks the pending main-queue list through Message.next while holding the queue's monitor,
     * which MessageQueue also uses to guard its list. It stops after 300 entries, or right after
     * adding the first message due in the future once more than minCount are collected. Example
     * with minCount 10: the first 10 messages are always included, and from the 11th on, the first
     * future message is added and ends the walk.
     */
    public static JSONArray dumpMessageQueue(int minCount, long now, AnrEventDispatcher dispatcher) {
        MessageQueue mainMessageQueue = getMainMessageQueue();
        JSONArray jSONArray = new JSONArray();
        if (mainMessageQueue == null) {
            return jSONArray;
        } else {
            try {
                synchronized (mainMessageQueue) {
                    Message message = getMessageObject(mainMessageQueue);
                    if (message == null) {
                        return jSONArray;
                    } else {
                        int count = 0;
                        if (dispatcher != null) {
                            // The dispatcher sees only the head message, before the walk.
                            dispatcher.onMessage(0, 0, message);
                        }

                        int index = 0;

                        // 遍历消息队列
                        while (message != null && count < 300) {
                            ++count;
                            ++index;
                            JSONObject messageJson = messageToJson(message, now);

                            try {
                                // Each entry carries its 1-based position in the queue.
                                messageJson.put("", index);
                            } catch (JSONException ignored) {
                            }

                            jSONArray.put(messageJson);
                            if (message.getWhen() - now > 0L && count > minCount) {
                                break;
                            }

                            // 获取下一条消息
                            message = getNextMessage(message);
                        }

                        return jSONArray;
                    }
                }
            } catch (Throwable e) {
                NpthCore.errorReporter.reportError("", e);
                return jSONArray;
            }
        }
    }

    /**
     * Returns 0 until the begin printer has stored the main thread's tid, or when the native call
     * throws.
     */
    static long getThreadCpuTime() {
        if (mainThreadTid < 0) {
            return 0L;
        } else {
            try {
                return NativeTools.get().getThreadCpuTime(mainThreadTid);
            } catch (Throwable e) {
                return 0L;
            }
        }
    }

    /**
     * 获取当前的消息
     */
    public static JSONObject getCurrentMessageJson() {
        // Without a provider, the duration is the ticks elapsed since the current message started,
        // times the interval, with at least one tick. Example: previousTick 40 and currentTick 43
        // give 3 × 100 = 300 ms; equal ticks give 100 ms.
        MonitorRecord record;
        if (ApmDelegate.recordProvider != null) {
            record = ApmDelegate.recordProvider.getCurrentRecord();
        } else {
            record = new MonitorRecord();
            record.message = currentMessage;
            long ticks = currentTick - previousTick;
            if (ticks <= 0L) {
                ticks = 1L;
            }

            record.mDuration = ticks * tickIntervalMs;
            record.cpuTime = threadCpuTime - lastCpuTime;
        }

        JSONObject json = record.toJson();
        // Publishes the current record's activity, process and uuid to SceneState as its first
        // entry.
        SceneState.firstActivity = record.activityName;
        SceneState.firstProcess = record.processName;
        SceneState.firstEntryUuid = record.uuid;
        SceneState.firstActivityUuid = record.uuid;
        SceneState.firstEntry = record;

        try {
            json.put("message", record.message);
            json.put("currentMessageCost", record.mDuration);
            json.put("currentMessageCpu", record.cpuTime);
            json.put("currentTick", currentTick);
        } catch (Throwable e) {
            NpthCore.errorReporter.reportError("", e);
        }

        return json;
    }

    /**
     * The "when" field is relative to now, so a negative value means the message is already due. A
     * null target marks a sync barrier, whose token is in arg1.
     */
    private static JSONObject messageToJson(Message message, long now) {
        JSONObject json = new JSONObject();
        if (message == null) {
            return json;
        } else {
            try {
                json.put("when", message.getWhen() - now);
                if (message.getCallback() != null) {
                    json.put("callback", String.valueOf(message.getCallback()));
                }

                json.put("what", message.what);
                if (null != message.getTarget()) {
                    json.put("target", String.valueOf(message.getTarget()));
                } else {
                    json.put("barrier", message.arg1);
                }

                json.put("arg1", message.arg1);
                json.put("arg2", message.arg2);
                if (message.obj != null) {
                    json.put("obj", message.obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return json;
        }
    }

    /**
     * Same lazy reflection as getMessageObject, on Message.next; null ends the queue walk.
     */
    private static Message getNextMessage(Message message) {
        if (mNextMessageField == null) {
            try {
                mNextMessageField = Class.forName("android.os.Message").getDeclaredField("next");
                mNextMessageField.setAccessible(true);
                return (Message) mNextMessageField.get(message);
            } catch (Exception e) {
                return null;
            }
        } else {
            try {
                return (Message) mNextMessageField.get(message);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
