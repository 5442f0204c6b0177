/*
 * Collects init tasks and runs them by period, handing the work to InitTaskDispatcher and timing
 * it with PerfMonitor and SystemTracer. initTasks collects and prepares tasks once, guarded by
 * InitTaskDispatcher.inited, and releases initLatch when done. runPeriod and runPeriodAsync differ
 * only in the flag they pass and in runPeriod's early config check. Both record failures and
 * rethrow them only when the config asks. Most members read the lateinit config, and only
 * isDebugMode copes with it being unset.
 */
package com.bytedance.lego.init

import android.app.Activity
import android.util.Log
import com.bytedance.lego.init.config.InitConfig
import com.bytedance.lego.init.config.ProcessMatchMode
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.lego.init.monitor.Category
import com.bytedance.lego.init.monitor.PerfMonitor
import com.bytedance.lego.init.util.InitLogger
import com.bytedance.lego.init.util.SystemTracer
import com.ss.android.ugc.bytex.pthread.base.proxy.PThreadPoolExecutor
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 可独立使用的基础初始化调度器
 */
object InitScheduler {
    @JvmField
    internal var schedulerName: String = "init_scheduler"

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var config: InitConfig

    @JvmField
    internal var currentActivity: WeakReference<Activity>? = null
    @JvmField
    internal var previousActivity: WeakReference<Activity>? = null

    /**
     * 初始化各个 task
     */
    @JvmStatic
    fun initTasks() {
        SystemTracer.beginSection("initTasks")
        // Once tasks are collected, repeated calls only open and close the tracing section.
        if (!InitTaskDispatcher.inited) {
            val startTime = System.currentTimeMillis()
            if (isDebugMode()) {
                InitLogger.v("InitTaskDispatcher", "InitTaskDispatcher.init start")
            }
            PerfMonitor.monitorStart("InitTaskDispatcher.init", false)
            SystemTracer.beginSection("InitTaskDispatcher.initInternal")
            val taskManager = InitTaskDispatcher.taskManager
            val collectStartTime = System.currentTimeMillis()
            // The map is assigned first because the task list and the empty flag are both derived
            // from it.
            taskManager.taskMap = TaskCollector.collectTasks()
            InitLogger.i(msg = "collect cos: ${System.currentTimeMillis() - collectStartTime}ms  size: ${taskManager.taskMap.size}")
            PerfMonitor.monitorDuration("InitTaskManager.CollectTasks", System.currentTimeMillis() - collectStartTime, false)
            taskManager.taskList.addAll(taskManager.taskMap.values)
            taskManager.prepareTasks()
            InitTaskDispatcher.isTaskEmpty = taskManager.taskMap.isEmpty()
            // Measured from collectStartTime, so this covers collection plus preparation.
            PerfMonitor.monitorDuration("InitTaskManager.init", System.currentTimeMillis() - collectStartTime, false)
            // The flag is set and the latch released only after preparation, so anything waiting
            // on initLatch resumes with a filled task list.
            InitTaskDispatcher.inited = true
            InitTaskDispatcher.initLatch.countDown()
            SystemTracer.endSection()
            PerfMonitor.monitorEnd("InitTaskDispatcher.init", false)
            PerfMonitor.monitorDuration("InitTaskDispatcher.init", System.currentTimeMillis() - startTime, false)
            if (isDebugMode()) {
                InitLogger.d("InitTaskDispatcher", "InitTaskDispatcher.init done. cos: ${System.currentTimeMillis() - startTime}ms.")
            }
        }
        SystemTracer.endSection()
    }

    /**
     * 运行指定 period 的 task
     *
     * @param period 生命周期形式的 period
     */
    @JvmStatic
    fun runPeriod(period: InitPeriod) {
        // fails fast when the scheduler has not been configured yet
        config.isDebug
        try {
            // Passing false is the only dispatch difference from runPeriodAsync, which passes
            // true.
            InitTaskDispatcher.runPeriod(period, false)
        } catch (e: Exception) {
            e.printStackTrace()
            PerfMonitor.recordCategory(
                Category.ON_PERIOD_EXCEPTION, period.name, JSONObject().apply {
                    put("exception_detail", Log.getStackTraceString(e))
                }
            )
            // The caller sees the original exception only when rethrowOnException is set;
            // otherwise the failure is passed to ensureNotReachHere, tagged with the period name.
            if (config.rethrowOnException) {
                throw e
            }
            PerfMonitor.ensureNotReachHere(e, "ON_PERIOD_EXCEPTION:${period.name}")
        }
    }

    /**
     * 异步运行指定 period 的 task
     *
     * @param period 生命周期形式的 period
     */
    @JvmStatic
    fun runPeriodAsync(period: InitPeriod) {
        try {
            InitTaskDispatcher.runPeriod(period, true)
        } catch (e: Exception) {
            e.printStackTrace()
            PerfMonitor.recordCategory(
                Category.ON_PERIOD_EXCEPTION, period.name, JSONObject().apply {
                    put("exception_detail", Log.getStackTraceString(e))
                }
            )
            if (config.rethrowOnException) {
                throw e
            }
            PerfMonitor.ensureNotReachHere(e, "ON_PERIOD_EXCEPTION:${period.name}")
        }
    }

    internal fun isDebugMode(): Boolean {
        // When config is unset, reading the lateinit property throws and lands in the catch, so
        // this returns true until the scheduler is configured.
        return try {
            config.isDebug
        } catch (exception: Exception) {
            exception.printStackTrace()
            // play it safe
            true
        }
    }

    /**
     * Shared executor for async init tasks, created lazily.
     */
    private var executor: ThreadPoolExecutor? = null
    internal fun getExecutor(): ThreadPoolExecutor {
        // The first pool is cached, so later changes to executor, poolSize or threadFactory in
        // config have no effect.
        executor?.let {
            return it
        }

        // Prefers executor, then fallbackExecutor, and builds a fixed pool only if both are null;
        // with poolSize 4 it keeps exactly four threads and queues further tasks without limit.
        val exec = config.executor ?: config.fallbackExecutor ?: PThreadPoolExecutor(
            config.poolSize,
            config.poolSize,
            0,
            TimeUnit.MILLISECONDS,
            LinkedBlockingQueue(),
            config.threadFactory ?: InitConfig.DefaultThreadFactory2()
        )
        executor = exec
        return exec
    }

    internal fun getProcessMatchMode(): ProcessMatchMode {
        return config.processMatchMode
    }
}
