/*
 * Adapts a Kotlin lambda to the engine's SeekCompletionListener, passing the completion flag
 * straight through.
 */
package com.dallaren.android.mediaplayer.video

import com.ss.ttvideoengine.SeekCompletionListener

internal class SeekCompletionAdapter(
    private val onComplete: (Boolean) -> Unit,
) : SeekCompletionListener {
    override fun onCompletion(isComplete: Boolean) {
        onComplete.invoke(isComplete)
    }
}
