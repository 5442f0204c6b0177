package com.selrirex.android.common.ui.sound

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import com.dallaren.android.appcontext.AppConfigDelegate

/**
 * This pool is shared by the whole process and plays up to 4 streams at once on the music stream.
 * soundEnabled gates the click sound in DebouncedClickListener.
 */
object SoundEffectPlayer {
    internal var soundPool: SoundPool? = null
    internal var soundEnabled: Boolean = true // default enable sound

    init {
        soundPool = SoundPool.Builder()
            .setMaxStreams(4)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build()
            )
            .build()
    }

    /**
     * @param soundResId raw resource id of the sound
     * @param callback.invoke streamId returned after sound play
     */
    fun loadSound(
        soundResId: Int,
        callback: ((Int) -> Unit)?
    ) {
        // soundId falls back to 0 when the pool is null.
        val soundId = soundPool?.load(AppConfigDelegate.context, soundResId, 1) ?: 0
        // The pool keeps only one load listener, so each call replaces the last. The listener
        // plays its own soundId on any load completion and ignores sampleId and status.
        soundPool?.setOnLoadCompleteListener(SoundLoadListener(soundId, callback))
    }

    fun stopStream(streamId: Int) {
        soundPool?.stop(streamId)
        // Clearing the listener keeps a pending load from starting playback after the stream was
        // stopped.
        soundPool?.setOnLoadCompleteListener(null)
    }

    private class SoundLoadListener(
        private val soundId: Int,
        private val callback: ((Int) -> Unit)?
    ) : SoundPool.OnLoadCompleteListener {
        override fun onLoadComplete(pool: SoundPool?, sampleId: Int, status: Int) {
            val streamId = pool?.play(soundId, 1f, 1f, 0, 0, 1f) ?: 0
            callback?.invoke(streamId)
        }
    }

}
