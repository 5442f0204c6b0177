/*
 * Base PlayerEventListener that leaves every callback empty except onPlaybackStateChanged, which
 * keeps a running play-time total from SystemClock.elapsedRealtime. PLAYING stamps mStartTime.
 * PAUSED adds the time since that stamp to mPlayTime. STOPPED adds it the same way and then resets
 * the total to zero. Subclasses override only the callbacks they need.
 */
package com.dallaren.android.player

import android.os.SystemClock

/**
 * 播放器进度回调
 *
 */
abstract class DefaultPlayerEventListener : PlayerEventListener {
    /**
     * Milliseconds of playback summed over pause and resume cycles within one session.
     */
    private var mPlayTime: Long = 0
    /**
     * elapsedRealtime of the latest PLAYING event; it is only zero before the first play.
     */
    private var mStartTime: Long = 0

    override fun onPlaybackStateChanged(mediaPlayer: IMediaPlayer, playbackState: Int) {
        when (playbackState) {
            IMediaPlayer.PLAYBACK_STATE_STOPPED -> {
                if (mStartTime > 0) {
                    // Example: PLAYING at 1000 and PAUSED at 4000 give 3000; PLAYING at 5000 and
                    // PAUSED at 7000 give 5000.
                    if (mPlayTime > 0) {
                        mPlayTime += SystemClock.elapsedRealtime() - mStartTime
                    } else {
                        mPlayTime = SystemClock.elapsedRealtime() - mStartTime
                    }
                }
                if (mPlayTime > 0) {
                    // The total returns to zero, so the next session counts from scratch.
                    mPlayTime = 0
                }
            }
            IMediaPlayer.PLAYBACK_STATE_PLAYING -> {
                mStartTime = SystemClock.elapsedRealtime()
            }
            IMediaPlayer.PLAYBACK_STATE_PAUSED -> if (mStartTime > 0) {
                if (mPlayTime > 0) {
                    mPlayTime += SystemClock.elapsedRealtime() - mStartTime
                } else {
                    mPlayTime = SystemClock.elapsedRealtime() - mStartTime
                }
            }
        }
    }

    override fun onLoadStateChanged(mediaPlayer: IMediaPlayer, loadState: Int) {}

    override fun onStreamChanged(mediaPlayer: IMediaPlayer, type: Int) {}

    override fun onBufferingUpdate(mediaPlayer: IMediaPlayer, percent: Int) {}

    override fun onError(mediaPlayer: IMediaPlayer, code: Int, description: String?) {}

    override fun onVideoSizeChanged(mediaPlayer: IMediaPlayer, width: Int, height: Int) {}

    override fun onPlayProgress(mediaPlayer: IMediaPlayer, percent: Float) {}

    override fun onPrepare(mediaPlayer: IMediaPlayer?) {}

    override fun onRenderStart(mediaPlayer: IMediaPlayer) {}

    override fun onPrepared(mediaPlayer: IMediaPlayer?) {}

    override fun onCompletion(mediaPlayer: IMediaPlayer?) {}

    companion object {
        private const val TAG = "DefaultPlayerEventListener"
    }
}
