/*
 * Builds the polling tasks for one handler and starts them all: the device id task only in the
 * main process, the custom params task in every process, each with no initial delay and a 15000 ms
 * retry interval.
 */
package com.bytedance.crash.task;

import android.content.Context;
import android.os.Handler;

import com.bytedance.crash.util.LogUtils;
import com.bytedance.crash.util.ProcessUtils;

import java.util.ArrayList;
import java.util.List;

public final class ScheduledTaskManager {

    private List<ScheduledTask> tasks;

    private ScheduledTaskManager(Handler handler, Context context) {
        tasks = new ArrayList<>(3);
        if (ProcessUtils.isMainProcess(context)) {
            tasks.add(new DeviceIdTask(handler, 0, 15000));
        }
        tasks.add(new CustomParamsTask(handler, 0, 15000, context));
    }

    public static ScheduledTaskManager create(Handler handler, Context context) {
        return new ScheduledTaskManager(handler, context);
    }

    public void execute() {
        LogUtils.log("[ScheduleTaskManager] execute, task size=" + tasks.size());
        for (ScheduledTask running : tasks) {
            try {
                // A start that throws is swallowed so the later tasks still start.
                running.execute();
            } catch (Throwable t) {
                // ignored
            }
        }
    }

}
