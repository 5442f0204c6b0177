/*
 * On ON_DESTROY, removes the holder's global layout listener from the view's tree observer. If the
 * slot is already empty, it does nothing, so repeated events are harmless.
 */
package com.bytedance.minddance.android.common.ui2

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 在 Activity,Fragment 的生命周期销毁时自动释放 OnGlobalLayoutListener，从而释放 View
 */
internal class LayoutListenerObserver(
    private val holder: LayoutListenerHolder,
    private val view: View
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        holder.onGlobalLayoutListener?.let {
            view.viewTreeObserver.removeOnGlobalLayoutListener(it)
            // Clearing the slot drops the holder's last reference to the listener.
            holder.onGlobalLayoutListener = null
        }
    }

}
