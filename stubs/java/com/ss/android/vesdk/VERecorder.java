/*
 * Stand-in for the video-editing SDK's recorder (VESDK, a native camera and encoder engine not
 * served by any registry). It opens the camera (android.hardware.Camera, the device here) and, while
 * a segment records, takes a frame every 33 ms at the device's pace: the frame's time and the
 * camera it came from, with the microphone's samples read meanwhile (android.media.AudioRecord,
 * 44.1 kHz mono). Segments add up; clearing drops them (re-record). Concatenating writes the video
 * file ("VESTANDIN duration_ms=<n> frames=<n>" then one line a frame) and the audio as a WAV file.
 * No pixels are encoded on the JVM. Effects (a sticker, a filter) are rendered by the engine: here
 * it only keeps which effect's files are applied. Status codes: 0 success, negative failure.
 */
package com.ss.android.vesdk;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class VERecorder {
    private static final String MAGIC = "VESTANDIN";
    private static final int FRAME_MS = 33;
    private static final int SAMPLE_RATE = 44100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> frames = new ArrayList<>();
    private final ByteArrayOutputStream samples = new ByteArrayOutputStream();
    private Camera camera;
    private int cameraId;
    private AudioRecord audioRecord;
    private long segmentStartedAt = -1;
    private long recordedMs;
    private String effectPath;
    private String filterPath;
    private final Runnable frameTick = new Runnable() {
        @Override
        public void run() {
            if (segmentStartedAt < 0) {
                return;
            }
            takeFrame();
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public VERecorder(String workspace, android.content.Context context) {
    }

    /** Opens the camera for the preview. */
    public int startPreview() {
        if (camera != null) {
            return 0;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            return -200;
        }
        return camera == null ? -200 : 0;
    }

    public void stopPreview() {
        stopRecord();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /** Front and back camera in turn. */
    public int switchCamera() {
        boolean open = camera != null;
        if (open) {
            camera.release();
            camera = null;
        }
        cameraId = cameraId == 0 ? 1 : 0;
        return open ? startPreview() : 0;
    }

    public int getCameraId() {
        return cameraId;
    }

    /** Starts a segment; a segment already recording goes on. */
    public int startRecord() {
        if (camera == null) {
            return -201;
        }
        if (segmentStartedAt >= 0) {
            return 0;
        }
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 4096));
        audioRecord.startRecording();
        segmentStartedAt = SystemClock.uptimeMillis();
        handler.post(frameTick);
        return 0;
    }

    /** Ends the segment that records, keeping what it took. */
    public int stopRecord() {
        if (segmentStartedAt < 0) {
            return 0;
        }
        takeFrame();
        recordedMs += SystemClock.uptimeMillis() - segmentStartedAt;
        segmentStartedAt = -1;
        handler.removeCallbacks(frameTick);
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
        return 0;
    }

    /** Drops every segment (re-record). */
    public void clearAll() {
        stopRecord();
        frames.clear();
        samples.reset();
        recordedMs = 0;
    }

    /** The length recorded so far, in ms. */
    public long getRecordedDuration() {
        return recordedMs + (segmentStartedAt < 0 ? 0 : SystemClock.uptimeMillis() - segmentStartedAt);
    }

    /** Writes the segments as one video file and one WAV file. */
    public int concat(String videoPath, String audioPath) {
        stopRecord();
        if (frames.isEmpty()) {
            return -202;
        }
        try (FileOutputStream video = new FileOutputStream(videoPath)) {
            StringBuilder text = new StringBuilder(MAGIC + " duration_ms=" + recordedMs + " frames=" + frames.size() + "\n");
            for (String frame : frames) {
                text.append(frame).append('\n');
            }
            video.write(text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return -203;
        }
        try (FileOutputStream audio = new FileOutputStream(audioPath)) {
            byte[] pcm = samples.toByteArray();
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + pcm.length)
                    .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16)
                    .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(pcm.length);
            audio.write(header.array());
            audio.write(pcm);
        } catch (IOException e) {
            return -204;
        }
        return 0;
    }

    /** Applies a sticker effect from its files' folder (null or empty: none). */
    public int switchEffect(String path) {
        effectPath = path == null || path.isEmpty() ? null : path;
        return 0;
    }

    /** Applies a filter from its files (null or empty: none). */
    public int setFilter(String path) {
        filterPath = path == null || path.isEmpty() ? null : path;
        return 0;
    }

    public String getEffectPath() {
        return effectPath;
    }

    public String getFilterPath() {
        return filterPath;
    }

    public void destroy() {
        clearAll();
        stopPreview();
    }

    /** The length of a video this recorder wrote, in ms; -1 for another file. */
    public static int durationOf(File file) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String header = reader.readLine();
            if (header == null || !header.startsWith(MAGIC + " duration_ms=")) {
                return -1;
            }
            return Integer.parseInt(header.split(" ")[1].substring("duration_ms=".length()));
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    private void takeFrame() {
        long at = recordedMs + SystemClock.uptimeMillis() - segmentStartedAt;
        frames.add("frame t=" + at + " camera=" + cameraId);
        byte[] buffer = new byte[4096];
        int read = audioRecord.read(buffer, 0, buffer.length, AudioRecord.READ_NON_BLOCKING);
        if (read > 0) {
            samples.write(buffer, 0, read);
        }
    }
}
