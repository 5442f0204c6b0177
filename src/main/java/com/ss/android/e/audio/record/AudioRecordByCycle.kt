package com.ss.android.e.audio.record

import android.media.AudioRecord
import android.os.Handler
import android.os.Message
import com.ss.android.e.audio.config.AudioRecordConfig
import java.io.RandomAccessFile
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds the state of one recording that is shared between the record loop and the volume thread.
 */
class AudioRecordByCycle {

  enum class Event(val event: Int) {
    START_RECORD(1), BUFFER_PULL(2), VOLUME_CHANGE(3), STOP_RECORD(4), ON_ERROR(5)
  }

  var TAG: String? = null
  var audioRecord: AudioRecord? = null
  private lateinit var mainHandler: Handler
  @Volatile
  lateinit var mState: AtomicInteger
  lateinit var config: AudioRecordConfig

  /**
   * Posts to mainHandler, so listeners run on that handler's thread, not the recording thread.
   * Throws if mainHandler was never set.
   */
  fun sendMessage(msgWhat: Int, msgObj: Any?) {
    val message = mainHandler.obtainMessage(msgWhat)
    message.obj = msgObj
    mainHandler.sendMessage(message)
  }

  @Volatile
  lateinit var bytesRecorded: AtomicInteger
  /**
   * Written by the record loop and read by the volume thread.
   */
  var lastSample: Int = 0

  lateinit var buffer: ByteArray

  var randomAccessFile: RandomAccessFile? = null

  var startTime: Long = 0L

  var bitsPerSample: Short = 0

  companion object
}
