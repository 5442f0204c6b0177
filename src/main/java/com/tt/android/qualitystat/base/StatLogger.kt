/*
 * Routes all SDK logging to Logger under the single tag "ttquality". An interceptor that returns
 * true swallows the message, and the default never does.
 */
package com.tt.android.qualitystat.base

import com.bytedance.common.utility.Logger

internal object StatLogger {
    var interceptor: (tag: String, msg: String) -> Boolean = {tag, msg -> false}

    fun infoTagged(tag: String, msg: String) {
        // infoTagged folds its own tag into the message, because the Logger tag stays fixed.
        if (interceptor("ttquality", "$tag:$msg")) return
        Logger.i("ttquality", "$tag:$msg")
    }

    fun info(msg: String) {
        if (interceptor("ttquality", msg)) return
        Logger.i("ttquality", msg)
    }

    fun warn(msg: String) {
        if (interceptor("ttquality", msg)) return
        Logger.w("ttquality", msg)
    }

    fun error(msg: String) {
        if (interceptor("ttquality", msg)) return
        Logger.e("ttquality", msg)
    }
}
