package com.dallaren.android.eb.dancer.recorder

import android.content.Context
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.store.api.ExPathDelegator
import com.ss.android.ugc.effectmanager.EffectManager
import com.ss.android.ugc.effectmanager.common.task.c
import com.ss.android.ugc.effectmanager.effect.b.k
import com.ss.android.ugc.effectmanager.effect.model.Effect
import com.ss.android.vesdk.VERecorder
import java.io.File

/**
 * The dance recorder on the video SDK's recorder: the camera's preview, segments recorded while
 * the child dances, dropped for a re-record, and joined into the work's video and audio files;
 * the effects of the effect panel (props and filters), downloaded through the effect platform.
 */
class DanceRecorder(context: Context) {
    val recorderEngine = VERecorder(ExPathDelegator.VESDK_CACHE, context)

    val effectManager = EffectManager(context)

    val recordedDuration: Long
        get() = recorderEngine.recordedDuration

    fun startPreview(): Boolean = recorderEngine.startPreview() == 0

    fun startRecord(): Boolean = recorderEngine.startRecord() == 0

    fun stopRecord() {
        recorderEngine.stopRecord()
    }

    fun clear() {
        recorderEngine.clearAll()
    }

    /** Writes the recording; answers the video and audio files, or null when there is none. */
    fun finish(): Pair<File, File>? {
        val dir = File(ExPathDelegator.DANCE_CACHE).apply { mkdirs() }
        val stamp = System.currentTimeMillis()
        val video = File(dir, "record_$stamp.mp4")
        val audio = File(dir, "record_$stamp.wav")
        return if (recorderEngine.concat(video.path, audio.path) == 0) video to audio else null
    }

    fun isDownloaded(effect: Effect): Boolean = effectManager.isEffectDownloaded(effect)

    /**
     * Applies a prop (a sticker) or a filter, downloading its files first; null takes the panel's
     * effect off. The listener hears the download's start, the effect applied (after onApplied),
     * or the failure.
     */
    fun applyEffect(isFilter: Boolean, effect: Effect?, listener: k?, onApplied: (Effect?) -> Unit) {
        val apply = { applied: Effect? ->
            if (isFilter) recorderEngine.setFilter(applied?.unzipPath) else recorderEngine.switchEffect(applied?.unzipPath)
            onApplied(applied)
        }
        if (effect == null || isDownloaded(effect) && effect.unzipPath != null) {
            apply(effect)
            listener?.onSuccess(effect)
            return
        }
        effectManager.fetchEffect(effect, object : k {
            override fun b(effect: Effect?) {
                listener?.b(effect)
            }

            override fun onSuccess(effect: Effect?) {
                apply(effect)
                listener?.onSuccess(effect)
            }

            override fun a(effect: Effect?, task: c?) {
                listener?.a(effect, task)
            }
        })
    }

    fun release() {
        recorderEngine.destroy()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
