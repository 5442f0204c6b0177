/*
 * Records microphone PCM on a background thread, posts events to a Handler and can write the audio
 * to a WAV file. prepare must run first: it creates the AudioRecord, writes a WAV file with a
 * blank header when filePath is set, and sets mState to 2. start then runs
 * AudioRecordByCycleStart1, which reads buffers, appends them to the file, stores the peak sample
 * in lastSample and starts the volume thread that turns that value into VOLUME_CHANGE events. stop
 * sets mState to 4 so that both loops end, joins them, releases the recorder and rewrites the
 * header with the final sizes. Both threads coordinate only through mState (2, 3, 4 or 7).
 */
package com.ss.android.e.audio.record

import android.media.AudioFormat
import android.media.AudioRecord
import android.os.Handler
import android.os.Message
import com.ss.android.e.audio.AudioLogger
import com.ss.android.e.audio.config.AudioRecordConfig
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

class AudioRecordByCycle {

  /**
   * The event codes are used as Message.what. They have the same values as
   * AudioRecordByNotify.Event.
   */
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
   * Called from the record thread, the volume thread and the caller's thread; the handler's looper
   * delivers the message. mainHandler is set only in prepare, so calling this earlier throws.
   */
  fun sendMessage(msgWhat: Int, msgObj: Any?) {
    val message = mainHandler.obtainMessage(msgWhat)
    message.obj = msgObj
    mainHandler.sendMessage(message)
  }

  @Volatile
  lateinit var bytesRecorded: AtomicInteger
  /**
   * Holds the signed peak sample of the latest 16-bit buffer. The record thread writes it and the
   * volume thread reads it.
   */
  var lastSample: Int = 0

  lateinit var buffer: ByteArray

  var randomAccessFile: RandomAccessFile? = null

  var startTime: Long = 0L

  /**
   * Is either 8 or 16. It goes into the WAV header and decides whether the record loop computes a
   * peak.
   */
  var bitsPerSample: Short = 0

  private var recordThread: Thread? = null

  /** The volume thread, which the record loop starts. */
  var volumeThread: Thread? = null

  /**
   * Opens the microphone and the WAV file (config.filePath, when set) with an empty header. Events
   * are posted to handler. mState becomes 2 (prepared), or 7 when the recorder cannot start.
   */
  fun prepare(recordConfig: AudioRecordConfig, handler: Handler) {
    config = recordConfig
    mainHandler = handler
    mState = AtomicInteger(0)
    bytesRecorded = AtomicInteger(0)
    buffer = ByteArray(config.bufferSize)
    // Any format other than ENCODING_PCM_8BIT is treated as 16 bits.
    bitsPerSample = if (config.audioFormat == AudioFormat.ENCODING_PCM_8BIT) 8 else 16
    try {
      val minSize = AudioRecord.getMinBufferSize(config.sampleRate, config.channelConfig, config.audioFormat)
      // Uses the larger of the platform minimum and bufferSize, so a device whose minimum is above
      // 3840 still gets a valid recorder.
      val record = AudioRecord(config.audioSource, config.sampleRate, config.channelConfig,
          config.audioFormat, Math.max(minSize, config.bufferSize))
      audioRecord = record
      // A recorder that cannot take the microphone reports an uninitialized state instead of
      // throwing, so this check moves that case into the catch below.
      if (record.state != AudioRecord.STATE_INITIALIZED) {
        throw IllegalStateException("AudioRecord not initialized")
      }
      config.filePath?.let { path ->
        randomAccessFile = RandomAccessFile(path, "rw").apply {
          // Truncates any old file at the same path. The zero-size 44-byte header reserves the
          // space that stop later overwrites.
          setLength(0)
          write(wavHeader(0))
        }
      }
      mState.set(2)
    } catch (t: Throwable) {
      AudioLogger.e(TAG, "record prepare error:" + t.message)
      mState.set(7)
      sendMessage(Event.ON_ERROR.event, Pair(RecordErrorType.ERROR_PREPARE, t.message))
    }
  }

  /** Starts the record loop (AudioRecordByCycleStart1) on its own thread. */
  fun start() {
    // No state check is made here; the loop itself refuses to start unless mState is 2.
    recordThread = thread(block = AudioRecordByCycleStart1(this))
  }

  /**
   * Ends the loop, waits for it and the volume thread, frees the microphone and writes the sizes
   * into the WAV header; posts STOP_RECORD with the file's path, the last event.
   */
  fun stop() {
    // Throws if prepare never ran, because mState is lateinit. The join can wait for up to one
    // sleep-and-read pass, which is 120 ms with the default bufferSize, and the volume join can
    // wait for up to volumeInterval.
    mState.set(4)
    recordThread?.join()
    recordThread = null
    volumeThread?.join()
    volumeThread = null
    audioRecord?.let {
      // stop is called only while recording, so a recorder that never started is just released.
      if (it.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
        it.stop()
      }
      it.release()
    }
    audioRecord = null
    randomAccessFile?.let {
      it.seek(0)
      // The payload is the file length minus the 44 header bytes. For example, a 32044-byte file
      // gives a data size of 32000 and a RIFF size of 32036.
      it.write(wavHeader(it.length() - 44))
      it.close()
    }
    randomAccessFile = null
    // STOP_RECORD is posted even without a file, with null as the path.
    sendMessage(Event.STOP_RECORD.event, config.filePath)
  }

  /**
   * Builds a standard 44-byte little-endian PCM WAV header. At 16000 Hz, mono and 16-bit,
   * blockAlign is 2 and the byte rate is 32000.
   */
  private fun wavHeader(payloadSize: Long): ByteArray {
    // Only CHANNEL_IN_STEREO counts as two channels; the default CHANNEL_CONFIGURATION_MONO gives
    // one.
    val channels = if (config.channelConfig == AudioFormat.CHANNEL_IN_STEREO) 2 else 1
    val blockAlign = channels * bitsPerSample / 8
    return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        .put("RIFF".toByteArray()).putInt((36 + payloadSize).toInt()).put("WAVE".toByteArray())
        .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(channels.toShort())
        .putInt(config.sampleRate).putInt(config.sampleRate * blockAlign)
        .putShort(blockAlign.toShort()).putShort(bitsPerSample)
        .put("data".toByteArray()).putInt(payloadSize.toInt())
        .array()
  }

  companion object
}
