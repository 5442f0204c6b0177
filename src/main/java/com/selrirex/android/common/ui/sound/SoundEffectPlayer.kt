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
    private val loadedSoundIds = HashMap<Int, Int>()
    private val pendingCallbacks = HashMap<Int, MutableList<((Int) -> Unit)?>>()

    init {
        soundPool = SoundPool.Builder()
            .setMaxStreams(4)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build()
            )
            .build()
        soundPool?.setOnLoadCompleteListener(SoundLoadListener())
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
        val cachedId = loadedSoundIds[soundResId]
        if (cachedId != null && !pendingCallbacks.containsKey(cachedId)) {
            val streamId = soundPool?.play(cachedId, 1f, 1f, 0, 0, 1f) ?: 0
            callback?.invoke(streamId)
            return
        }
        val soundId = cachedId
            ?: (soundPool?.load(AppConfigDelegate.context, soundResId, 1) ?: 0).also { loadedSoundIds[soundResId] = it }
        // The single load listener plays each sample when it finishes loading and hands the
        // stream to every callback waiting for that sample.
        pendingCallbacks.getOrPut(soundId) { mutableListOf() }.add(callback)
    }

    fun stopStream(streamId: Int) {
        soundPool?.stop(streamId)
        // Dropping the waiting callbacks keeps a pending load from starting playback after the stream was
        // stopped.
        pendingCallbacks.values.forEach { it.clear() }
    }

    private class SoundLoadListener : SoundPool.OnLoadCompleteListener {
        override fun onLoadComplete(pool: SoundPool?, sampleId: Int, status: Int) {
            val callbacks = pendingCallbacks.remove(sampleId) ?: return
            for (callback in callbacks) {
                val streamId = pool?.play(sampleId, 1f, 1f, 0, 0, 1f) ?: 0
                callback?.invoke(streamId)
            }
        }
    }

}
