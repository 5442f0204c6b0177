/*
 * Task that, when executed, queues two jobs on the main thread: a Lottie cache resize right away
 * and a webview preload one second later. run does not call execute itself but hands the task to
 * PerfWrapTask. The name getters return fixed strings unless PatchProxy supplies a result.
 */
package com.dallaren.android.eb.task

import android.os.Handler
import android.os.Looper
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task

/**
 * 基础业务组件加载task
 */
class LazyBizLoadTask : d(), Task {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8926).isSupported) {
            return
        }
        PerfWrapTask(this).run()
    }

    override fun execute() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8927).isSupported) {
            return
        }
        // Using the main looper puts both runnables on the UI thread whatever thread execute runs
        // on. WarmUpRunnable has no delay, so it runs before the preload queued for now plus 1000
        // ms.
        val handler = Handler(Looper.getMainLooper())
        handler.post(WarmUpRunnable)
        handler.postDelayed(WebViewPreloadRunnable, 1000) // 预加载webview

    }

    override fun getModuleName(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8928)
        if (result.isSupported) {
            return result.result as String
        }
        return "app"
    }

    override fun getTaskName() = "LazyBizLoadTask"

}
