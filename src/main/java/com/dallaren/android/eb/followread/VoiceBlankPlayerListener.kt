/*
 * Tracks an AudioPlayer's playback through its state callbacks: a playing flag, a pending seek
 * offset, and a local audio file that is deleted on error.
 */
package com.dallaren.android.eb.followread

import com.dallaren.android.log.LogDelegator
import com.dallaren.android.mediaplayer.audio.AudioPlayer
import java.io.File

class VoiceBlankPlayerListener : AudioPlayer.ProgressListener, AudioPlayer.StateListener {

    private var playing: Boolean = false

    private var seekPending: Boolean = false

    private var audioUrl: String? = null

    private var seekPosition: Long = 0L

    override fun onStateChanged(uuid: String, state: AudioPlayer.PlayState) {
        if (state == AudioPlayer.PlayState.Playing) {
            // Once playback starts, a pending seek offset above zero is cleared to 0.
            if (seekPending && seekPosition > 0) {
                seekPosition = 0
            }
            playing = true
        } else if (state == AudioPlayer.PlayState.Stopped){
            playing = false
        } else if (state == AudioPlayer.PlayState.Ended) {
            LogDelegator.e("VoiceBlankInfo", "AudioPlayer.AudioTTPlayerStatus.ENDED")
            playing = false
        } else if (state == AudioPlayer.PlayState.Paused){

        } else if (state is AudioPlayer.PlayState.ErrorState){
            playing = false
            // Deletion failures are swallowed so an error callback never throws; a null path skips
            // deletion.
            try {
                audioUrl?.let { File(it).delete() }
            } catch (e: Throwable) {
            }
            // Cleared so a later error does not try the same path again.
            audioUrl = null
        }
    }

    override fun onProgress(uuid: String, duration: Int, progress: Float) {
    }
}
