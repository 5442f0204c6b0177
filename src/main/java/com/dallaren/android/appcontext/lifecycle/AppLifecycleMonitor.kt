/*
 * Keeps a stack of created activities and a set of started activities, and works out from that set
 * whether the app is in the foreground. onActivityCreated pushes and onActivityDestroyed removes,
 * so getTopActivity returns the most recently created activity that is still alive.
 * onActivityStarted and onActivityStopped add and remove hash codes; the first start after a
 * background period fires onForeground, and the stop that empties the set fires onBackground.
 * Resume and pause report the page to AppLog and stamp DeviceRegister's last active time. Events
 * arrive only once the object is registered with the Application as its lifecycle callbacks.
 */
package com.dallaren.android.appcontext.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import com.dallaren.android.log.LogDelegator
import com.ss.android.agilelogger.ALog
import com.ss.android.common.applog.AppLog
import com.ss.android.deviceregister.DeviceRegister
import java.util.Stack

object AppLifecycleMonitor: Application.ActivityLifecycleCallbacks {
    @JvmField
    val instance: AppLifecycleMonitor = this

    /**
     * Ordered by creation, not by resume, so the top is the newest activity that has not been
     * destroyed.
     */
    private val activityStack = Stack<Activity>()

    /**
     * Holds the hash codes of activities that have started and not yet stopped; being a set, a
     * repeated start of the same activity counts once.
     */
    private val activeActivityIds = HashSet<Int>()

    private var isForeground = false

    /**
     * Only addListener locks the list; the start and stop callbacks copy it with toTypedArray
     * before notifying.
     */
    val listeners = ArrayList<AppStateListener>()

    fun getTopActivity(): Activity? =
        if (activityStack.isNotEmpty()) activityStack.peek() else null

    /**
     * Uses equals, so a listener added twice is still notified once per transition.
     */
    fun addListener(listener: AppStateListener) {
        synchronized(listeners) {
            if (listeners.contains(listener).not()) {
                listeners.add(listener)
            }
        }
    }


    override fun onActivityPaused(activity: Activity) {
        if (activity is Activity) {
            val mCurPageName = activity.javaClass.name
            val mCurPageHashCode = activity.hashCode()
            if (!TextUtils.isEmpty(mCurPageName)) {
                val pageInfo = AppLog.PageInfo(mCurPageName, mCurPageHashCode)
                val applog = AppLog.getInstance(activity)
                applog?.onPause(pageInfo)
                // Pausing also counts as activity, so the last active time is updated when a page
                // is left.
                DeviceRegister.sLastActiveTime = System.currentTimeMillis()
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        LogDelegator.d("AppLifecycleMonitorS", "onActivityResumed:${activity}")
        if (activity is Activity) {
            val mCurPageName = activity.javaClass.name
            val mCurPageHashCode = activity.hashCode()
            if (!TextUtils.isEmpty(mCurPageName)) {
                AppLog.sCurrentPageName = mCurPageName
                // The tag is the page name followed by the current millis in parentheses.
                AppLog.sCurrentPageTag = AppLog.sCurrentPageName + "(" + System.currentTimeMillis() + ")"
                val pageInfo = AppLog.PageInfo(mCurPageName, mCurPageHashCode)
                val applog = AppLog.getInstance(activity)
                applog?.onResume(pageInfo)
                DeviceRegister.sLastActiveTime = System.currentTimeMillis()
            }
        }
        // While registration is disabled the pending register is flushed before the flag is set
        // and again after it, so the first such resume flushes twice and later resumes flush once.
        if (!AppLog.sDeviceRegisterEnabled) {
            AppLog.flushPendingRegister(activity.applicationContext)
        }
        AppLog.sDeviceRegisterEnabled = true
        AppLog.flushPendingRegister(activity.applicationContext)
    }

    override fun onActivityStarted(activity: Activity?) {
        activity?.let { activeActivityIds.add(it.hashCode()) }
        LogDelegator.i(
            "AppLifecycleMonitorS",
            "activeActivityCount is ${activeActivityIds.size} in onActivityStarted:${activity}"
        )
        // Only the switch from background notifies; starting B while A is still started leaves the
        // flag true and fires no callbacks.
        if (!isForeground) {
            isForeground = true
            listeners.toTypedArray().forEach { it.onForeground() }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // remove rather than pop, because the destroyed activity need not be on top.
        activityStack.remove(activity)
    }

    override fun onActivityStopped(activity: Activity?) {
        activity?.let { activeActivityIds.remove(it.hashCode()) }
        LogDelegator.i(
            "AppLifecycleMonitorS",
            "activeActivityCount is ${activeActivityIds.size} in onActivityStopped:${activity}"
        )
        // For example, if A stops after B has started the set still holds B, so no onBackground
        // fires.
        if (activeActivityIds.isEmpty()) {
            isForeground = false
            listeners.toTypedArray().forEach { it.onBackground() }
        } else {
            ALog.flush()
            ALog.a(null as ALog.b?)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Pushed on create, so getTopActivity reflects creation order.
        activityStack.push(activity);
    }

}
