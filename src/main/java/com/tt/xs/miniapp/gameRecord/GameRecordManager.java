/*
 * Keeps one process-wide coordinator that owns at most one GameRecorder at a time and gives it the
 * platform and the output path. Callers first call init to bind the platform and mini-app context.
 * Then start stops any earlier recorder, builds a fresh one and starts it writing to a file in the
 * temp directory. stop, toggleRecordState and getRecordDuration act on that current recorder. The
 * context sits in a static field so that the static path helpers can reach it, and GameRecorder
 * reaches it through Holder.INSTANCE.
 */
package com.tt.xs.miniapp.gameRecord;

import android.util.Log;

import com.lanrotec.HeliumApp;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapphost.AppBrandLogger;

import java.io.File;
import java.io.IOException;

public final class GameRecordManager {

    public static final class Holder {
        /**
         * Created when Holder is first loaded. GameRecorder uses this field to reach the mini-app
         * context.
         */
        public static final GameRecordManager INSTANCE = new GameRecordManager();
    }
    private GameRecorder recorder;
    private HeliumApp mDoraPlatform;

    private static MiniAppContext mMiniAppContext;

    private GameRecordManager() {
    }

    public MiniAppContext getMiniAppContext() {
        return mMiniAppContext;
    }

    public void init(HeliumApp app, MiniAppContext miniAppContext) {
        mDoraPlatform = app;
        mMiniAppContext = miniAppContext;
        // Stops the previous recorder before dropping its reference.
        if (recorder != null) recorder.stop(null);
        recorder = null;
    }

    /**
     * Synchronized with stop, so a start cannot interleave with a stop on the recorder it is
     * replacing.
     */
    public synchronized void start(GameRecorder.RecordCallback callback, long timestamp, int recordMode, RecordOptions recordOptions, RecordListener listener) {
        if (recorder != null) recorder.stop(callback);
        recorder = new GameRecorder(mDoraPlatform, listener);
        if (!recorder.isIdle()) {
            if (callback != null)
                callback.onStart(StartCallback.CallbackType.HAS_START_RECORD, null);
            return;
        }
        recorder.setVideoPath(getVideoPath());
        recorder.start(callback, timestamp, recordMode, recordOptions);
    }

    public static String getVideoPath() {
        String videoPath = "";
        try {
            // On an IOException the path stays empty, and GameRecorder.start then answers
            // ILLEGAL_VIDEO_PATH.
            videoPath = mMiniAppContext.getFileManager().getTempDir().getCanonicalPath() + File.separator + "shareVideo.mp4";
        } catch (IOException e) {
            AppBrandLogger.stacktrace(Log.ERROR, "GameRecordManager", e.getStackTrace());
        }
        return videoPath;
    }

    public static String getMergedVideoPath() {
        String mergedVideoPath = "";
        try {
            mergedVideoPath = mMiniAppContext.getFileManager().getTempDir().getCanonicalPath() + File.separator + "merged.mp4";
        } catch (IOException e) {
            AppBrandLogger.stacktrace(Log.ERROR, "GameRecordManager", e.getStackTrace());
        }
        return mergedVideoPath;
    }

    public synchronized void stop(GameRecorder.RecordCallback callback) {
        if (recorder == null || !recorder.isRecording()) {
            if (callback != null)
                callback.onStop(StopCallback.CallbackType.NOT_START_RECORD, null);
            return;
        }
        recorder.stop(callback);
    }

    public void toggleRecordState(boolean paused) {
        AppBrandLogger.i("GameRecordManager", "[toggleRecordState]:", paused);
        // Reads the field once, so a concurrent start cannot swap the recorder between the null
        // check and the call.
        GameRecorder recorder = this.recorder;
        if (recorder != null) {
            if (paused) recorder.pause();
            else recorder.resume();
        }
    }

    public long getRecordDuration() {
        GameRecorder recorder = this.recorder;
        if (recorder != null)
            return recorder.getRecordDuration();
        // Zero when no recorder has been created since init.
        return 0;
    }
}
