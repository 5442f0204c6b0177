package com.dallaren.android.eb.game.activity

/**
 * Wraps the voice-done callback as a named () -> Unit and runs it unchanged each time it is
 * invoked.
 */
internal class NoLastModuleVoiceDoneAction(
    private val onVoiceDone: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onVoiceDone()
    }
}
