/*
 * Holds the settings for one recording, with defaults for 16 kHz mono 16-bit microphone capture;
 * the cycle recorder reads them in prepare, in its record loop and in its volume loop.
 */
package com.ss.android.e.audio.config

import android.media.AudioFormat
import android.media.MediaRecorder

/**
 * At the default 16000 Hz, mono and 16-bit, the 3840-byte buffer holds 120 ms of audio, because
 * 16000 × 2 = 32000 bytes per second. A null filePath means no WAV file is written.
 */
data class AudioRecordConfig(val readFirstWhenStart: Boolean = false,
                             private val useCycleType: Boolean = false,
                             val bufferSize: Int = 3840,
                             val channelConfig: Int = AudioFormat.CHANNEL_CONFIGURATION_MONO,
                             val sampleRate: Int = 16000,
                             val audioSource: Int = MediaRecorder.AudioSource.MIC,
                             val audioFormat: Int = AudioFormat.ENCODING_PCM_16BIT,
                             val timerInterval: Int = 120,
                             val volumeInterval: Long = 100,
                             val filePath: String? = null)
