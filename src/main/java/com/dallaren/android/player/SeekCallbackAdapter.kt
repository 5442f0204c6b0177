/*
 * Adapts an optional Kotlin lambda to the engine's seek-completion callback; a null lambda ignores
 * the result.
 */
package com.dallaren.android.player

import com.ss.ttvideoengine.SeekCompletionListener

internal class SeekCallbackAdapter(private val callback: ((suc: Boolean) -> Unit)?) :
    SeekCompletionListener {
    override fun onCompletion(completed: Boolean) {
        callback?.invoke(completed)
    }
}
