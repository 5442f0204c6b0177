/*
 * Records the game's screen and audio into an MP4 file. start checks permission and the path, then
 * sets up an H.264 encoder fed through an input surface, an AAC encoder fed by an AudioSampler,
 * and a MediaMuxer. It then posts a task to the platform handler that starts native capture and
 * launches a worker thread running run. The worker repeatedly flushes native capture and drains
 * both encoders into the muxer, which starts only after both tracks are added. stop, pause and
 * resume change the shared state and the paused monitor; once the state leaves RECORDING, the
 * worker finishes the streams, releases everything, reports the result and goes back to INIT.
 */
package com.tt.xs.miniapp.gameRecord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;

import com.lanrotec.Helium;
import com.lanrotec.HeliumApp;
import com.lanrotec.aurum.AudioSampler;
import com.ss.android.ugc.bytex.pthread.base.proxy.PthreadThread;
import com.tt.xs.frontendapiinterface.ApiErrorMessages;
import com.tt.xs.frontendapiinterface.JsBridge;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.event.EventReporter;
import com.tt.xs.miniapphost.util.UIUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameRecorder implements Runnable {
    /**
     * States move INIT to PREPARING in start, then PREPARING to RECORDING in the posted task, then
     * RECORDING to STOPPED from stop or a frame write. They return to INIT when run ends or setup
     * fails.
     */
    private static final int RECORD_INIT = 0;
    private static final int RECORD_STOPPED = 1;
    private static final int RECORD_PREPARING = 2;
    private static final int RECORD_RECORDING = 3;

    /**
     * createEncoder will not pick these names from the codec list; it falls back to the default
     * encoder for the MIME type instead.
     */
    private static final String[] blacklistedEncoders =
            {
                    "c2.android.avc.encoder"
            };
    HeliumApp mDoraPlatform;
    private Handler mHandler;
    /**
     * Written by the caller, the handler task and the worker thread, hence volatile; the worker
     * loop polls it on every pass.
     */
    volatile int recordState;
    /**
     * Native handles from Helium. Zero means there is nothing to stop, and the release methods
     * reset them to zero.
     */
    long videoRecordHandle;
    AudioSampler audioSampler;
    long audioCaptureHandle;
    int recordMode;
    /**
     * Surface the native recorder renders into, created by the video encoder in start and released
     * with it.
     */
    Surface inputSurface;

    // region for Media Muxer, Encoder, Recorder
    private MediaMuxer muxer;
    private MediaCodec mVideoEncoder, mAudioEncoder;
    /**
     * Flags shared across threads. videoWritten and audioWritten record that each track got at
     * least one sample, and stopPending asks the write methods to end recording once both have.
     */
    private volatile boolean mMuxerStarted, videoWritten, audioWritten, stopPending;

    private int mVideoTrackIndex, mAudioTrackIndex;

    /**
     * Counts tracks added to the muxer; the muxer starts when this reaches 2.
     */
    private int trackCount;
    /**
     * Milliseconds saved when the audio encoder is released, returned once audioSampler has been
     * cleared.
     */
    private long recordDuration;
    private MediaCodec.BufferInfo mVideoBufferInfo;

    private MediaCodec.BufferInfo mAudioBufferInfo;

    private int videoWidth;
    private int videoHeight;
    // endregion

    private RecordListener listener;

    private String videoPath;
    /**
     * Set by stop and read by run after the streams are finished; cleared afterwards.
     */
    private volatile RecordCallback stopCallback;

    public GameRecorder(HeliumApp app, RecordListener listener) {
        this.listener = listener;
        mDoraPlatform = app;
        mHandler = app.handler;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public boolean isRecording() {
        return recordState == RECORD_RECORDING;
    }

    public boolean isIdle() {
        return recordState == RECORD_INIT;
    }

    /**
     * Timestamp of previous video frame.
     */
    private long lastVideoPtsUs = -1;


    /**
     * Fails fast through the callback on missing permission, a recording already begun, or an
     * empty path. Otherwise it builds the encoders and the muxer right away and finishes the start
     * later on the handler, where SUCCESS is reported. If setup throws, whatever was built is
     * released and the state returns to INIT without calling the callback.
     */
    @SuppressLint("NewApi")
    public void start(final RecordCallback callback, final long timestamp, int recordMode, RecordOptions options) {
        // 检查录屏权限
        if (!GameRecordManager.Holder.INSTANCE.getMiniAppContext().getBrandPermissionUtils().hasPermission(18, true)) {
            notifyStart(callback, StartCallback.CallbackType.NO_RECORD_PERMISSION, "no permission to record screen");
            reportState("error", "no permission to record screen");
            return;
        }

        // Any state other than INIT counts as already started, including PREPARING while the
        // handler task is still pending.
        if (recordState != RECORD_INIT) {
            notifyStart(callback, StartCallback.CallbackType.HAS_START_RECORD, null);
            return;
        }
        if (TextUtils.isEmpty(videoPath)) {
            notifyStart(callback, StartCallback.CallbackType.ILLEGAL_VIDEO_PATH, null);
            reportState("error", "video file path illegal");
            return;
        }

        // Resets the per-recording flags, so a recorder that went back to INIT does not carry over
        // stale written or pending state.
        this.recordMode = recordMode;
        stopPending = false;
        videoWritten = false;
        audioWritten = false;
        recordState = RECORD_PREPARING;
        trackCount = 0;
        lastVideoPtsUs = -1;
        try {
            // prepare video encoder, input surface and color format
            mVideoBufferInfo = new MediaCodec.BufferInfo();
            Context context = GameRecordManager.Holder.INSTANCE.getMiniAppContext().getCurrentActivity();
            int videoWidth = UIUtils.getRealScreenWidth(context);
            int videoHeight = UIUtils.getRealScreenHeight(context);
            boolean isVerticalScreen = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            // Scales the short side to 720 and the long side in proportion. A 1080x2340 portrait
            // screen gives 720x1560, and the same screen in landscape gives 1560x720.
            if (isVerticalScreen) {
                this.videoWidth = 720;
                this.videoHeight = (int) ((float) (720 * videoHeight) / videoWidth);
            } else {
                this.videoHeight = 720;
                this.videoWidth = (int) ((float) (720 * videoWidth) / videoHeight);
            }
            // Rounds odd dimensions up to even ones; for example, a computed 1281 becomes 1282.
            if (this.videoWidth % 2 == 1) {
                this.videoWidth++;
            }
            if (this.videoHeight % 2 == 1) {
                this.videoHeight++;
            }
            MediaFormat mVideoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, this.videoWidth,
                    this.videoHeight);
            mVideoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            // Bit rate is width*height*4, because the multiply binds before the shift; 720x1560
            // gives 4,492,800 bits per second.
            mVideoFormat.setInteger(MediaFormat.KEY_BIT_RATE, this.videoWidth * this.videoHeight << 2);
            mVideoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 29);
            mVideoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            mVideoEncoder = createEncoder(mVideoFormat);
            mVideoEncoder.configure(mVideoFormat, null, null,
                    MediaCodec.CONFIGURE_FLAG_ENCODE);
            // With surface input, MediaCodec requires the surface to be created after configure
            // and before start.
            inputSurface = mVideoEncoder.createInputSurface();
            mVideoEncoder.start();
            // prepare audio sampler and audio codec
            mAudioBufferInfo = new MediaCodec.BufferInfo();
            MediaFormat mAudioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC,
                    44100, 2);
            mAudioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE,
                    MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            // 128 << 10 is 131072 bits per second, and input buffers are capped at 32768 bytes.
            mAudioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128 << 10);
            mAudioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 32 * 1024);

            mAudioEncoder = createEncoder(mAudioFormat);
            mAudioEncoder.configure(mAudioFormat, null, null,
                    MediaCodec.CONFIGURE_FLAG_ENCODE);
            mAudioEncoder.start();
            // The sampler's presentationTimeUs also supplies the video timestamps and the reported
            // duration.
            audioSampler = new AudioSampler(mAudioEncoder);

            // prepare media muxer
            File mp4File = new File(videoPath);
            // Any existing file is deleted and recreated, so the muxer writes into an empty file.
            if (mp4File.exists()) {
                mp4File.delete();
            }
            mp4File.createNewFile();
            muxer = new MediaMuxer(videoPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Track indices stay -1 until the matching output-format change adds each track.
            mMuxerStarted = false;
            mVideoTrackIndex = -1;
            mAudioTrackIndex = -1;
        } catch (Exception e) {
            reportState("error", "start record fail, " + ApiErrorMessages.getErrorMessage(e));
            AppBrandLogger.e("GameRecordImpl", "start Record fail", e);
            try {
                releaseMuxerAndEncoders();
            } catch (Exception ex) {
                AppBrandLogger.e("GameRecordImpl", "releaseEncoderWhenInitFail", ex);
            }
            recordState = RECORD_INIT;
            return;
        }
        // no mark rect or bitmap is passed to the native recorder
        final RectF markRect = null;
        final Bitmap markBitmap = null;
        // trigger native on next frame
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // If stop, a failure or a missing JS bridge changed the state before this task
                // ran, native capture is not started.
                if (recordState != RECORD_PREPARING) {
                    notifyStart(callback, StartCallback.CallbackType.NOT_READY_RECORD, null);
                    return;
                }
                AppBrandLogger.d("GameRecordImpl", "record-mark:", markRect, markBitmap);
                // The timestamp and mode given to start go to the native recorder along with the
                // encoder's input surface.
                videoRecordHandle = Helium.startRecord(mDoraPlatform.ptr, timestamp, inputSurface, GameRecorder.this.recordMode, markBitmap, markRect);
                audioCaptureHandle = Helium.startAudioCapture(mDoraPlatform.ptr, audioSampler);
                recordState = RECORD_RECORDING;
                reportState("start", null);
                notifyStart(callback, StartCallback.CallbackType.SUCCESS, null);
                // The worker starts only after the state is RECORDING; otherwise run would skip
                // its loop at once.
                new PthreadThread(GameRecorder.this, "GameRecord").start();
            }
        });
    }

    /**
     * Acts only while RECORDING, and stores the callback for run to call after the file is
     * finished. If either track has no sample yet, stopping is deferred: stopPending makes the
     * write that completes the pair set STOPPED, so both tracks hold data before the worker
     * finishes. Clearing and notifying paused wakes a worker waiting in pause, so it sees the new
     * state.
     */
    public void stop(RecordCallback callback) {
        if (recordState != RECORD_RECORDING) {
            notifyStop(callback, StopCallback.CallbackType.NOT_START_RECORD, null);
            return;
        }
        // stop now if both tracks already have data, otherwise wait until they do
        stopCallback = callback;
        if (audioWritten && videoWritten) {
            recordState = RECORD_STOPPED;
            AppBrandLogger.d("GameRecordImpl", "stop immediately");
        } else {
            stopPending = true;
            AppBrandLogger.i("GameRecordImpl", "wait stop, audioWrite = " + audioWritten + " videoWrite = " + videoWritten);
        }
        // resume if paused
        synchronized (paused) {
            paused.set(false);
            paused.notify();
        }
    }

    /**
     * Converts the sampler's microseconds to milliseconds, so 2,500,000 us gives 2500. After
     * release, the value saved then is returned instead.
     */
    public long getRecordDuration() {
        if (audioSampler == null) {
            AppBrandLogger.e("GameRecordImpl", "getRecordDuration fail, audioSampler is null");
            return recordDuration;
        }
        AppBrandLogger.d("GameRecordImpl", "[getRecordDuration]:", audioSampler.presentationTimeUs / 1000);
        return audioSampler.presentationTimeUs / 1000;
    }

    /**
     * Also serves as the monitor the worker waits on while paused. pause, resume and stop change
     * it while holding that lock.
     */
    private final AtomicBoolean paused = new AtomicBoolean(false);

    /**
     * Only sets the flag; the worker sees it at the top of its loop and blocks. No pause event is
     * sent while the recorder is in INIT.
     */
    public void pause() {
        synchronized (paused) {
            paused.set(true);
        }
        if (recordState != RECORD_INIT) {
            reportState("pause", null);
        }
    }

    /**
     * Wakes the waiting worker, which checks the flag again and goes back to flushing and
     * draining.
     */
    public void resume() {
        synchronized (paused) {
            paused.set(false);
            paused.notify();
        }
        if (recordState != RECORD_INIT) {
            reportState("resume", null);
        }
    }

    /**
     * Creates an encoder for the format, skipping blacklisted codecs and falling back
     * to the default encoder for the MIME type.
     */
    @SuppressLint("NewApi")
    private MediaCodec createEncoder(MediaFormat format) throws IOException {
        // findEncoderForFormat is used only above Lollipop. An empty result or a blacklisted name
        // falls through to createEncoderByType.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            MediaCodecList mediaCodecList = new MediaCodecList(0);
            String encoderName = mediaCodecList.findEncoderForFormat(format);
            if (!TextUtils.isEmpty(encoderName) && !isEncoderBlacklisted(encoderName)) {
                return MediaCodec.createByCodecName(encoderName);
            }
        }

        String mimeType = format.getString(MediaFormat.KEY_MIME);
        return MediaCodec.createEncoderByType(mimeType);
    }

    private boolean isEncoderBlacklisted(String encoderName) {
        for (String name : blacklistedEncoders) {
            if (TextUtils.equals(name, encoderName)) {
                return true;
            }
        }
        return false;
    }

    //handle video output frames and write them to MediaMuxer
    @Override
    public void run() {
        // Each pass while RECORDING pushes pending native frames and audio into the encoders with
        // flushRecord, then writes whatever output is ready. Drains use a zero dequeue timeout, so
        // they do not wait for output.
        try {
            while (recordState == RECORD_RECORDING) {
                if (paused.get()) {
                    synchronized (paused) {
                        // Checked again under the lock so a resume between the first check and the
                        // wait is not missed. After waking, continue re-tests the recording state
                        // before any flush.
                        if (paused.get()) {
                            try {
                                AppBrandLogger.d("GameRecordImpl", "isPaused...");
                                paused.wait();
                            } catch (InterruptedException e) {
                                AppBrandLogger.e("GameRecordImpl", "isRecordPaused.wait exception", e);
                            }
                            continue; // no pre-flush in pause state
                        }
                    }
                }
                Helium.flushRecord(videoRecordHandle, audioCaptureHandle);
                drainVideoEncoder(false);
                drainAudioEncoder();
            }

            // Marks the recorder as stopped for other callers while the streams are finished,
            // whatever ended the loop.
            recordState = RECORD_STOPPED;
            // send end-of-stream to encoder, and drain remaining output
            mVideoEncoder.signalEndOfInputStream();
            drainVideoEncoder(true);
            drainAudioEncoder();

            // The muxer is stopped inside this release, which completes the file, so the callbacks
            // below come after it.
            releaseMuxerAndEncoders();

            // Permission is checked again at the end. If it is gone, the finished file is deleted
            // and NO_RECORD_PERMISSION is sent instead of the path.
            if (!GameRecordManager.Holder.INSTANCE.getMiniAppContext().getBrandPermissionUtils().hasPermission(18, true)) {
                notifyStop(stopCallback, StopCallback.CallbackType.NO_RECORD_PERMISSION, null);
                reportState("error", "no permission to record screen");
                if (!TextUtils.isEmpty(videoPath)) {
                    File videoFile = new File(videoPath);
                    if (videoFile.exists() && videoFile.isFile()) videoFile.delete();
                }
            } else {
                notifyStop(stopCallback, StopCallback.CallbackType.SUCCESS, videoPath);
                reportState("stop", null);
            }
            stopCallback = null;
        } catch (Exception e) {
            // On a caught failure, resources are released as far as possible, an error is
            // reported, and the stored stop callback is dropped without being called.
            AppBrandLogger.e("GameRecordImpl", "Game Record stop fail ", e.getMessage(), e);
            String message = ApiErrorMessages.getErrorMessage(e);
            try {
                releaseMuxerAndEncoders();
            } catch (Exception ex) {
                AppBrandLogger.e("GameRecordImpl", "releaseEncoderWhenStopFail", ex);
            }
            stopCallback = null;
            reportState("error", "stop record fail, " + message);
        }
        // Returns to INIT after success or a caught failure, so the same recorder can be started
        // again.
        recordState = RECORD_INIT;
    }

    /**
     * Writes each ready video output buffer to the muxer. With endOfStream false it stops at the
     * first INFO_TRY_AGAIN_LATER; with true it keeps polling until the buffer flagged
     * END_OF_STREAM arrives. A write failure reports an error, requests a stop and returns.
     */
    @SuppressLint("NewApi")
    private void drainVideoEncoder(boolean endOfStream) {
        while (true) {
            int encoderStatus = mVideoEncoder.dequeueOutputBuffer(mVideoBufferInfo, 0);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                if (!endOfStream) {
                    break;      // out of while
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Adds the video track; the first format change from each encoder is what lets the
                // muxer start.
                onVideoFormatChanged();
            } else if (encoderStatus < 0) {
                AppBrandLogger.i("GameRecordImpl", "unexpected result from encoder.dequeueOutputBuffer: ", encoderStatus);
                // let's ignore it
            } else {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ByteBuffer encodedData = mVideoEncoder.getOutputBuffer(encoderStatus);
                        writeVideoFrame(encodedData, encoderStatus);
                    }
                } catch (Exception e) {
                    AppBrandLogger.e("GameRecordImpl", "write video frame fail", e);
                    reportState("error", "write video frame fail");
                    stop(null);
                    return;
                }

                // The end-of-stream buffer has already gone through writeVideoFrame before the
                // loop exits here.
                if ((mVideoBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (!endOfStream) {
                        AppBrandLogger.e("GameRecordImpl", "reached end of stream unexpectedly");
                    } else {
                        AppBrandLogger.d("GameRecordImpl", "end of stream reached");
                    }
                    break;      // out of while
                }
            }
        }
    }

    /**
     * Writes one encoded video buffer if the muxer has started, then returns the buffer to the
     * encoder. Buffers that arrive before both tracks exist are dropped without being written.
     */
    @SuppressLint("NewApi")
    private void writeVideoFrame(ByteBuffer encoderOutputBuffer, int encoderStatus) throws IllegalStateException {
        if (encoderOutputBuffer == null) {
            reportState("error", "video encoderOutputBuffer " + encoderStatus +
                    " was null");
            throw new RuntimeException("encoderOutputBuffer " + encoderStatus +
                    " was null");
        }

        // It's usually necessary to adjust the ByteBuffer values to match BufferInfo.
        if ((mVideoBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // The codec config data was pulled out and fed to the muxer when we got
            // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
            AppBrandLogger.d("GameRecordImpl", "ignoring BUFFER_FLAG_CODEC_CONFIG");
            mVideoBufferInfo.size = 0;
        }

        if (mVideoBufferInfo.size != 0 && mMuxerStarted) {
            encoderOutputBuffer.position(mVideoBufferInfo.offset);
            encoderOutputBuffer.limit(mVideoBufferInfo.offset + mVideoBufferInfo.size);

            // Video timestamps come from the audio sampler clock, so both tracks share one
            // timeline. If audio has not advanced, the frame goes 10 ms after the previous one:
            // with a previous 500000 us and a sampler at 500000 us, it gets 510000 us. This keeps
            // video timestamps strictly increasing.
            mVideoBufferInfo.presentationTimeUs = audioSampler.presentationTimeUs;
            if (mVideoBufferInfo.presentationTimeUs <= lastVideoPtsUs) {
                mVideoBufferInfo.presentationTimeUs = lastVideoPtsUs + 1000 * 10;
            }
            lastVideoPtsUs = mVideoBufferInfo.presentationTimeUs;

            muxer.writeSampleData(mVideoTrackIndex, encoderOutputBuffer, mVideoBufferInfo);

            videoWritten = true;

            // Completes a deferred stop once audio has also been written.
            if (audioWritten && stopPending) {
                AppBrandLogger.i("GameRecordImpl", "ready to stop");
                stopPending = false;
                recordState = RECORD_STOPPED;
            }

        }
        // Released without rendering, because the data went to the file and not to a surface.
        mVideoEncoder.releaseOutputBuffer(encoderStatus, false);
    }

    /**
     * A second format change after the muxer has started is treated as fatal, since MediaMuxer
     * cannot add tracks after start.
     */
    private void onVideoFormatChanged() {
        if (mMuxerStarted) {
            reportState("error", "video output format already changed!");
            throw new IllegalStateException("output format already changed!");
        }
        MediaFormat newFormat = mVideoEncoder.getOutputFormat();

        AppBrandLogger.i("GameRecordImpl", "output format changed.\n new format: ", newFormat.toString());
        mVideoTrackIndex = muxer.addTrack(newFormat);
        trackCount++;
        // Whichever encoder reports its format second is the one that starts the muxer.
        if (trackCount == 2) {
            muxer.start();
            mMuxerStarted = true;
            AppBrandLogger.d("GameRecordImpl", "started media muxer");
        }

        AppBrandLogger.d("GameRecordImpl", "videoIndex=", mVideoTrackIndex);
    }

    /**
     * Works like the video drain, but it always returns at INFO_TRY_AGAIN_LATER, since it has no
     * end-of-stream mode that keeps polling.
     */
    @SuppressLint("NewApi")
    private void drainAudioEncoder() {
        while (true) {
            int encoderStatus = mAudioEncoder.dequeueOutputBuffer(mAudioBufferInfo, 0);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                break;      // out of while
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                onAudioFormatChanged();
            } else if (encoderStatus < 0) {
                AppBrandLogger.i("GameRecordImpl", "unexpected result from encoder.dequeueOutputBuffer: ", encoderStatus);
                // let's ignore it
            } else {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ByteBuffer encodedData = mAudioEncoder.getOutputBuffer(encoderStatus);
                        writeAudioFrame(encodedData, encoderStatus);
                    }
                } catch (Exception e) {
                    AppBrandLogger.e("GameRecordImpl", "write audio frame fail ", e);
                    reportState("error", "write audio frame fail");
                    stop(null);
                    return;
                }
                if ((mAudioBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
    }

    /**
     * Audio keeps the encoder's own presentation times, unlike video, whose times are rewritten.
     */
    @SuppressLint("NewApi")
    private void writeAudioFrame(ByteBuffer encoderOutputBuffer, int encoderStatus) throws IllegalStateException {
        if (encoderOutputBuffer == null) {
            reportState("error", "audio encoderOutputBuffer " + encoderStatus +
                    " was null");
            throw new RuntimeException("encoderOutputBuffer " + encoderStatus +
                    " was null");
        }
        if ((mAudioBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // The codec config data was pulled out and fed to the muxer when we got
            // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
            AppBrandLogger.d("GameRecordImpl", "ignoring BUFFER_FLAG_CODEC_CONFIG");
            mAudioBufferInfo.size = 0;
        }

        if (mAudioBufferInfo.size != 0 && mMuxerStarted) {
            encoderOutputBuffer.position(mAudioBufferInfo.offset);
            encoderOutputBuffer.limit(mAudioBufferInfo.offset + mAudioBufferInfo.size);
            muxer.writeSampleData(mAudioTrackIndex, encoderOutputBuffer, mAudioBufferInfo);
            audioWritten = true;

            // Mirrors the video check: whichever track completes the pair ends a deferred stop.
            if (videoWritten && stopPending) {
                AppBrandLogger.i("GameRecordImpl", "ready to stop");
                stopPending = false;
                recordState = RECORD_STOPPED;
            }
        }
        mAudioEncoder.releaseOutputBuffer(encoderStatus, false);
    }

    private void onAudioFormatChanged() {
        if (mMuxerStarted) {
            reportState("error", "audio output format already changed!");
            throw new RuntimeException("format changed twice");
        }
        MediaFormat newFormat = mAudioEncoder.getOutputFormat();

        AppBrandLogger.i("GameRecordImpl", "output format changed.\n new format: ", newFormat.toString());
        mAudioTrackIndex = muxer.addTrack(newFormat);
        trackCount++;
        if (trackCount == 2) {
            muxer.start();
            mMuxerStarted = true;
            AppBrandLogger.d("GameRecordImpl", "started media muxer");
        }
        AppBrandLogger.d("GameRecordImpl", "audioIndex = ", mAudioTrackIndex);
    }

    /**
     * Sends a state event to JS and to event reporting. For "stop" and "interrupted", the payload
     * carries the file manager's scheme path of the video; otherwise videoPath is null. The status
     * code is the state's index in the list, or -1 for an unlisted state. Errors also produce an
     * error event with the reason, but only when a listener is set.
     */
    void reportState(String state, String reason) {
        try {
            String videoPath = null;
            if (TextUtils.equals(state, "stop") || TextUtils.equals(state, "interrupted")) {
                videoPath = GameRecordManager.Holder.INSTANCE.getMiniAppContext().getFileManager().getSchemeFilePath(this.videoPath);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("state", state);
            jsonObject.put("reason", reason);
            jsonObject.put("videoPath", videoPath);
            JsBridge jsBridge = GameRecordManager.Holder.INSTANCE.getMiniAppContext().getJsBridge();
            if (jsBridge == null) {
                // Without a JS bridge the recorder is set back to INIT and nothing is reported; a
                // running worker loop then exits.
                recordState = RECORD_INIT;
                return;
            }

            jsBridge.sendMsgToJsCore("onGameRecordStateChange", jsonObject.toString());
            String[] states = new String[]{"start", "stop", "interrupted", "error", "pause", "resume"};
            EventReporter.reportStatus(GameRecordManager.Holder.INSTANCE.getMiniAppContext().getAppInfo(), "mg_game_record", Arrays.asList(states).indexOf(state), jsonObject);
            if (listener != null) {
                switch (state) {
                    case "start":
                    case "pause":
                    case "resume":
                    case "interrupted":
                        break;
                    case "stop":
                        break;
                    case "error":
                        if (TextUtils.equals(state, "error")) {
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("errMsg", reason);
                            EventReporter.reportEvent(GameRecordManager.Holder.INSTANCE.getMiniAppContext().getAppInfo(), "mg_game_record_error", null, null, jsonObject1);
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            AppBrandLogger.e("GameRecordImpl", e);
        }
    }

    /**
     * Releases encoder resources.
     */
    private void releaseMuxerAndEncoders() {
        // Encoders and native capture are released first, then the muxer. stop is called only on a
        // started muxer, and release runs even if stop throws.
        AppBrandLogger.d("GameRecordImpl", "releasing encoder objects");
        releaseVideoEncoder();
        releaseAudioEncoder();
        if (muxer != null) {
            try {
                if (mMuxerStarted) {
                    AppBrandLogger.d("GameRecordImpl", "really stop Muxer");
                    muxer.stop();
                }
            } finally {
                muxer.release();
                muxer = null;
            }
        }
    }

    private void releaseVideoEncoder() {
        if (mVideoEncoder != null) {
            mVideoEncoder.stop();
            mVideoEncoder.release();
            mVideoEncoder = null;
        }
        // Stops native video capture through the platform pointer and clears the handle, so a
        // repeated release skips it.
        if (videoRecordHandle != 0) {
            Helium.stopRecord(mDoraPlatform.ptr, videoRecordHandle);
            videoRecordHandle = 0;
        }

        if (inputSurface != null && inputSurface.isValid()) {
            inputSurface.release();
        }
        videoWritten = false;
    }

    private void releaseAudioEncoder() {
        if (mAudioEncoder != null) {
            mAudioEncoder.stop();
            mAudioEncoder.release();
            mAudioEncoder = null;
        }
        // Saves the duration before the sampler is dropped, so getRecordDuration still answers
        // after release.
        recordDuration = getRecordDuration();
        audioSampler = null;
        if (audioCaptureHandle != 0) {
            Helium.stopAudioCapture(audioCaptureHandle);
            audioCaptureHandle = 0;
        }
        audioWritten = false;
    }

    /**
     * Both notify helpers do nothing when the callback is null.
     */
    void notifyStart(RecordCallback callback, StartCallback.CallbackType type, String info) {
        if (callback != null) callback.onStart(type, info);
    }

    private void notifyStop(RecordCallback callback, StopCallback.CallbackType type, String info) {
        if (callback != null) callback.onStop(type, info);
    }

    /**
     * Callbacks from the caller: onStart gets start outcomes, and onStop gets stop outcomes, with
     * the video path as info on a successful stop.
     */
    public interface RecordCallback {
        void onStart(StartCallback.CallbackType type, String info);

        void onStop(StopCallback.CallbackType type, String info);
    }
}
