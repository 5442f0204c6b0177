package com.dallaren.android

import com.bytedance.news.common.service.manager.IService

/**
 * Reports a throwable that the code never expects to see, with an optional message.
 */
interface IThrowableUtil : IService {
    fun ensureNotReachHere(throwable: Throwable)
    fun ensureNotReachHere(msg: String, throwable: Throwable)
}
