/*
 * Drives Lego init scheduling from the Application lifecycle hooks. onBeforeAttachSuperStart does
 * all the setup: it stamps the launch start times, builds the InitConfig and stores it in
 * InitScheduler.config, arms the boot timeout on the main process, and submits ProcessInitTask to
 * the computation pool. Each later Start hook calls runPeriod for one InitPeriod, and the matching
 * End hook calls runPeriodAsync for that same period, so the hooks are meant to fire in Start/End
 * pairs.
 */
package com.dallaren.android.eb.lifecycle

import android.content.Context
import android.util.Log
import com.bytedance.lego.init.InitScheduler
import com.bytedance.lego.init.InitTaskDispatcher
import com.bytedance.lego.init.config.InitConfig
import com.bytedance.lego.init.config.ProcessMatchMode
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.lego.init.monitor.LaunchTrace
import com.bytedance.lego.init.monitor.PerfMonitor
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.device.ProcessNameUtil
import com.dallaren.android.eb.task.group.AllProcessAttachBaseInitTask
import com.dallaren.android.threadpool.PrekThreadPool
import com.ss.android.common.util.f
import java.util.concurrent.ThreadPoolExecutor

class TaskApplicationLifecycle : ApplicationLifecycle {
    override fun onBeforeAttachSuperStart(context: Context) {
        Log.d("TaskApplication", "beforeAttachSuperStart $context")
        LaunchTrace.startTime = System.currentTimeMillis()
        PerfMonitor.startTime = System.currentTimeMillis()
        val launchTrace = LaunchTrace.getInstance()
        // The ?. skips startTrace when getInstance returns null; the start times above are set
        // either way.
        launchTrace?.startTrace()

        // One process-name lookup feeds both the main-process flag and the configured process
        // name.
        val processName = f.getCurProcessName(context)
        val builder = InitConfig.Builder(
            context,
            ProcessNameUtil.isMainProcess(context, processName),
            processName
        ).apply {
            isDebug = AppConfigDelegate.isDebug
            processMatchMode = ProcessMatchMode.ENDWITH
            val metaTimeoutThreadPool = PrekThreadPool.io()
            // The as cast throws ClassCastException if PrekThreadPool.io() returns an executor
            // that is not a ThreadPoolExecutor.
            fallbackExecutor = metaTimeoutThreadPool as ThreadPoolExecutor
            rethrowOnException = false
            enableSystrace = false
        }
        // The arguments are positional and must follow the InitConfig constructor order. Fields
        // not set in apply, such as executor, timeout and bootConfig, pass through with the
        // builder's defaults.
        val config = InitConfig(
            builder.isDebug,
            builder.executor,
            builder.processMatchMode,
            builder.fallbackExecutor,
            builder.threadFactory,
            builder.poolSize,
            builder.isMainProcess,
            builder.processName,
            builder.timeout,
            builder.rethrowOnException,
            builder.enableMonitor,
            builder.bootConfig,
            builder.enableSystrace
        )
        InitScheduler.config = config

        val bootConfig = config.bootConfig
        // 仅主进程记录启动配置，需要时延迟投递启动任务
        if (InitScheduler.config.isMainProcess) {
            // bootFinished is reset before the optional timeout is scheduled; other processes
            // leave the dispatcher's boot state untouched.
            InitTaskDispatcher.bootFinished = false
            InitTaskDispatcher.bootConfig = bootConfig
            // Delayed runnable is posted only when this flag is set, with bootFinishTimeOut as its delay.
            if (InitTaskDispatcher.bootConfig.autoIdleTask) {
                InitTaskDispatcher.mainHandler.postDelayed(InitTaskDispatcher.bootFinishRunnable, InitTaskDispatcher.bootConfig.bootFinishTimeOut)
            }
        }
        PerfMonitor.enableMonitor = config.enableMonitor
        // Runs initTasks on another thread while attach continues. The returned Future is
        // discarded, so nothing here waits for it or sees its exceptions.
        PrekThreadPool.computation().submit(ProcessInitTask)
        // Opened here and closed in onBeforeAttachSuperEnd; every runPeriod needs a matching runPeriodAsync.
        InitScheduler.runPeriod(InitPeriod.APP_ATTACHBASE2SUPER)
    }

    override fun onBeforeAttachSuperEnd(context: Context) {
        Log.d("TaskApplication", "beforeAttachSuperEnd $context")
        InitScheduler.runPeriodAsync(InitPeriod.APP_ATTACHBASE2SUPER)
    }

    override fun onAfterAttachStart() {
        Log.d("TaskApplication", "afterAttachStart")
        // This hook gets no Context, so the process name comes from the application held by
        // AppConfigDelegate and is only logged.
        val processName = f.getCurProcessName(AppConfigDelegate.getApplication())
        Log.d(
            "TaskApplication",
            "task application onCreate in process $processName"
        )
        InitScheduler.runPeriod(InitPeriod.APP_SUPER2ATTACHBASEEND)
        // Runs synchronously on the calling thread after the period is opened, before
        // onAfterAttachEnd calls runPeriodAsync.
        AllProcessAttachBaseInitTask().run()
    }

    override fun onAfterAttachEnd() {
        Log.d("TaskApplication", "afterAttachEnd")
        InitScheduler.runPeriodAsync(InitPeriod.APP_SUPER2ATTACHBASEEND)
    }

    override fun onBeforeOnCreateStart() {
        Log.d("TaskApplication", "beforeOnCreateStart")
        // This period is passed to runPeriodAsync in onBeforeOnCreateEnd.
        InitScheduler.runPeriod(InitPeriod.APP_ONCREATE2SUPER)
    }

    override fun onBeforeOnCreateEnd() {
        Log.d("TaskApplication", "beforeOnCreateEnd")
        InitScheduler.runPeriodAsync(InitPeriod.APP_ONCREATE2SUPER)
    }

    override fun onAfterOnCreateStart() {
        Log.d("TaskApplication", "afterOnCreateStart")
        InitScheduler.runPeriod(InitPeriod.APP_SUPER2ONCREATEEND)
    }

    override fun onAfterOnCreateEnd() {
        Log.d("TaskApplication", "afterOnCreateEnd")
        InitScheduler.runPeriodAsync(InitPeriod.APP_SUPER2ONCREATEEND)
    }
}
