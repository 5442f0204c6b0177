package com.dallaren.android.eb.game.activity

/**
 * Ends the speak control's playback state; does nothing while speakControlView is null.
 */
class LevelMusicEndCallback(private val activity: GameActivity): () -> Unit {
    override fun invoke() {
        activity.speakControlView?.onAudioPlayEnd()
    }
}
