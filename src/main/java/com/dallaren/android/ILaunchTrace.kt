package com.dallaren.android

import com.bytedance.news.common.service.manager.IService

/**
 * The launch trace: a trace from the process start to the first screen, with spans of the start's
 * modules inside it.
 */
interface ILaunchTrace : IService {
    fun startSpan(moduleInit: String, name: String)
    fun endSpan(moduleInit: String, name: String)
    fun startTrace()
    fun cancelTrace()
    fun endTrace(launchMode: Int, activityFullClassName: String, time: Long)
}
