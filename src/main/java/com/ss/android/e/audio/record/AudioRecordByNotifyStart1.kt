/*
 * Starts recording for AudioRecordByNotify only when status is PREPARE. It resets payloadSize,
 * starts the microphone, sets STARTED, starts the volume thread and posts START_RECORD. In any
 * other status it posts ON_ERROR and sets ERROR.
 */
package com.ss.android.e.audio.record

import com.ss.android.e.audio.AudioLogger
import kotlin.concurrent.thread

class AudioRecordByNotifyStart1(private val notify: AudioRecordByNotify) : () -> Unit {

  override fun invoke() {

    try {
      if (notify.status == AudioRecordByNotify.Status.PREPARE) {
        notify.payloadSize = 0
        notify.audioRecord?.startRecording()
        if (notify.config.readFirstWhenStart) {
          // The result of this read is discarded, so the first buffer of audio is dropped.
          notify.audioRecord?.read(notify.buffer, 0, notify.buffer.size)
        }
        // status must be STARTED before the volume thread starts, or that thread's loop ends at
        // once.
        notify.status = AudioRecordByNotify.Status.STARTED
        // The thread is not stored, so nothing joins it; it ends when status leaves STARTED.
        thread(block = AudioRecordByNotifyStartGetMaxAmplitudeThread1(notify))
        notify.startTime = System.currentTimeMillis()
        notify.sendMessage(AudioRecordByNotify.Event.START_RECORD.event, null)
      } else {
        notify.sendMessage(AudioRecordByNotify.Event.ON_ERROR.event, Pair(
            RecordErrorType.ERROR_START, "start() called on illegal state:" + notify.status))
        AudioLogger.e(notify.TAG, "start() called on illegal state")
        notify.status = AudioRecordByNotify.Status.ERROR
      }
    } catch (t: Throwable) {
      // An exception here leaves status unchanged.
      notify.sendMessage(AudioRecordByNotify.Event.ON_ERROR.event,
          Pair(RecordErrorType.ERROR_START, t.message))
      AudioLogger.e(notify.TAG, "record start error:" + t.message)
    }
  }
}
