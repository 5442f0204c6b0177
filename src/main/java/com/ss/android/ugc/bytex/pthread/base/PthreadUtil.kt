package com.ss.android.ugc.bytex.pthread.base

import android.util.Log

/**
 * Switch of the thread hooks, and the name given to threads and pools created without one: the
 * class that created them.
 */
object PthreadUtil {
    private const val TAG = "PthreadUtil"

    @Volatile
    private var enableHook = false

    val isEnableHook: Boolean
        get() = enableHook

    @JvmStatic
    fun setEnableHook(enable: Boolean) {
        enableHook = enable
    }

    /** "P-" and the simple name of the first class on the stack outside this library and the JDK. */
    @JvmStatic
    fun getDefaultThreadName(): String {
        val creator = Thread.currentThread().stackTrace.firstOrNull {
            !it.className.startsWith("com.ss.android.ugc.bytex.pthread.") &&
                !it.className.startsWith("java.") && !it.className.startsWith("dalvik.")
        }
        return "P-" + (creator?.className?.substringAfterLast('.') ?: "Thread")
    }

    @JvmStatic
    fun log(tag: String, msg: String) {
        if (enableHook) {
            Log.d(TAG, "$tag: $msg")
        }
    }
}
