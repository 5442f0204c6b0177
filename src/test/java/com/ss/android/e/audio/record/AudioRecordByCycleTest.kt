package com.ss.android.e.audio.record

import android.os.Handler
import android.os.HandlerThread
import org.robolectric.RuntimeEnvironment
import com.ss.android.e.audio.config.AudioRecordConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class AudioRecordByCycleTest {
    @After
    fun clearMicrophone() = ShadowAudioRecord.clearSource()

    @Test
    fun recordsTheMicrophoneIntoAWavFile() {
        // the microphone: a loud square wave
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                for (i in 0 until size / 2) {
                    val sample = if (i % 20 < 10) 12000 else -12000
                    data[offset + 2 * i] = sample.toByte()
                    data[offset + 2 * i + 1] = (sample shr 8).toByte()
                }
                return size
            }
        })
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "take.wav")
        // records until the loud signal is heard
        val events = recordUntilLoud(file, "the loud signal is heard")

        val bytes = file.readBytes()
        val header = ByteBuffer.wrap(bytes, 0, 44).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals("RIFF", String(bytes, 0, 4, Charsets.US_ASCII))
        assertEquals("WAVE", String(bytes, 8, 4, Charsets.US_ASCII))
        assertEquals(16000, header.getInt(24))
        val payload = header.getInt(40)
        assertTrue("some audio was recorded", payload >= 3840)
        assertEquals(bytes.size - 44, payload)
        assertEquals(12000, ByteBuffer.wrap(bytes, 44, 2).order(ByteOrder.LITTLE_ENDIAN).short.toInt())
        val kinds = events.map { it.first }
        val started = kinds.indexOf(AudioRecordByCycle.Event.START_RECORD.event)
        assertTrue(started >= 0 && started < kinds.indexOf(AudioRecordByCycle.Event.BUFFER_PULL.event))
        // a loud signal reads as a high volume level
        assertTrue(events.any { it.first == AudioRecordByCycle.Event.VOLUME_CHANGE.event && (it.second as Int) > 70 })
        assertEquals(Pair<Int, Any?>(AudioRecordByCycle.Event.STOP_RECORD.event, file.path) as Any, events.last() as Any)
    }

    @Test
    fun aShortReadKeepsOnlyItsBytesAndAClickIsHeard() {
        // the microphone hands over half of what is asked each time: one loud sample, then silence
        val given = AtomicInteger()
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                val count = size / 2
                data.fill(0, offset, offset + count)
                data[offset] = 12000.toByte()
                data[offset + 1] = (12000 shr 8).toByte()
                given.addAndGet(count)
                return count
            }
        })
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "click.wav")
        // the volume is the loudest sample's, not the last one's
        recordUntilLoud(file, "the click is heard")

        // the file holds the bytes read and no more
        val bytes = file.readBytes()
        assertEquals(given.get(), bytes.size - 44)
        assertEquals(given.get(), ByteBuffer.wrap(bytes, 40, 4).order(ByteOrder.LITTLE_ENDIAN).int)
    }

    /**
     * Records into [file] until the recorder reports a volume over 70 ([heard] names that wait),
     * then stops it; returns the events it sent, in order.
     */
    private fun recordUntilLoud(file: File, heard: String): List<Pair<Int, Any?>> {
        // events arrive on a handler thread of their own; the test waits on what they tell
        val events = Collections.synchronizedList(mutableListOf<Pair<Int, Any?>>())
        val loud = CountDownLatch(1)
        val stopped = CountDownLatch(1)
        val eventThread = HandlerThread("recorder-events").apply { start() }
        val handler = Handler(eventThread.looper) {
            events.add(it.what to it.obj)
            if (it.what == AudioRecordByCycle.Event.VOLUME_CHANGE.event && (it.obj as Int) > 70) loud.countDown()
            if (it.what == AudioRecordByCycle.Event.STOP_RECORD.event) stopped.countDown()
            true
        }

        val recorder = AudioRecordByCycle()
        recorder.prepare(AudioRecordConfig(filePath = file.path), handler)
        recorder.start()
        assertTrue(heard, loud.await(60, TimeUnit.SECONDS))
        recorder.stop()
        assertTrue("the recording stops", stopped.await(60, TimeUnit.SECONDS))
        eventThread.quitSafely()
        eventThread.join()
        return events
    }
}
