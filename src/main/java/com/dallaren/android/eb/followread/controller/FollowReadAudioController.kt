/*
 * Bridges audio player state and progress callbacks to two optional listeners, keeping isPlaying
 * and playPosition in step with each reported state. onProgress forwards the progress fraction
 * with its play key, and onStateChanged turns Playing, Stopped, Ended and error states into start,
 * stop and finished callbacks. On an error state the file at audioUrl is deleted and audioUrl is
 * cleared, so the path must be set before a failure for that cleanup to happen. Each callback
 * first lets PatchProxy claim the call and returns early if it does.
 */
package com.dallaren.android.eb.followread.controller

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.media.player.EyAudioPlayer
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.mediaplayer.audio.AudioPlayer
import com.dallaren.android.mediaplayer.env.VideoEnvConfig
import java.io.File

class FollowReadAudioController(
    private val context: Context,
    public var playStateListener: PlayStateListener? = null,
    public var progressListener: PlayProgressListener? = null
) :
    AudioPlayer.ProgressListener, AudioPlayer.StateListener {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    interface PlayStateListener {
        fun onPlayStart()
        fun onPlayStop()
        fun onPlayFinished(hasError: Boolean)
    }

    interface PlayProgressListener {
        fun onPlayProgressChanged(playKey: String, percent: Float)
    }

    var audioUrl: String? = null
    var playPosition: Long = 0
    var isPlayCompleted = false
    var playStartTime = 0L
    public var isPlaying: Boolean = false

    /**
     * The negated isProduction() passes true as the second argument outside production builds.
     */
    var audioPlayer: EyAudioPlayer = EyAudioPlayer(
        context,
        !VideoEnvConfig.isProduction(),
        "native"
    )

    /**
     * When true, entering Playing rewinds a positive playPosition to 0.
     */
    var resetOnStart = true

    override fun onProgress(playKey: String, playTime: Int, progress: Float) {
        // If a hotfix patch reports it supports this call, the rest of the method is skipped.
        if (PatchProxy.proxy(
                arrayOf(playKey, playTime, progress),
                this, changeQuickRedirect, false, 2431
            ).isSupported
        ) {
            return
        }
        progressListener?.onPlayProgressChanged(playKey, progress)
    }

    override fun onStateChanged(playKey: String, newState: AudioPlayer.PlayState) {
        if (PatchProxy.proxy(
                arrayOf(playKey, newState),
                this, changeQuickRedirect, false, 2428
            ).isSupported
        ) {
            return
        }
        if (newState == AudioPlayer.PlayState.Playing) {
            // Only a positive position is cleared, so a position of 0 or below is left as it is.
            if (resetOnStart && playPosition > 0) {
                playPosition = 0
            }
            isPlaying = true
            playStateListener?.onPlayStart()
        } else if (newState == AudioPlayer.PlayState.Stopped) {
            isPlaying = false
            playStateListener?.onPlayStop()
        } else if (newState == AudioPlayer.PlayState.Ended) {
            LogDelegator.e("VoiceBlankInfo", "AudioPlayer.AudioTTPlayerStatus.ENDED")
            isPlaying = false
            // A normal end reports hasError as false; the error branch below reports true.
            playStateListener?.onPlayFinished(false)
        } else if (newState == AudioPlayer.PlayState.Paused) {
            // Pausing triggers no listener callback.
        } else if (newState is AudioPlayer.PlayState.ErrorState) {
            isPlaying = false
            playStateListener?.onPlayFinished(true)
            // Deletion failures are swallowed so audioUrl is still cleared afterwards.
            try {
                audioUrl?.let {
                    File(it).delete()
                }
            } catch (e: Throwable) {
                // Best-effort cleanup of the failed audio file.
            }
            // Cleared even when no path was set, so a later error will not try to delete the same
            // file again.
            audioUrl = null
        }
    }
}
