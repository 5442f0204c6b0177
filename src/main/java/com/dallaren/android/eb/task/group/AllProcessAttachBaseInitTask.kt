/*
 * Sets up crash reporting, optional crash and ANR handlers and the RxJava error handler at attach
 * time. run() goes through PerfWrapTask, which traces and times execute() and catches what it
 * throws. execute() first hands the application to quality monitoring, m_2 and
 * SlardarHelper.initCrash. Outside debug builds it then registers a fixed series of handlers on
 * one builder, builds and starts it, and registers StartType.REGISTER_EXCEPTION.
 */
package com.dallaren.android.eb.task.group

import com.bytedance.crash.m_2
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.platform.godzilla.crash.b.c
import com.bytedance.platform.godzilla.crash.b.d
import com.bytedance.platform.godzilla.crash.b.e
import com.bytedance.platform.godzilla.crash.b_2
import com.bytedance.platform.godzilla.plugin.StartType
import com.selrirex.android.monitor.api.ExQualityDelegate
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.settings.EgglTechSettings
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.slardar.SlardarHelper

import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

class AllProcessAttachBaseInitTask : Task, Runnable {

    override fun run() {
        PerfWrapTask(this).run()
    }

    override fun execute() {
        ExQualityDelegate.attachBaseContext()

        val application = AppConfigDelegate.application
        m_2.setApplication(application)

        SlardarHelper.initCrash()

        // Godzilla crash, ANR and system plugins are only installed outside debug builds
        if (!AppConfigDelegate.isDebug){
            val builder = com.bytedance.platform.godzilla.a_2.a(application)
            
            builder.a(com.bytedance.platform.godzilla.crash.b.a())

            builder.a(com.bytedance.platform.godzilla.crash.b.b())

            builder.a(c())

            builder.a(d())

            builder.a(e())


            builder.a(b_2())

            builder.a(com.bytedance.platform.godzilla.crash.c())

            builder.a(com.bytedance.platform.godzilla.crash.a_2(application))


            builder.a(com.bytedance.platform.godzilla.crash.d())

            builder.a(com.bytedance.platform.godzilla.anr.a())

            builder.a(com.bytedance.platform.godzilla.sysopt.b())

            try {
                // The handler is added in admin mode, or when useGodzillaThreadOpt is 1 or more.
                // If reading the settings throws, the stack trace is printed and the builder goes
                // on without this handler.
                if (AppConfigDelegate.isAdminMode || SettingsManager.obtain(EgglTechSettings::class.java).getSettings().useGodzillaThreadOpt >= 1) {
                    builder.a(com.bytedance.platform.godzilla.sysopt.a(524288))
                }
            } catch (e : Throwable){
                e.printStackTrace()
            }


            // zY() is called only after every handler has been added. The result is passed to
            // a_2.a and started.
            com.bytedance.platform.godzilla.a_2.a(builder.zY()).start()

            com.bytedance.platform.godzilla.a_2.zX().a(StartType.REGISTER_EXCEPTION)
         }

        // This sits outside the debug check, so debug builds get the handler too.
        RxJavaPlugins.setErrorHandler(ExceptionLoggingConsumer)
    }

    override fun getModuleName(): String = "app"

    override fun getTaskName(): String = "AllProcessAttachBaseInitTask"

    /**
     * RxJavaPlugins.setErrorHandler
     */
    private object ExceptionLoggingConsumer : Consumer<Any?> {

        @Throws(Exception::class)
        override fun accept(e: Any?) {
            // In admin mode the error is rethrown from the handler instead of being logged.
            // Otherwise only its message is logged under "RxJava", so an error with a null message
            // leaves no log line.
            if (AppConfigDelegate.isAdminMode) {
                throw (e as Throwable)
            } else {
                (e as Throwable).message?.let {
                    LogDelegator.e("RxJava", it)
                }
            }
        }
    }
}
