/*
 * Passes span and trace calls unchanged to the ILaunchTrace implementation fetched once on first
 * access; if impl returns null there, the !! makes that first access fail. No order among
 * startTrace, the spans and endTrace or cancelTrace is enforced here.
 */
package com.dallaren.android

import com.bytedance.news.common.service.manager.ext.impl

object LaunchTraceDelegator : ILaunchTrace {
    private val delegate = impl<ILaunchTrace>()!!

    override fun startSpan(moduleInit: String, name: String) {
        return delegate.startSpan(moduleInit, name)
    }

    override fun endSpan(moduleInit: String, name: String) {
        return delegate.endSpan(moduleInit, name)
    }

    override fun startTrace() {
        return delegate.startTrace()
    }

    override fun cancelTrace() {
        return delegate.cancelTrace()
    }

    override fun endTrace(launchMode: Int, activityFullClassName: String, time: Long) {
        return delegate.endTrace(launchMode, activityFullClassName, time)
    }
}
