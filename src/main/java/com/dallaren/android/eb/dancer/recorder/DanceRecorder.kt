package com.dallaren.android.eb.dancer.recorder

import android.content.Context
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.store.api.ExPathDelegator
import com.ss.android.vesdk.VERecorder
import java.io.File

/**
 * The dance recorder on the video SDK's recorder: the camera's preview, segments recorded while
 * the child dances, dropped for a re-record, and joined into the work's video and audio files.
 */
class DanceRecorder(context: Context) {
    val recorderEngine = VERecorder(ExPathDelegator.VESDK_CACHE, context)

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

    fun release() {
        recorderEngine.destroy()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
