/*
 * Stand-in for the speech-scoring SDK's engine (com.bytedance.speech.speechengine.SpeechEngineImpl),
 * an outside SDK no registry serves: a microphone and a remote pronunciation-scoring service.
 *
 * Directive 1000 starts a recording from the microphone (android.media.AudioRecord, 16 kHz mono,
 * read at the device's pace) under a new request id; 1100 finishes it, 1001 cancels it, and the
 * option "vad_max_speech_duration" (ms) ends it on its own. A finished recording is written as
 * "rec_<reqid>.wav" in the folder "capt_rec_path" and scored against "capt_ref_text": the share of
 * the time the reference sentence needs (about 350 ms a word, more at a higher "capt_difficulty")
 * that the recording holds voiced sound, less for a recording far longer than that. Messages: 1001
 * started (once the microphone's first chunk has come in), 1600 volume (0..1), 1204 final result {"reqid", "scores": {"accuracy"}, "addition":
 * {"audio_url"}}, 1002 stopped, 1003 error {"err_code", "err_msg", "reqid"}.
 */
package com.bytedance.speech.speechengine;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps, per handle from the shared counter, a map of options, an init flag and at most one live
 * recording Session. initEngine succeeds only once engine_name is "capt" and capt_rec_path is a
 * String, so those options must be set before it, and directive 1000 then needs that init and no
 * live session for the handle. Each Session reads its options once when it is made, so later
 * option changes touch only the next recording. A session's messages go through send to whichever
 * listener is set at that moment, on the session's thread, and are dropped when none is set.
 */
public class SpeechEngineImpl implements SpeechEngine {
    static final int SAMPLE_RATE = 16000;
    private static final int FRAME = SAMPLE_RATE / 50;          // 20 ms
    private static final int VOICED_RMS = 1000;                  // of 32767
    private static final AtomicLong HANDLES = new AtomicLong(1);

    private final Map<Long, Map<String, Object>> engines = new ConcurrentHashMap<>();
    private final Map<Long, Boolean> inited = new ConcurrentHashMap<>();
    private final Map<Long, Session> sessions = new ConcurrentHashMap<>();
    private volatile a listener;

    @Override
    public long createEngine() {
        long handle = HANDLES.getAndIncrement();
        engines.put(handle, new ConcurrentHashMap<>());
        return handle;
    }

    @Override
    public String getVersion(long handle) {
        return "standin-1.0";
    }

    @Override
    public int initEngine(long handle) {
        Map<String, Object> options = engines.get(handle);
        if (options == null) {
            return -1;
        }
        if (!"capt".equals(options.get("engine_name")) || !(options.get("capt_rec_path") instanceof String)) {
            return -2;
        }
        inited.put(handle, true);
        return 0;
    }

    @Override
    public void destroyEngine(long handle) {
        Session session = sessions.remove(handle);
        if (session != null) {
            session.end(Session.CANCEL);
        }
        inited.remove(handle);
        engines.remove(handle);
    }

    @Override
    public void setListener(a listener) {
        this.listener = listener;
    }

    @Override
    public int setOptionString(long handle, String key, String value) {
        return put(handle, key, value);
    }

