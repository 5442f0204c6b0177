package com.bytedance.lego.init

import android.os.Handler
import android.os.Looper
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.lego.init.util.InitLogger
import java.util.concurrent.CountDownLatch

/**
 * Holds the collected task graph and runs it period by period; it also keeps the state of the
 * boot (the start as a whole) that the application sets up.
 */
internal object InitTaskDispatcher {
    @Volatile
    @JvmField
    var inited = false

    /** Released once the tasks are collected; periods wait for it. */
    @JvmField
    val initLatch = CountDownLatch(1)

    @JvmField
    val taskManager = InitTaskManager()

    @Volatile
    @JvmField
    var isTaskEmpty = false

    /** Set once the boot is over: [BootConfig.bootFinishTimeOut] after the start, when [BootConfig.autoIdleTask]. */
    @Volatile
    @JvmField
    var bootFinished = false

    @JvmField
    var bootConfig: BootConfig = BootConfig.defaultConfig

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    val bootFinishRunnable = Runnable {
        bootFinished = true
        InitLogger.i(msg = "boot finished")
    }

    /**
     * The synchronous half of a period (isAsync false) starts it: its start marker is reached and
     * the main-thread tasks this makes ready run on the calling thread; tasks for the executor are
     * handed to it as soon as they are ready. The asynchronous half ends it: it waits, running
     * main-thread tasks meanwhile, until every task the end marker comes after is done.
     */
    fun runPeriod(period: InitPeriod, isAsync: Boolean) {
        if (!inited) {
            initLatch.await()
        }
        if (isTaskEmpty) {
            return
        }
        if (isAsync) {
            taskManager.endPeriod(period.endId, InitScheduler.config.timeout)
        } else {
            taskManager.startPeriod(period.startId)
        }
    }
}
