/*
 * Declares a service for tracing app launch: it sets the launch mode, starts a trace, ends it with
 * a page name, adjusts by a time difference, and records named spans per module.
 */
package com.selrirex.android.monitor.api.launch

import com.bytedance.news.common.service.manager.IService
import com.selrirex.android.monitor.api.content.LaunchMode

interface ILaunchTraceMonitor : IService {

    fun setLaunchMode(launchMode: LaunchMode)

    fun startTrace()

    fun endTrace(pageName: String)

    fun endTrace(firstInstall: Boolean, pageName: String)

    fun computeDiffTime(diffTime: Long)

    fun startSpan(moduleInit: String, name: String)

    fun endSpan(moduleInit: String, name: String)

}
