/*
 * A singleton that forwards both ensureNotReachHere overloads unchanged to the IThrowableALog
 * returned by impl. A null lookup result makes the first use throw.
 */
package com.selrirex.android.monitor.api

import com.bytedance.news.common.service.manager.ext.impl
import com.selrirex.android.monitor.api.alog.IThrowableALog

object ThrowableALogDelegate : IThrowableALog {
    private val delegate = impl<IThrowableALog>()!!
    override fun ensureNotReachHere(msg: String) {
      delegate.ensureNotReachHere(msg)
    }

    override fun ensureNotReachHere(throwable: Throwable) {
      delegate.ensureNotReachHere(throwable)
    }
}
