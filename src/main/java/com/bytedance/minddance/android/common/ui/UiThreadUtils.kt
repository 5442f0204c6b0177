/*
 * Posts, delays and cancels Runnables on the main thread through one lazily created Handler bound
 * to the main Looper. It also tests whether a context has a tablet-sized screen. The Handler is
 * built with double-checked locking on a volatile field, so all callers share one instance. That
 * sharing lets cancelOnUiThread remove what the post methods queued.
 */
package com.bytedance.minddance.android.common.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object UiThreadUtils{
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Volatile so that a Handler published by one thread is fully visible to threads reading
     * outside the lock.
     */
    @Volatile
    private var sMainHandler: Handler? = null

    /**
     * True when the screen size class is large or bigger.
     */
    fun isTablet(context: Context): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 457)
        return if (proxyResult.isSupported) {
            proxyResult.result as Boolean
        } else {
            (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= 3
        }
    }

    private val mainHandler: Handler
        get() {
            val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 468)
            if (proxyResult.isSupported) {
                return proxyResult.result as Handler
            } else {
                if (sMainHandler == null) {
                    synchronized(UiThreadUtils::class.java) {
                        if (sMainHandler == null) {
                            sMainHandler = Handler(Looper.getMainLooper())
                        }
                    }
                }

                return sMainHandler!!
            }
        }

    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {
        // Only this method is JvmStatic, so Java can call it without going through INSTANCE.
        if (!PatchProxy.proxy(arrayOf<Any>(runnable), null, changeQuickRedirect, true, 463).isSupported) {
            mainHandler.post(runnable)
        }
    }

    /**
     * `when` is a delay in milliseconds from now, not an absolute time, as postDelayed expects.
     */
    fun postOnUiThreadDelayed(`when`: Long, runnable: Runnable) {
        if (!PatchProxy.proxy(arrayOf<Any>(`when`, runnable), this, changeQuickRedirect, false, 464).isSupported) {
            mainHandler.postDelayed(runnable, `when`)
        }
    }

    fun cancelOnUiThread(runnable: Runnable) {
        if (!PatchProxy.proxy(arrayOf<Any>(runnable), this, changeQuickRedirect, false, 447).isSupported) {
            // Removes every pending post of this exact Runnable; one that is already running is
            // not stopped.
            mainHandler.removeCallbacks(runnable)
        }
    }
}
