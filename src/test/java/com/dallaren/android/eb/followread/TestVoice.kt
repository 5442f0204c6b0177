package com.dallaren.android.eb.followread

import org.robolectric.shadows.ShadowAudioRecord
import kotlin.math.PI
import kotlin.math.sin

/** The child reading into the microphone, for the follow-read tests. */
object TestVoice {
    /** A voice-like tone at 220 Hz, loud enough to count as speech. */
    fun speak() {
        var phase = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, isBlocking: Boolean): Int {
                for (i in 0 until size) {
                    data[offset + i] = (8000 * sin(2 * PI * 220 * phase++ / 16000)).toInt().toShort()
                }
                return size
            }
        })
    }
}
