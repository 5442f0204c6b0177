package com.bytedance.sdk.bridge

import androidx.lifecycle.Lifecycle

/**
 * A bridge module that follows the lifecycle of the page it is registered with: BridgeDispatcher
 * calls these as the page's lifecycle moves.
 */
open class LifecycleBridgeModule {
    open fun onCreate() {}

    open fun onStart() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onStop() {}

    open fun onDestroy() {}

    internal fun dispatch(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }
}
