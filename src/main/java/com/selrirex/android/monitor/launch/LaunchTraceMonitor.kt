/*
 * Records an app launch trace through b_2. startTrace starts the trace and registers a listener
 * that calls b_2.cancelTrace whenever the app goes to background. Before calling
 * endTrace(pageName), callers set the mode with setLaunchMode and add time to subtract with
 * computeDiffTime. endTrace(pageName) then runs once, unregisters the listener, and passes the
 * mode name, page, 30000 and a computed duration to b_2.a. The two-argument endTrace is a separate
 * once-only path that passes 1 or 2 with a zero duration, and spans are forwarded to b_2
 * unchanged.
 */
package com.selrirex.android.monitor.launch

import com.bytedance.apm.trace.b_2
import com.selrirex.android.monitor.api.content.LaunchMode
import com.selrirex.android.monitor.api.launch.ILaunchTraceMonitor
import com.dallaren.android.appcontext.lifecycle.AppLifecycleMonitor
import com.dallaren.android.appcontext.lifecycle.AppStateListener
import com.dallaren.android.log.LogDelegator

import java.util.concurrent.atomic.AtomicBoolean

class LaunchTraceMonitor : ILaunchTraceMonitor {

    companion object {
        const val TAG = "LaunchTraceMonitor"
    }

    /**是否结过链路**/
    private var hasReportEndTrace = false
    /** 是否是最终的结束 tracer **/
    private val isEndTrace = AtomicBoolean(false)
    /** 在应用切到后台时，取消启动 trace 的监听 **/
    private val listener = BackgroundCancelListener()
    /** 启动模式 **/
    private var launchMode: LaunchMode = LaunchMode.NOT_INITIALIZE
    /** 累计需要扣除的时间差 **/
    private var diffTime = 0L

    override fun startTrace() {
        b_2.startTrace()
        AppLifecycleMonitor.addListener(listener)
    }

    /**
     * This overload is guarded only by hasReportEndTrace. It ignores isEndTrace and launchMode, so
     * it can report once even when endTrace(pageName) also reports.
     */
    override fun endTrace(firstInstall: Boolean, pageName: String) {
        if (hasReportEndTrace) {
            return
        }
        hasReportEndTrace = true

        if (firstInstall) {
            // First install maps to 1 and every other launch to 2. The last argument is always 0
            // on this path.
            b_2.a(1, pageName, 30 * 1000, 0)
        } else {
            b_2.a(2, pageName, 30 * 1000, 0)
        }
    }

    override fun endTrace(pageName: String) {
        // 保证没有初始化 mode 时，不能进行统计数据。
        if (launchMode == LaunchMode.NOT_INITIALIZE) {
            LogDelegator.w(TAG, "launchMode is not init")
            return
        }
        // compareAndSet lets only the first caller pass, even under concurrent calls. The mode
        // check runs first, so a call made before setLaunchMode does not use up the single chance.
        if (!isEndTrace.compareAndSet(false, true)) {
            // 如果只能保证 LaunchMode 的发送次数是 1 次
            return
        }
        //不再监听生命周期
        synchronized(AppLifecycleMonitor.listeners) {
            // Once ended, this listener is taken out of AppLifecycleMonitor.listeners, so going to background no longer
            // reaches cancelTrace through it.
            AppLifecycleMonitor.listeners.remove(listener)
        }

        // Example: a current time of 10,000, b_2.Iy?.iy() returning 2,000 and a diffTime of 500
        // give 7,500. When Iy is null, 0 is subtracted instead.
        val duration =
            System.currentTimeMillis() - (b_2.Iy?.iy() ?: 0) - diffTime
        LogDelegator.d(
            TAG,
            "LaunchTrace endTrace invoke launchMode = $launchMode duration = $duration"
        )
        // All three modes make the same call with the mode's name. Any other mode returns without
        // reporting, although the listener has already been removed and isEndTrace set.
        when (launchMode) {
            LaunchMode.FIRST_INSTALL -> b_2.a(
                    launchMode.name,
                    pageName,
                    30 * 1000,
                    duration
            )
            LaunchMode.NOT_FIRST_INSTALL_AND_NOT_AD -> b_2.a(
                    launchMode.name,
                    pageName,
                    30 * 1000,
                    duration
            )
            LaunchMode.NOT_FIRST_INSTALL_AND_AD -> b_2.a(
                    launchMode.name,
                    pageName,
                    30 * 1000,
                    duration
            )
            else -> return
        }
    }

    override fun startSpan(moduleInit: String, name: String) {
        b_2.startSpan(moduleInit, name)
    }

    override fun endSpan(moduleInit: String, name: String) {
        b_2.endSpan(moduleInit, name)
    }

    override fun computeDiffTime(diffTime: Long) {
        LogDelegator.d(TAG, "LaunchTrace computeDiffTime invoke launchMode = $launchMode diffTime = $diffTime oldDiff = ${this.diffTime}")
        // Calls accumulate: values of 300 and 200 give 500, which endTrace subtracts. A negative
        // value makes the duration longer.
        this.diffTime += diffTime
    }

    override fun setLaunchMode(launchMode: LaunchMode) {
        LogDelegator.d(TAG, "LaunchTrace computeDiffTime invoke launchMode = $launchMode ")
        this.launchMode = launchMode
    }

    /**
     * Calls b_2.cancelTrace on every background switch for as long as it stays registered, from
     * startTrace until endTrace(pageName) removes it.
     */
    class BackgroundCancelListener : AppStateListener {
        override fun onForeground() {}

        override fun onBackground() {
            b_2.cancelTrace()
        }
    }
}
