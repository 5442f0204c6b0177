/*
 * Application subclass that sets the order of startup. attachBaseContext and performOnCreate each
 * surround the framework super call with paired before and after hooks on a
 * TaskApplicationLifecycle. On the main process only, attachBaseContext also routes several
 * libraries' executors and the RxJava schedulers to PrekThreadPool. onCreate does not call
 * performOnCreate itself; it hands the application to PushStarter.hookApplicationOnCreate, and
 * super.onCreate runs only through performOnCreate. attachBaseContext, getApplicationContext and
 * performOnCreate first check PatchProxy.proxy and return early when it reports isSupported.
 */
package com.dallaren.android.eb

import android.app.Application
import android.content.Context

import com.airbnb.lottie.LottieTask
import com.bytedance.apm.agent.v2.instrumentation.AppAgent
import com.bytedance.crash.d_2
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.LaunchTraceMonitorDel
import com.dallaren.android.eb.lifecycle.ApplicationLifecycle
import com.dallaren.android.eb.lifecycle.TaskApplicationLifecycle
import com.dallaren.android.eb.hotfix.SchedulerHolder
import com.dallaren.android.eb.config.AppConfigImpl
import com.dallaren.android.json.toJSONString
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekThreadPool
import com.ss.android.common.util.f
import com.bytedance.pthread.plugin.base.PThreadThreadPoolCache
import com.ss.android.ugc.bytex.pthread.base.PthreadUtil
import com.ss.ttvideoengine.utils.EngineThreadPool

import io.reactivex.plugins.RxJavaPlugins

import java.util.HashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadPoolExecutor

class RealApplication : Application() {
    /**
     * The two init blocks surround the startupTasks initializer, so their true and false trace
     * pair times its construction; Kotlin runs initializers in source order.
     */
    init {
        AppAgent.onTrace("<init>", true)
    }

    /**
     * Each hook pair is called Start then End, back to back, so hooks see a fixed order.
     */
    private val startupTasks: ApplicationLifecycle = TaskApplicationLifecycle()

    init {
        AppAgent.onTrace("<init>", false)
    }

    override fun attachBaseContext(base: Context) {
        AppAgent.onTrace("attachBaseContext", true)
        // The early return still closes the trace with false, which keeps the pair balanced, but
        // it also skips super.attachBaseContext and every hook.
        if (PatchProxy.proxy(arrayOf(base), this, changeQuickRedirect, false, 501).isSupported) {
            AppAgent.onTrace("attachBaseContext", false)
            return
        }

        PthreadUtil.setEnableHook(true)
        // Registered before any hook runs, so the hooks already find this Application in
        // AppConfigImpl.
        AppConfigImpl.setApplication(this)
        // Computed once from base and reused for both main-process blocks.
        val mainProcess = f.isMainProcess(base)
        if (mainProcess) {
            com.bytedance.librarian.a_2.a(base, "", null)
            LaunchTraceMonitorDel.startTrace()
        }

        // The before hooks get only the raw base, because this wrapper's own context methods are
        // not usable until super.attachBaseContext sets its base.
        startupTasks.onBeforeAttachSuperStart(base)
        startupTasks.onBeforeAttachSuperEnd(base)

        super.attachBaseContext(base)

        if (mainProcess) {
            val injector = SchedulerHolder
            // Three PatchProxy checks nest here: index 5158 gates both groups, while 5157 and 5159
            // gate the executor group and the RxJava group on their own, so either group can be
            // skipped alone.
            if (!PatchProxy.proxy(arrayOfNulls(0), injector, SchedulerHolder.changeQuickRedirect, false, 5158).isSupported) {
                // Route the TTExecutors, Lottie and video engine executors to the shared pools
                if (!PatchProxy.proxy(arrayOfNulls(0), injector, SchedulerHolder.changeQuickRedirect, false, 5157).isSupported) {
                    com.bytedance.common.utility.b.a.c(PrekThreadPool.computation())
                    com.bytedance.common.utility.b.a.d(PrekThreadPool.io())
                    com.bytedance.common.utility.b.a.b(PrekThreadPool.io())
                    // These casts throw ClassCastException during attach if PrekThreadPool hands
                    // back another executor type; the same goes for the video engine cast below.
                    com.bytedance.common.utility.b.a.a(PrekThreadPool.scheduled() as ScheduledExecutorService)
                    com.bytedance.common.utility.b.a.e(PrekThreadPool.computation())
                    LottieTask.EXECUTOR = PrekThreadPool.computation()
                    EngineThreadPool.setExecutorInstance(PrekThreadPool.io() as ThreadPoolExecutor)
                    LogDelegator.d("ThreadPoolInjector", "replace TTExecutors succeed")
                }
                // Replace the RxJava schedulers
                if (!PatchProxy.proxy(arrayOfNulls(0), injector, SchedulerHolder.changeQuickRedirect, false, 5159).isSupported) {
                    // RxJavaPlugins applies these handlers when the io, computation and newThread
                    // schedulers are requested, so they take effect from this point on.
                    RxJavaPlugins.setIoSchedulerHandler(SchedulerHolder.IoSchedulerFunction)
                    RxJavaPlugins.setComputationSchedulerHandler(SchedulerHolder.CommonSchedulerFunction)
                    RxJavaPlugins.setNewThreadSchedulerHandler(SchedulerHolder.CommonSchedulerWrapper)
                    LogDelegator.d("ThreadPoolInjector", "replace RxJavaIo succeed")
                }
            }
        }
        // The after hooks run on every process, not only the main one.
        startupTasks.onAfterAttachStart()
        startupTasks.onAfterAttachEnd()
        AppAgent.onTrace("attachBaseContext", false)
    }

    override fun getApplicationContext(): Context {
        val r = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 503)
        // Falls back to this Application if the framework returns null, so the path without the
        // proxy never returns null.
        return if (r.isSupported) { r.result as Context } else super.getApplicationContext() ?: this
    }

    /**
     * The only place that calls super.onCreate and the onCreate hooks. The PThreadThreadPoolCache
     * listener is registered after the after-create hooks.
     */
    fun performOnCreate() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 502).isSupported) {
            return
        }
        startupTasks.onBeforeOnCreateStart()
        startupTasks.onBeforeOnCreateEnd()

        super.onCreate()

        startupTasks.onAfterOnCreateStart()
        startupTasks.onAfterOnCreateEnd()

        // Each report builds a string map with isReusePool as text, dealPoolName only when it is
        // non-null, and freePools serialized by toJSONString. The map and the Throwable then go to
        // d_2.ensureNotReachHere.
        PThreadThreadPoolCache.onPThreadRetchListener = { isReusePool: Boolean, dealPoolName: String?, freePools: List<String>?, e: Throwable? ->
            val customInfo: MutableMap<String, String> = HashMap()
            customInfo["isReusePool"] = isReusePool.toString()
            if (dealPoolName != null) {
                customInfo["dealPoolName"] = dealPoolName
            }
            customInfo["freePools"] = freePools.toJSONString()
            d_2.ensureNotReachHere(e, "", customInfo)
        }
    }

    override fun onCreate() {
        AppAgent.onTrace("onCreate", true)
        PushStarter.hookApplicationOnCreate(this)
        AppAgent.onTrace("onCreate", false)
    }

    companion object {
        /**
         * Shared by every method of the class, including the constructor-time instance.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
