/*
 * A singleton that wraps ALog; info adds the prefix LegoDispatch- to its tag and writes through
 * the private log method.
 */
package com.dallaren.android.legodispatch

import android.util.Log
import com.ss.android.agilelogger.ALog
import com.ss.android.agilelogger.utils.FormatUtils

class DispatchLogger private constructor()  {
    fun info(tag: String, msg: String) {
        log(Log.INFO, "LegoDispatch-$tag", null, msg)
    }


    private fun log(priority: Int, tag: String, tr: Throwable?, msg: String?) {
        // Any Throwable thrown by ALog is caught and dropped, so logging never fails its caller.
        try {
            when {
                tr != null -> {
                    val body = if (msg != null) "$msg\n" else null
                    ALog.a(priority, tag, tr, body, FormatUtils.TYPE.STACKTRACE_STR)
                }
                // If there is no throwable and the message is null, nothing is logged.
                msg != null -> ALog.a(priority, tag, msg, FormatUtils.TYPE.MSG)
            }
        } catch (_: Throwable) {
        }

    }

    companion object {
        val instance = DispatchLogger()
    }
}
