/*
 * Broadcast receiver that reads an int extra named "test", logs it, and acts on it using the
 * newest activity from a stack kept in the companion. Type 100 opens a route through SmartRouter
 * with that activity. The activityStack and activity getters each consult PatchProxy.proxy first.
 * activity reads the stack through its getter, so one lookup runs both checks.
 */
package com.dallaren.android.eb

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.fragment.app.FragmentActivity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.router.SmartRouter

class TestReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (PatchProxy.proxy(
                arrayOf<Any>(context, intent),
                this,
                changeQuickRedirect,
                false,
                513
            ).isSupported
        ) {
            return
        }
        // A missing extra gives 0, which matches no branch.
        val type = intent.getIntExtra("test", 0)
        Log.d("tester", "4 type$type")
        // Read once before the when, so every branch sees the same value; it is null when no
        // activity is tracked.
        val activity = activity
        when (type) {
            100 -> SmartRouter.buildRoute(activity, "//live/live_test").open()
            102 -> {
                if (activity == null) {
                    return
                }
            }

            28 -> {
                if (activity == null) {
                    return
                }
            }
        }
    }

    companion object {
        /**
         * The getter returns the backing list itself rather than a copy, so whatever adds or
         * removes activities changes what activity returns.
         */
        val activityStack: MutableList<Activity> = mutableListOf()
            get() {
                val proxy = PatchProxy.proxy(
                    arrayOfNulls<Any>(0) as Array<Any>,
                    Companion,
                    changeQuickRedirect,
                    false,
                    507
                )
                return if (proxy.isSupported) {
                    proxy.result as MutableList<Activity>
                } else field
            }
        // The most recently added activity, or null when none is tracked
        val activity: FragmentActivity?
            get() {
                val proxy = PatchProxy.proxy(
                    arrayOfNulls<Any>(0) as Array<Any>,
                    Companion,
                    changeQuickRedirect,
                    false,
                    512
                )
                return if (proxy.isSupported) {
                    // On the normal path the last element is cast, so with entries [A, B] the
                    // result is B, and a tracked Activity that is not a FragmentActivity throws
                    // ClassCastException.
                    proxy.result as FragmentActivity
                } else if (activityStack.isEmpty()) {
                    null
                } else activityStack[activityStack.size - 1] as FragmentActivity
            }
        /**
         * Read by both companion getters on every access.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
