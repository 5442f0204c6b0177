package com.selrirex.android.monitor.api.alog

import com.bytedance.news.common.service.manager.IService

/**
 * Writes a state the code never expects to the file log, as a message or a throwable.
 */
interface IThrowableALog : IService {
    fun ensureNotReachHere(msg: String)
    fun ensureNotReachHere(throwable: Throwable)
}
