/*
 * Runs as the volume loop for AudioRecordByNotify. While status is STARTED, it converts lastSample
 * into a level and posts VOLUME_CHANGE every volumeInterval milliseconds.
 */
package com.ss.android.e.audio.record

import android.os.SystemClock
import kotlin.math.log10

class AudioRecordByNotifyStartGetMaxAmplitudeThread1(private val notify: AudioRecordByNotify) : () -> Unit {

  override fun invoke() {
    while (notify.status == AudioRecordByNotify.Status.STARTED) {
      val amplitude = Math.abs(notify.lastSample)
      // level in dB relative to 16-bit full scale, shifted up by 90
      if (amplitude > 0)
        // A peak of 32767 gives 90, 3277 gives about 70, and 1 truncates to 0. Zero is posted
        // directly because log10(0) is negative infinity.
        notify.sendMessage(AudioRecordByNotify.Event.VOLUME_CHANGE.event,
            (20.0f * log10(amplitude * 1.0f / 32767) + 90).toInt())
      else
        notify.sendMessage(AudioRecordByNotify.Event.VOLUME_CHANGE.event, 0)

      SystemClock.sleep(notify.config.volumeInterval)
    }
  }
}
