/*
 * Runs as the record loop on the thread that AudioRecordByCycle.start creates. Only when mState is
 * 2 does it start the recorder, set mState to 3, start the volume thread and post START_RECORD; in
 * any other state it posts ON_ERROR and sets mState to 7. Each pass then sleeps for about one
 * buffer's duration, reads the microphone, posts the bytes twice, appends them to the WAV file and
 * stores the buffer's peak sample in lastSample. The loop ends once stop moves mState away from 3.
 */
package com.ss.android.e.audio.record

import android.media.AudioRecord
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import com.ss.android.e.audio.AudioLogger
import java.io.IOException
import kotlin.concurrent.thread
import kotlin.text.Charsets

class AudioRecordByCycleStart1(private val cycle: AudioRecordByCycle) : () -> Unit {

  override fun invoke() {

    try {
      // mState: 2 = prepared, 3 = recording, 7 = error
      if (cycle.mState.get() == 2) {
        cycle.bytesRecorded.set(0)
        cycle.audioRecord?.startRecording()
        // mState must be 3 before the volume thread starts, because that thread's loop exits at
        // once in any other state.
        cycle.mState.getAndSet(3)
        // The thread is stored so that stop can join it.
        cycle.volumeThread = thread(block = AudioRecordByCycleStartGetMaxAmplitudeThread1(cycle))
        cycle.startTime = System.currentTimeMillis()
        cycle.sendMessage(AudioRecordByCycle.Event.START_RECORD.event, null)
        while (cycle.mState.get() == 3) {
          // Sleeps for bufferSize ÷ 32000 bytes per second, so 3840 bytes gives 120 ms. The
          // divisor is fixed, so a change of sample rate or format does not change the pause.
          SystemClock.sleep((cycle.config.bufferSize * 1000 / 32000).toLong())
          // mState is checked again because stop may have run during the sleep.
          if (cycle.mState.get() == 3 && cycle.audioRecord != null) {
            try {
              // Returns the number of bytes read, or a negative AudioRecord error code.
              val readBufferCount = cycle.audioRecord?.read(cycle.buffer, 0, cycle.buffer.size)
              try {
                // mState is checked once more after the blocking read, so no buffer is posted
                // after stop has begun.
                if (cycle.mState.get() == 3 && readBufferCount != null && readBufferCount > 0) {
                  // Each read sends two BUFFER_PULL messages: first a copy of the bytes read, which
                  // the next read does not touch, then its Base64 text.
                  val buffer = cycle.buffer.copyOf(readBufferCount)
                  cycle.sendMessage(AudioRecordByCycle.Event.BUFFER_PULL.event, buffer)
                  val base64Text = Base64.encode(buffer, Base64.DEFAULT).toString(Charsets.UTF_8)
                  cycle.sendMessage(AudioRecordByCycle.Event.BUFFER_PULL.event, base64Text)
                }
              } catch (t: Throwable) {
                // Only the first 300 characters of the stack trace are logged.
                val error = Log.getStackTraceString(t)
                AudioLogger.e(cycle.TAG, "record buffer pull error:" + error.substring(
                    0, 300.coerceAtMost(error.length)))
              }
              // Only a successful read is posted. After a read error the loop keeps
              // going and tries again after the next sleep.
              if (readBufferCount == AudioRecord.ERROR_BAD_VALUE || readBufferCount == AudioRecord.ERROR_INVALID_OPERATION) {
                AudioLogger.e(cycle.TAG,
                    "Error occured in readBuffer, read buffer count error:" + readBufferCount)
                cycle.sendMessage(AudioRecordByCycle.Event.ON_ERROR.event, Pair(
                    RecordErrorType.ERROR_READ_BUFFER,
                    "Error occured in readBuffer, read buffer count error:" + readBufferCount))
              } else {
                if (readBufferCount != null && readBufferCount > 0) {
                  // Data is appended at the current file length. Without a file the value 44 is
                  // computed, but the null-safe calls below do nothing with it.
                  val maxPayloadSize = if (cycle.randomAccessFile != null) cycle.randomAccessFile!!.length() else 44L
                  // Adds readBufferCount, the bytes actually read.
                  cycle.bytesRecorded.addAndGet(readBufferCount)
                  cycle.randomAccessFile?.seek(maxPayloadSize)
                  cycle.randomAccessFile?.write(cycle.buffer, 0, readBufferCount)
                  // For 8-bit audio, lastSample is never updated.
                  if (cycle.bitsPerSample.toInt() == 16) {
                    // little-endian 16-bit samples; keeps the loudest one for the volume thread
                    var peak = 0
                    // An odd trailing byte is ignored, because readBufferCount / 2 rounds down.
                    for (index in 0 until readBufferCount / 2) {
                      // The low byte is masked to unsigned, while the sign-extended high byte
                      // supplies the sign. For example, bytes FF 7F give 32767 and bytes 00 80
                      // give -32768.
                      val sample = (cycle.buffer[index * 2].toInt() and 0xff) or (cycle.buffer[index * 2 + 1].toInt() shl 8)
                      // The strict comparison keeps the first of several samples with equal
                      // magnitude, and the peak keeps its sign.
                      if (Math.abs(sample) > Math.abs(peak)) peak = sample
                    }
                    cycle.lastSample = peak
                  }
                }
              }
            } catch (e: IOException) {
              // A failed seek or write is only logged; the loop keeps recording.
              val error = Log.getStackTraceString(e)
              AudioLogger.e(cycle.TAG,
                  "Error occured in updateListener, recording is aborted," + error.substring(
                      0, 300.coerceAtMost(error.length)))
            }
          }
        }
      } else {
        // This is reached by calling start after a failed prepare (state 7) or while already
        // recording (state 3). In the second case, setting mState to 7 below ends the running
        // loop.
        cycle.sendMessage(AudioRecordByCycle.Event.ON_ERROR.event, Pair(
            RecordErrorType.ERROR_START, "start() called on illegal state:" + cycle.mState))
        AudioLogger.e(cycle.TAG, "start() called on illegal state:" + cycle.mState)
        cycle.mState.getAndSet(7)
      }
    } catch (t: Throwable) {
      // An exception such as one from startRecording leaves mState unchanged, so it may stay at 2.
      cycle.sendMessage(AudioRecordByCycle.Event.ON_ERROR.event,
          Pair(RecordErrorType.ERROR_START, t.message))
      val error = Log.getStackTraceString(t)
      AudioLogger.e(cycle.TAG, "record start error:," + error.substring(
          0, 300.coerceAtMost(error.length)))
    }
  }
}
