/*
 * Runs as the volume loop started by the record loop. While mState is 3, it converts lastSample
 * into a level and posts VOLUME_CHANGE every volumeInterval milliseconds.
 */
package com.ss.android.e.audio.record

import android.os.SystemClock
import kotlin.math.log10

class AudioRecordByCycleStartGetMaxAmplitudeThread1(private val cycle: AudioRecordByCycle) : () -> Unit {

  override fun invoke() {
    while (cycle.mState.get() == 3) {
      val amplitude = Math.abs(cycle.lastSample)
      // level in dB relative to 16-bit full scale, shifted up by 90
      if (amplitude > 0)
        // A peak of 32767 gives 90 and a peak of 3277 gives about 70. A peak of 1 gives -0.3,
        // which is truncated to 0. Silence posts 0 directly because log10(0) is negative infinity.
        cycle.sendMessage(AudioRecordByCycle.Event.VOLUME_CHANGE.event,
            (20.0f * log10(amplitude * 1.0f / 32767) + 90).toInt())
      else
        cycle.sendMessage(AudioRecordByCycle.Event.VOLUME_CHANGE.event, 0)

      SystemClock.sleep(cycle.config.volumeInterval)
    }
  }
}
