/*
 * Runs an action on the main thread after a delay, in a GlobalScope coroutine. For a
 * FragmentActivity, nothing is scheduled if the activity is already destroyed, and an observer
 * cancels the job once the activity reaches DESTROYED. Other contexts get no cancellation. The
 * object forwards calls to the top-level function.
 */
package com.selrirex.android.common.ui.util

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dallaren.android.log.LogDelegator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun postDelayAction(context: Context, delayTimeMillis: Long, action: () -> Unit) {
    // Shared by the local function and the observer, so the observer cancels whatever job
    // launchOnRecordEnd assigned.
    var onRecordEndJob: Job? = null

    fun launchOnRecordEnd() {
        onRecordEndJob = GlobalScope.launch(Dispatchers.Main) {
            delay(delayTimeMillis)
            action.invoke()
        }
    }
    LogDelegator.d("postDelayAction", context.javaClass.name)
    if (context is FragmentActivity) {
        val lifecycle = context.getLifecycle()
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        launchOnRecordEnd()
        // cancel the pending action once the activity is destroyed
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // Tests the lifecycle state rather than the event, and removes itself first, so
                // the cancel runs at most once.
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    lifecycle.removeObserver(this)
                    if (onRecordEndJob?.isCompleted != true) {
                        onRecordEndJob?.cancel()
                    }
                }
            }
        })
    } else {
        launchOnRecordEnd()
    }
}

/**
 * The holder its callers name: DelayActionUtil.postDelayAction(context, delay) { }.
 */
object DelayActionUtil {
    fun postDelayAction(context: Context, delayTimeMillis: Long, action: () -> Unit) =
        com.selrirex.android.common.ui.util.postDelayAction(context, delayTimeMillis, action)
}
