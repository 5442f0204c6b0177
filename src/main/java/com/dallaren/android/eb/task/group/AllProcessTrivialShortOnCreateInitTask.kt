/*
 * Runs short onCreate-time set-up through PerfWrapTask, which traces, times and guards execute().
 * In admin mode execute() first resolves AdminApi. It then registers a memory-trim callback on the
 * application. Last, it queues JatoInitRunnable on the common thread pool, so the settings read
 * and Jato set-up happen on a pool thread, not the caller's. TrimMemoryCallback frees the Fresco
 * memory caches and the Lottie composition cache when memory is low or the UI is hidden.
 */
package com.dallaren.android.eb.task.group

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.airbnb.lottie.model.LottieCompositionCache
import com.bytedance.common.jato.Jato
import com.bytedance.common.jato.b_2
import com.bytedance.lego.init.model.d
import com.bytedance.news.common.service.manager.ext.impl
import com.bytedance.news.common.settings.SettingsManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.admin.api.AdminApi
import com.dallaren.android.eb.settings.EgglTechSettings
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekThreadPool

class AllProcessTrivialShortOnCreateInitTask :
        d(),
        Task {

    override fun run() {
        PerfWrapTask(this).run()
    }

    /**
     * 这里放一些具体集成对象
     */
    override fun execute() {
        val application = AppConfigDelegate.application

        if (AppConfigDelegate.isAdminMode) {
            try {
                // Only the lookup is made and its result is not kept. Any throwable is swallowed
                // so the rest of execute() still runs.
                impl(AdminApi::class)
            } catch (throwable: Throwable) {
            }
        }

        // 注意: 在 ComponentCallbacks2 中的方法都是在主线程中执行的
        // 如果添加内容, 需要避免主线程卡顿
        application.registerComponentCallbacks(TrimMemoryCallback())

        // The runnable keeps the application reference until it runs.
        PrekThreadPool.common().execute(JatoInitRunnable(application))
    }

    override fun getModuleName(): String = "app"

    override fun getTaskName(): String = "AllProcessTrivialShortOnCreateInitTask"


    private class JatoInitRunnable(private val application: Application) :
        Runnable {
        override fun run() {
            // If settings cannot be read, Jato still starts; otherwise it starts only when enableVmShrink
            // equals 1.
            val startJato: Boolean = try {
                SettingsManager.obtain(EgglTechSettings::class.java).getSettings().enableVmShrink == 1
            } catch (throwable: Throwable) {
                LogDelegator.e("EgglTechSettings", "SettingsManager.obtain(EgglTechSettings) e $throwable")
                true
            }


            // For example, enableVmShrink of 0 or 2 skips every Jato call below, while a settings
            // failure still runs them.
            if (startJato) {
                // init gets the admin flag, a callback whose error and debug hooks do nothing, and
                // the io pool. shrinkVM and initScheduler(0) follow init, in that order.
                Jato.init(application, AppConfigDelegate.isAdminMode, object : b_2 {
                    override fun onErrorInfo(errorInfo: String?, throwable: Throwable?) {}

                    override fun onDebugInfo(debugInfo: String?) {}
                }, PrekThreadPool.io())
                Jato.shrinkVM()
                Jato.initScheduler(0)
            }
        }

    }

    /**
     * 内存紧张时, 释放占用的内存
     */
    private class TrimMemoryCallback : ComponentCallbacks2 {
        /**
         * Unlike onTrimMemory, these calls are not wrapped in try, so a failure here propagates.
         */
        override fun onLowMemory() {
            Fresco.getImagePipeline().clearMemoryCaches()
            LottieCompositionCache.getInstance().clear()
        }

        override fun onTrimMemory(level: Int) {
            // Only TRIM_MEMORY_UI_HIDDEN triggers clearing; every other level, more severe ones
            // included, is ignored.
            if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                try {
                    LottieCompositionCache.getInstance().clear()
                    Fresco.getImagePipeline().clearMemoryCaches()
                }catch (t : Throwable){
                    t.printStackTrace()
                }
            }
        }

        /**
         * Configuration changes need no action here.
         */
        override fun onConfigurationChanged(newConfig: Configuration) {}
    }
}
