/*
 * Reports unexpected states and throwables after first requesting a throttled ALog upload under
 * the scene "custom_crash". Both overloads share that one scene, so together they trigger at most
 * one upload per window.
 */
package com.selrirex.android.monitor.alog

import com.bytedance.article.common.monitor.stack.b
import com.bytedance.services.apm.api.a
import com.selrirex.android.monitor.api.ALogUploadDelegate
import com.selrirex.android.monitor.api.alog.IThrowableALog

class ThrowableALogImpl : IThrowableALog {
    override fun ensureNotReachHere(msg: String) {
        ALogUploadDelegate.uploadALogThrottle(scene = "custom_crash")
        b.ensureNotReachHere(msg)
    }

    override fun ensureNotReachHere(throwable: Throwable) {
        ALogUploadDelegate.uploadALogThrottle(scene = "custom_crash")
        // When a.aZz is null, the throwable is passed to b.a only if b.j accepts it. Otherwise
        // nothing happens beyond the upload request.
        if (a.aZz != null) {
            a.ensureNotReachHere(throwable)
        } else if (b.j(throwable)) {
            b.a(3, Thread.currentThread().stackTrace, throwable, null, true, true, null)
        }
    }
}