    @Override
    public int setOptionInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Override
    public int setOptionBoolean(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    private int put(long handle, String key, Object value) {
        Map<String, Object> options = engines.get(handle);
        if (options == null || key == null || value == null) {
            return -1;
        }
        options.put(key, value);
        return 0;
    }

    @Override
    public int sendDirective(long handle, int directive, String data) {
        Map<String, Object> options = engines.get(handle);
        if (options == null) {
            return -1;
        }
        switch (directive) {
            case 1000: {
                if (!Boolean.TRUE.equals(inited.get(handle))) {
                    return -700;
                }
                Session previous = sessions.get(handle);
                if (previous != null && previous.isAlive()) {
                    return -701;
                }
                Session session = new Session(options);
                sessions.put(handle, session);
                session.start();
                return 0;
            }
            case 1100:
            case 1001: {
                Session session = sessions.get(handle);
                if (session != null) {
                    session.end(directive == 1100 ? Session.FINISH : Session.CANCEL);
                }
                return 0;
            }
            default:
                return 0;
        }
    }

    void send(int type, String payload) {
        a current = listener;
        if (current != null) {
            byte[] bytes = payload.getBytes(StandardCharsets.UTF_8);
            current.onSpeechMessage(type, bytes, bytes.length);
        }
    }

    /** Scores a recording (16-bit PCM at 16 kHz) against a reference sentence, 0..100. */
    static double score(short[] pcm, int length, String refText, int difficulty) {
        String text = refText == null ? "" : refText.trim();
        int words = text.isEmpty() ? 1 : text.split("\\s+").length;
        double neededMs = words * 350.0 * (1 + 0.1 * Math.max(0, difficulty));
        int voicedFrames = 0;
        for (int start = 0; start + FRAME <= length; start += FRAME) {
            if (rms(pcm, start, FRAME) >= VOICED_RMS) {
                voicedFrames++;
            }
        }
        double voicedMs = voicedFrames * 20.0;
        double ratio = voicedMs / neededMs;
        double accuracy = ratio <= 1 ? ratio * 100 : Math.max(60, 100 - (ratio - 1.5) * 40);
        return Math.round(Math.min(100, accuracy) * 10) / 10.0;
    }

    static double rms(short[] pcm, int start, int count) {
        if (count <= 0) {
            return 0;
        }
        double sum = 0;
        for (int i = start; i < start + count; i++) {
            sum += (double) pcm[i] * pcm[i];
        }
        return Math.sqrt(sum / count);
    }

    static void writeWav(File file, byte[] pcm) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + pcm.length)
                .put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(pcm.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(pcm);
        }
    }

    /** One recording, on its own thread. */
    private final class Session extends Thread {
        static final int RUN = 0;
        static final int FINISH = 1;
        static final int CANCEL = 2;

        private final String reqId = UUID.randomUUID().toString().replace("-", "");
        private final String refText;
        private final int difficulty;
        private final int maxMs;
        private final String folder;
        private final boolean volume;
        private volatile int state = RUN;

        Session(Map<String, Object> options) {
            super("speech-engine-session");
            refText = (String) options.get("capt_ref_text");
            Object level = options.get("capt_difficulty");
            difficulty = level instanceof Integer ? (Integer) level : 0;
            Object duration = options.get("vad_max_speech_duration");
            maxMs = duration instanceof Integer && (Integer) duration > 0 ? (Integer) duration : 60_000;
            folder = (String) options.get("capt_rec_path");
            volume = Boolean.TRUE.equals(options.get("enable_get_volume"));
        }

        void end(int how) {
            if (state == RUN) {
                state = how;
            }
        }

        @Override
        public void run() {
            int chunk = SAMPLE_RATE / 10;
            int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), chunk * 2);
            AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                recorder.release();
                error(2001, "microphone unavailable");
                return;
            }
            int maxSamples = (int) ((long) maxMs * SAMPLE_RATE / 1000);
            short[] pcm = new short[maxSamples];
            int length = 0;
            short[] buffer = new short[chunk];
            long began = System.currentTimeMillis();
            recorder.startRecording();
            boolean started = false;
            try {
                while (state == RUN && length < maxSamples) {
                    int read = recorder.read(buffer, 0, Math.min(chunk, maxSamples - length));
                    if (read < 0) {
                        error(2002, "microphone read failed: " + read);
                        return;
                    }
                    System.arraycopy(buffer, 0, pcm, length, read);
                    length += read;
                    if (volume && read > 0) {
                        send(1600, String.valueOf(rms(buffer, 0, read) / 32767.0));
                    }
                    // The device delivers sound as it is spoken, not faster.
                    long due = began + (long) length * 1000 / SAMPLE_RATE;
                    long wait = due - System.currentTimeMillis();
                    if (wait > 0) {
                        Thread.sleep(wait);
                    }
                    // recording has started once the microphone's first chunk has come in
                    if (!started) {
                        started = true;
                        send(1001, "");
                    }
                }
            } catch (InterruptedException e) {
                state = CANCEL;
            } finally {
                recorder.stop();
                recorder.release();
            }
            if (state != CANCEL) {
                result(pcm, length);
            }
            send(1002, "");
        }

        private void result(short[] pcm, int length) {
            ByteBuffer bytes = ByteBuffer.allocate(length * 2).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < length; i++) {
                bytes.putShort(pcm[i]);
            }
            File file = new File(folder, "rec_" + reqId + ".wav");
            try {
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                writeWav(file, bytes.array());
                JSONObject result = new JSONObject()
                        .put("reqid", reqId)
                        .put("scores", new JSONObject().put("accuracy", score(pcm, length, refText, difficulty)))
                        .put("addition", new JSONObject().put("audio_url", file.toURI().toString()));
                send(1204, result.toString());
            } catch (IOException | JSONException e) {
                error(2003, "result failed: " + e);
            }
        }

        private void error(int code, String message) {
            JSONObject error = new JSONObject();
            try {
                error.put("err_code", code).put("err_msg", message).put("reqid", reqId);
            } catch (JSONException ignored) {
                // the keys and values are plain
            }
            send(1003, error.toString());
        }
    }
}
