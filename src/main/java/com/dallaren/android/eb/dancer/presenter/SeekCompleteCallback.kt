package com.dallaren.android.eb.dancer.presenter

import com.dallaren.android.log.LogDelegator
import com.dallaren.android.player.ExMediaPlayerManager

/**
 * The end of a seek the user made on the player's bar: playing goes on from there.
 */
class SeekCompleteCallback(
    private val position: Int,
    private val player: ExMediaPlayerManager,
    private val presenter: VideoRecorderPresenter,
    private val percent: Float
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        LogDelegator.d("VideoRecorderPresenter", "seek to $position ($percent) done: $success")
        if (success && !presenter.isPlaying()) {
            player.resume()
        }
    }
}
