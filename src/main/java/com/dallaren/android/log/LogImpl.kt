/*
 * Maps each ILog level method onto AppLogger.logWithThrowable with the matching android.util.Log
 * priority. Overloads without arguments pass the message unchanged, while vararg overloads first
 * run it through AppLogger.formatMessage. Only the vararg e overload forwards a Throwable; every
 * other method passes null.
 */
package com.dallaren.android.log

import android.util.Log

class LogImpl : ILog {
    override fun v(tag: String, msg: String) {
        AppLogger.logWithThrowable(Log.VERBOSE, tag, null, msg)
    }

    override fun v(tag: String, msg: String, vararg args: Any) {
        AppLogger.logWithThrowable(Log.VERBOSE, tag, null, AppLogger.formatMessage(msg, *args))
    }

    override fun i(tag: String, msg: String, vararg args: Any) {
        AppLogger.logWithThrowable(
            Log.INFO,
            tag,
            null,
            AppLogger.formatMessage(msg, *args)
        )
    }

    override fun i(tag: String, msg: String) {
        AppLogger.logWithThrowable(Log.INFO, tag, null, msg)
    }

    override fun d(tag: String, msg: String) {
        AppLogger.logWithThrowable(Log.DEBUG, tag, null, msg)
    }

    override fun d(tag: String, msg: String, vararg args: Any) {
        AppLogger.logWithThrowable(
            Log.DEBUG,
            tag,
            null,
            AppLogger.formatMessage(msg, *args)
        )
    }

    override fun w(tag: String, msg: String) {
        AppLogger.logWithThrowable(Log.WARN, tag, null, msg)
    }

    override fun w(tag: String, msg: String, vararg args: Any) {
        AppLogger.logWithThrowable(
            Log.WARN,
            tag,
            null,
            AppLogger.formatMessage(msg, *args)
        )
    }

    /**
     * t is nullable and passed through as given, so this overload also serves formatted errors
     * that have no exception.
     */
    override fun e(tag: String, t: Throwable?, msg: String, vararg args: Any) {
        AppLogger.logWithThrowable(
            Log.ERROR,
            tag,
            t,
            AppLogger.formatMessage(msg, *args)
        )
    }

    /**
     * msg skips formatMessage, so any placeholders in it are logged exactly as written.
     */
    override fun e(tag: String, msg: String) {
        AppLogger.logWithThrowable(Log.ERROR, tag, null, msg)
    }
}
