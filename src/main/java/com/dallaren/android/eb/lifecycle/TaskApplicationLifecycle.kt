package com.dallaren.android.eb.lifecycle

import android.content.Context
import android.util.Log
import com.bytedance.lego.init.`d$a`
import com.bytedance.lego.init.e
import com.bytedance.lego.init.config.ProcessMatchMode
import com.bytedance.lego.init.model.InitPeriod
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.device.ProcessNameUtil
import com.dallaren.android.eb.task.group.AllProcessAttachBaseInitTask
import com.dallaren.android.threadpool.PrekThreadPool
import com.ss.android.common.util.f
import java.util.concurrent.ThreadPoolExecutor

class TaskApplicationLifecycle : ApplicationLifecycle {
    override fun onBeforeAttachSuperStart(context: Context) {
        Log.d("TaskApplication", "beforeAttachSuperStart $context")
        // Two separate clock reads, so the two values may differ slightly.
        com.bytedance.lego.init.monitor.d.amQ = System.currentTimeMillis()
        com.bytedance.lego.init.monitor.b.amQ = System.currentTimeMillis()
        val launchTrace = com.bytedance.lego.init.monitor.d.sS()
        launchTrace?.startTrace()

        val processName = f.getCurProcessName(context)
        val builder = com.bytedance.lego.init.config.a.a_2(
            context,
            ProcessNameUtil.isMainProcess(context, processName),
            processName
        ).apply {
            isDebug = AppConfigDelegate.isDebug
            amH = ProcessMatchMode.ENDWITH
            val metaTimeoutThreadPool = PrekThreadPool.io()
            // The cast throws ClassCastException unless the io pool is a ThreadPoolExecutor.
            amC = metaTimeoutThreadPool as ThreadPoolExecutor
            amE = false
            amG = false
        }
        val config = com.bytedance.lego.init.config.a(
            builder.isDebug,
            builder.amA,
            builder.amH,
            builder.amC,
            builder.threadFactory,
            builder.amD,
            builder.isMainProcess,
            builder.processName,
            builder.timeout,
            builder.amE,
            builder.amF,
            builder.alz,
            builder.amG
        )
        // Assigned before the background task is submitted and before the first period starts, so
        // both run after the config is in place.
        e.alI = config

        val bootConfig = config.alz
        // 仅主进程记录启动配置，需要时延迟投递启动任务
        if (e.alN.sy().isMainProcess) {
            com.bytedance.lego.init.d.alE = false
            com.bytedance.lego.init.d.alz = bootConfig
            // Delayed runnable is posted only when this flag is set, with alw as its delay.
            if (com.bytedance.lego.init.d.alz.alv) {
                com.bytedance.lego.init.d.alD.postDelayed(`d$a`.alH, com.bytedance.lego.init.d.alz.alw)
            }
        }
        com.bytedance.lego.init.monitor.c.amF = config.amF
        // Runs on the computation pool, so attach continues without waiting for it.
        PrekThreadPool.computation().submit(ProcessInitTask)
        // Opened here and closed in onBeforeAttachSuperEnd; every e.a period needs a matching e.b.
        e.a(InitPeriod.APP_ATTACHBASE2SUPER)
    }

    override fun onBeforeAttachSuperEnd(context: Context) {
        Log.d("TaskApplication", "beforeAttachSuperEnd $context")
        e.b(InitPeriod.APP_ATTACHBASE2SUPER)
    }

    override fun onAfterAttachStart() {
        Log.d("TaskApplication", "afterAttachStart")
        val processName = f.getCurProcessName(AppConfigDelegate.getApplication() as Context)
        Log.d(
            "TaskApplication",
            "task application onCreate in process $processName"
        )
        e.a(InitPeriod.APP_SUPER2ATTACHBASEEND)
        // Runs synchronously on the calling thread, inside the period opened just above.
        AllProcessAttachBaseInitTask().run()
    }

    override fun onAfterAttachEnd() {
        Log.d("TaskApplication", "afterAttachEnd")
        e.b(InitPeriod.APP_SUPER2ATTACHBASEEND)
    }

    override fun onBeforeOnCreateStart() {
        Log.d("TaskApplication", "beforeOnCreateStart")
        e.a(InitPeriod.APP_ONCREATE2SUPER)
    }

    override fun onBeforeOnCreateEnd() {
        Log.d("TaskApplication", "beforeOnCreateEnd")
        e.b(InitPeriod.APP_ONCREATE2SUPER)
    }

    override fun onAfterOnCreateStart() {
        Log.d("TaskApplication", "afterOnCreateStart")
        e.a(InitPeriod.APP_SUPER2ONCREATEEND)
    }

    override fun onAfterOnCreateEnd() {
        Log.d("TaskApplication", "afterOnCreateEnd")
        e.b(InitPeriod.APP_SUPER2ONCREATEEND)
    }
}
