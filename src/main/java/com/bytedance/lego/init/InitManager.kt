package com.bytedance.lego.init

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Ties the scheduler to the activities that run its periods. */
object InitManager {
    /**
     * When the activity that set itself as the scheduler's current activity is destroyed, it
     * becomes the previous one.
     */
    @JvmStatic
    fun addInitLifecycleObserver(lifecycle: Lifecycle) {
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    val current = InitScheduler.currentActivity
                    if (current != null && current.get() === source) {
                        InitScheduler.previousActivity = current
                        InitScheduler.currentActivity = null
                    }
                }
            }
        })
    }
}
