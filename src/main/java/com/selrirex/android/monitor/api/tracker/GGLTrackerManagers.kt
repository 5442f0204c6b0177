@file:JvmName("GGLTrackerManagers")

package com.selrirex.android.monitor.api.tracker

/**
 * The names callers reach the app's tracker manager by; each is GGLTrackerManagerDelegator.
 */
fun getGGLTrackerManagerDelegator(): IGGLTrackerManager? = GGLTrackerManagerDelegator

val gGLTrackerManagerDelegator: IGGLTrackerManager?
    @JvmName("gGLTrackerManagerDelegatorValue") get() = GGLTrackerManagerDelegator

val trackerManager: IGGLTrackerManager?
    get() = GGLTrackerManagerDelegator
