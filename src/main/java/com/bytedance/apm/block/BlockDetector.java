/*
 * Times every message the main looper runs through begin and end callbacks that start registers on
 * the LooperMonitor. Each message start stores a BlockInfo in the shared volatile field current.
 * It also schedules a stack dump on the "apm_block" watcher thread for threshold ms later. The
 * message end cancels that dump, closes the record, and reports it when the message took threshold
 * ms or longer. The watcher thread and the looper callbacks meet only through current and its
 * finished flag.
 */
package com.bytedance.apm.block;

import android.os.Looper;
import android.os.SystemClock;

import com.bytedance.apm.ApmContext;
import com.bytedance.apm.context.PageTagManager;
import com.bytedance.apm.data.dispatch.DataDispatcher;
import com.bytedance.apm.data.event.LogEvent;
import com.bytedance.apm.thread.MessageDispatcher;
import com.bytedance.crash.config.LooperMonitor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detects main-thread blocks: each message the main looper runs is timed (through the looper
 * monitor the crash SDK also listens on); when one runs past the threshold, the main thread's stack
 * is taken on the watcher thread, and when it ends it is reported as a "block_monitor" log with its
 * message, time, stack and the page tags.
 */
public final class BlockDetector extends BlockDetectorBase {
    /**
     * Created eagerly, so the constructor installs dumpTask before any message can be timed.
     */
    private static final BlockDetector INSTANCE = new BlockDetector();
    private final MessageDispatcher watcher = new MessageDispatcher("apm_block");
    private volatile BlockInfo current;
    /**
     * This default holds until start replaces it. startTask reads the field each time a message
     * begins, so a later start call with a new value applies from the next message on.
     */
    private long threshold = 2500L;
    private boolean started;

    private BlockDetector() {
        // Runs on the watcher thread. It samples the main stack only while the timed message is
        // still running, so a dump that fires just after the end finds a null current or a
        // finished record and does nothing.
        BlockTasks.dumpTask = () -> {
            BlockInfo info = current;
            if (info != null && !info.finished) {
                info.startStack = Looper.getMainLooper().getThread().getStackTrace();
                info.flagged = true;
                markBlocking(info.msg);
            }
        };
    }

    public static BlockDetector getInstance() {
        return INSTANCE;
    }

    /** Starts timing the main looper's messages; blocks are those that take threshold ms or more. */
    public synchronized void start(long thresholdMillis) {
        threshold = thresholdMillis;
        // A second call only changes the threshold; the watcher thread and the printers are set up
        // once.
        if (started) {
            return;
        }
        started = true;
        watcher.start();
        BlockTasks.startTask = () -> watcher.postDelayed(BlockTasks.dumpTask, threshold);
        BlockTasks.stopTask = () -> watcher.removeCallback(BlockTasks.dumpTask);
        LooperMonitor.getInstance().addBeginPrinter(this::onMessageStart);
        LooperMonitor.getInstance().addEndPrinter(this::onMessageEnd);
        LooperMonitor.getInstance().start();
    }

    void onMessageStart(String message) {
        // Replaces any earlier record. Its uptime is the start that cost is measured from.
        current = new BlockInfo(SystemClock.uptimeMillis(), message);
        // CPU time of the thread running this callback; the end callback subtracts it from its own
        // reading.
        current.startCpuTime = SystemClock.currentThreadTimeMillis();
        BlockTasks.startTask.run();
    }

    void onMessageEnd(String message) {
        BlockInfo info = current;
        // An end with no recorded start is ignored.
        if (info == null) {
            return;
        }
        // Cancels the pending dump before closing the record, so the dump cannot sample a stack
        // after this message has ended.
        BlockTasks.stopTask.run();
        info.finished = true;
        info.endTime = SystemClock.uptimeMillis();
        info.endCpuTime = SystemClock.currentThreadTimeMillis();
        // Example: a start at 1000 and an end at 3700 give a cost of 2700, which counts as a block
        // under the default 2500 threshold.
        long cost = info.endTime - info.eventTime;
        long cpu = info.endCpuTime - info.startCpuTime;
        if (isBlocking()) {
            clearBlocking(cost, cpu, info.endTime, info.endCpuTime, true);
        }
        if (cost >= threshold) {
            onBlock(info.msg, cost, cpu);
            report(info, cost, cpu);
        }
        current = null;
    }

    private void report(BlockInfo info, long cost, long cpu) {
        try {
            JSONObject data = new JSONObject();
            data.put("event_type", "lag");
            data.put("block_duration", cost);
            data.put("cpu_duration", cpu);
            data.put("message", info.msg);
            data.put("is_main_process", ApmContext.isMainProcess());
            // The stack is empty when the dump never ran, for instance when the end cancelled it
            // just before it fired.
            data.put("stack", info.startStack == null ? "" : stack(info.startStack));
            data.put("filters", PageTagManager.getInstance().getTags());
            data.put("scene", PageTagManager.getInstance().getPagePath());
            DataDispatcher.getInstance().dispatch(new LogEvent("block_monitor", data));
        } catch (JSONException ignored) {
        }
    }

    /**
     * Builds one "at <frame>" line per element, in the order getStackTrace returns them, with the
     * innermost frame first.
     */
    private static String stack(StackTraceElement[] elements) {
        StringBuilder text = new StringBuilder();
        for (StackTraceElement element : elements) {
            text.append("at ").append(element).append('\n');
        }
        return text.toString();
    }
}
