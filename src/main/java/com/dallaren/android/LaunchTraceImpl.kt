package com.dallaren.android

import com.selrirex.android.monitor.api.LaunchTraceMonitorDel
import com.selrirex.android.monitor.api.content.LaunchMode

/**
 * The launch trace over the app's launch-trace monitor. launchMode is a LaunchMode ordinal; a
 * cancelled trace has no mode, so its end is not reported.
 */
class LaunchTraceImpl : ILaunchTrace {
    override fun startSpan(moduleInit: String, name: String) {
        LaunchTraceMonitorDel.startSpan(moduleInit, name)
    }

    override fun endSpan(moduleInit: String, name: String) {
        LaunchTraceMonitorDel.endSpan(moduleInit, name)
    }

    override fun startTrace() {
        LaunchTraceMonitorDel.startTrace()
    }

    override fun cancelTrace() {
        LaunchTraceMonitorDel.setLaunchMode(LaunchMode.NOT_INITIALIZE)
    }

    /**
     * time is the time spent outside the launch (for example on an ad), taken off its duration.
     */
    override fun endTrace(launchMode: Int, activityFullClassName: String, time: Long) {
        LaunchTraceMonitorDel.setLaunchMode(LaunchMode.values().getOrElse(launchMode) { LaunchMode.NOT_INITIALIZE })
        LaunchTraceMonitorDel.computeDiffTime(time)
        LaunchTraceMonitorDel.endTrace(activityFullClassName)
    }
}
