/*
 * Holds the shared state of a recorder driven by notifications, namely the handler, status,
 * AudioRecord, config, buffer and counters. AudioRecordByNotifyStart1 and the volume loop read and
 * write these fields from their own threads. Every lateinit field must be assigned before those
 * runnables use it.
 */
package com.ss.android.e.audio.record

import android.media.AudioRecord
import android.os.Handler
import android.os.Message
import com.ss.android.e.audio.config.AudioRecordConfig

class AudioRecordByNotify {

  enum class Event(val event: Int) {
    START_RECORD(1), BUFFER_PULL(2), VOLUME_CHANGE(3), STOP_RECORD(4), ON_ERROR(5)
  }

  private lateinit var mainHandler: Handler

  @Volatile
  lateinit var status: Status

  enum class Status {
    IDLE,
    INITIALIZING,
    PREPARE,
    STARTED,
    PAUSED,
    STOPPED,
    RELEASE,
    ERROR
  }

  var TAG: String? = null
  var audioRecord: AudioRecord? = null
  lateinit var config: AudioRecordConfig
  var payloadSize: Int = 0
  var lastSample: Int = 0
  lateinit var buffer: ByteArray

  var startTime: Long = 0L

  fun sendMessage(msgWhat: Int, msgObj: Any?) {
    val message = mainHandler.obtainMessage(msgWhat)
    message.obj = msgObj
    mainHandler.sendMessage(message)
  }
}
