/*
 * Routes both ensureNotReachHere overloads to the IThrowableUtil implementation that impl returns
 * when the object is first touched.
 */
package com.dallaren.android

import com.bytedance.news.common.service.manager.ext.impl

object ThrowableUtilDelegator : IThrowableUtil {
    private val delegate = impl<IThrowableUtil>()!!

    override fun ensureNotReachHere(throwable: Throwable) {
        return delegate.ensureNotReachHere(throwable)
    }

    override fun ensureNotReachHere(msg: String, throwable: Throwable) {
        return delegate.ensureNotReachHere(msg, throwable)
    }
}
