/*
 * Adapts the engine's PlayerEventListener to callbacks without the player argument. The overrides
 * below forward playback state, load state, buffering, error, render start, prepared and
 * completion to the player-free open methods, whose default bodies do nothing. Stream changes,
 * play progress, video size and prepare end here, so a subclass that needs them must override the
 * two-argument forms.
 */
package com.dallaren.android.mediaplayer.listener

import com.dallaren.android.player.IMediaPlayer
import com.dallaren.android.player.PlayerEventListener

/**
 * A player listener whose callbacks leave out the player: subclasses override only the events they
 * need.
 */
open class SimplePlayerListener : PlayerEventListener {
    open fun onPlaybackStateChanged(state: Int) {}
    open fun onLoadStateChanged(state: Int) {}
    open fun onBufferingUpdate(percent: Int) {}
    open fun onError(code: Int, message: String?) {}
    open fun onPrepared() {}
    open fun onRenderStart() {}
    open fun onCompletion() {}

    override fun onPlaybackStateChanged(mediaPlayer: IMediaPlayer, playbackState: Int) = onPlaybackStateChanged(playbackState)
    override fun onLoadStateChanged(mediaPlayer: IMediaPlayer, loadState: Int) = onLoadStateChanged(loadState)
    override fun onStreamChanged(mediaPlayer: IMediaPlayer, type: Int) {}
    override fun onPlayProgress(mediaPlayer: IMediaPlayer, percent: Float) {}
    override fun onBufferingUpdate(mediaPlayer: IMediaPlayer, percent: Int) = onBufferingUpdate(percent)
    override fun onError(mediaPlayer: IMediaPlayer, code: Int, description: String?) = onError(code, description)
    override fun onVideoSizeChanged(mediaPlayer: IMediaPlayer, width: Int, height: Int) {}
    override fun onPrepare(mediaPlayer: IMediaPlayer?) {}
    override fun onRenderStart(mediaPlayer: IMediaPlayer) = onRenderStart()
    /**
     * Forwards even when the engine passes a null player, because the player is dropped anyway.
     */
    override fun onPrepared(mediaPlayer: IMediaPlayer?) = onPrepared()
    override fun onCompletion(mediaPlayer: IMediaPlayer?) = onCompletion()
}
