/*
 * Reports a throwable that is meant never to occur, in two steps. First it asks
 * SlardarMonitorDelegator to upload recent logs and passes the throwable to Logger.throwException.
 * Then it builds a params record from a stack frame naming this class, the throwable, the message
 * and the current thread name, and passes it on with CrashType.ENSURE. The rest of that record's
 * handling, which needs the app context, runs as a task on PrekThreadPool.computation().
 */
package com.dallaren.android

import com.bytedance.common.utility.Logger
import com.bytedance.crash.CrashType
import com.bytedance.crash.g.b
import com.bytedance.crash.upload.g
import com.bytedance.crash.upload.e
import com.bytedance.crash.util.v
import com.bytedance.crash.util.w
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.log.ALogModel
import com.dallaren.android.threadpool.FunctionRunnable
import com.dallaren.android.threadpool.PrekThreadPool

class ThrowableUtilImpl : IThrowableUtil {
    override fun ensureNotReachHere(msg: String, throwable: Throwable) {
        ensureNotReachHereImpl(throwable)
        ensureNotReachHereMonitorImpl(msg, throwable)
    }

    override fun ensureNotReachHere(throwable: Throwable) {
        ensureNotReachHereImpl(throwable)
        // Without a message, the monitor step records an empty string.
        ensureNotReachHereMonitorImpl(throwable = throwable)
    }

    @Suppress("AvoidPrivateMemberAccessBetweenOuterAndInnerClass")
    private fun ensureNotReachHereMonitorImpl(msg: String = "", throwable: Throwable) {
        val commonParams = b.a(
            StackTraceElement(javaClass.name, "", "", 0),
            v.l(throwable),
            msg,
            Thread.currentThread().name,
            true,
            "EnsureNotReachHere",
            "npth_force_apm_crash"
        )
        commonParams.I("filter_key", "filter_value")
        commonParams.J("custom_key", "custom_value")
        commonParams.d("custom_long_key", arrayListOf())
        g.oQ()
            .a(CrashType.ENSURE, commonParams)
        // These steps are queued as one task on the computation pool, and they touch commonParams
        // only after the calls above have run on this thread.
        PrekThreadPool.computation().execute(
            FunctionRunnable {
                val context = AppConfigDelegate.context
                com.bytedance.crash.util.b.c(context, commonParams.nx())
                commonParams.`as`(w.aK(context))
                commonParams.a(com.bytedance.crash.m.a.b.oE())
                e.a(commonParams)
            }
        )
    }

    private fun ensureNotReachHereImpl(throwable: Throwable) {
        SlardarMonitorDelegator.run {
            val holder = LogModelHolder.instance
            // Create the default log model on first use
            if (holder.logModel == null) {
                holder.logModel = ALogModel()
            }
            // For example, this asks for HOUR, which is 2 hours, of logs under scene
            // custom_exception, with the limit taken from the model's
            // uploadCustomExceptionLimitHour.
            uploadRecentAlog(
                HOUR,
                "custom_exception",
                holder.logModel!!.uploadCustomExceptionLimitHour
            )
        }
        Logger.throwException(throwable)
    }

    companion object {
        /**
         * This value is passed as the hour argument of uploadRecentAlog.
         */
        const val HOUR = 2
    }
}
