/*
 * Forwards messages to android.util.Log at four levels; the tag defaults to TAG, so callers name
 * only msg.
 */
package com.bytedance.lego.init.util

import android.util.Log

/** The init scheduler's log. */
object InitLogger {
    private const val TAG = "InitScheduler"

    fun v(tag: String = TAG, msg: String) {
        Log.v(tag, msg)
    }

    fun d(tag: String = TAG, msg: String) {
        Log.d(tag, msg)
    }

    fun i(tag: String = TAG, msg: String) {
        Log.i(tag, msg)
    }

    /**
     * Callers without a throwable can leave it out, and it is then passed on as null.
     */
    fun e(tag: String = TAG, msg: String, throwable: Throwable? = null) {
        Log.e(tag, msg, throwable)
    }
}
