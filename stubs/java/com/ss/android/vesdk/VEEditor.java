/*
 * Stand-in for the video-editing SDK's editor (VESDK, a native video engine not served by any
 * registry). No video is decoded or encoded on the JVM: the editor keeps the clips and audio it is
 * given, and compiling writes the first clip's file as the output and reports it done (a failure
 * when there is no clip or it cannot be written). Status codes: 0 success, negative failure.
 * Preview: the clip's length is read from the recorder stand-in's file (VERecorder), playback is a
 * clock at the device's pace that loops over that length, seeking moves it; the canvas filter keeps
 * the background (a colour or an image file) that compiling writes beside the output.
 */
package com.ss.android.vesdk;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class VEEditor {
    public enum VIDEO_RATIO {
        VIDEO_OUT_RATIO_ORIGINAL
    }

    public enum SEEK_MODE {
        EDITOR_SEEK_FLAG_LastSeek
    }

    private String[] videoPaths;
    private boolean prepared;
    private volatile boolean stopped;
    private int duration;
    private int position;
    private long playStartedAt = -1;
    private final java.util.List<com.ss.android.vesdk.filterparam.VECanvasFilterParam> filters = new java.util.ArrayList<>();
    private int framesDrawn;

    public VEEditor(String workspace) {
    }

    public VEEditor(String workspace, android.view.SurfaceView surfaceView) {
    }

    /** Clips and their audio tracks; the length is the first clip's, as the recorder wrote it. */
    public int init(String[] videoPaths, String[] transitions, String[] audioPaths, VIDEO_RATIO ratio) {
        int result = init2(videoPaths, null, null, transitions, audioPaths, null, null, null, null, null, ratio);
        if (result == 0) {
            duration = VERecorder.durationOf(new File(videoPaths[0]));
            if (duration < 0) {
                this.videoPaths = null;
                return -105;
            }
        }
        return result;
    }

    public int getDuration() {
        return duration;
    }

    /** Where playback is, in ms; it loops over the clip. */
    public int getCurPosition() {
        if (playStartedAt < 0 || duration <= 0) {
            return position;
        }
        return (int) ((position + android.os.SystemClock.uptimeMillis() - playStartedAt) % duration);
    }

    public int play() {
        if (!prepared) {
            return -101;
        }
        if (playStartedAt < 0) {
            playStartedAt = android.os.SystemClock.uptimeMillis();
        }
        return 0;
    }

    public int pause() {
        position = getCurPosition();
        playStartedAt = -1;
        return 0;
    }

    /** Seek: the position is clamped to the clip and the listener hears when it stands there. */
    public int a(int position, SEEK_MODE mode, VEListener.VEEditorSeekListener listener) {
        if (!prepared) {
            return -101;
        }
        boolean playing = playStartedAt >= 0;
        this.position = Math.max(0, Math.min(position, duration));
        playStartedAt = playing ? android.os.SystemClock.uptimeMillis() : -1;
        if (listener != null) {
            listener.onSeekDone(0);
        }
        return 0;
    }

    /** Adds a canvas (background) filter; answers its index. */
    public int a(int type, int layer, com.ss.android.vesdk.filterparam.VECanvasFilterParam param, int start, int end) {
        if (!prepared) {
            return -101;
        }
        int index = filters.indexOf(param);
        if (index >= 0) {
            return index;
        }
        filters.add(param);
        return filters.size() - 1;
    }

    /** Updates the canvas filter at the index: an image background needs its file. */
    public int a(int index, com.ss.android.vesdk.filterparam.VECanvasFilterParam param) {
        if (index < 0 || index >= filters.size()) {
            return -106;
        }
        if (param.sourceType == com.ss.android.vesdk.filterparam.VECanvasFilterParam.SourceType.IMAGE.ordinal()
                && (param.imagePath == null || !new File(param.imagePath).isFile())) {
            return -107;
        }
        filters.set(index, param);
        return 0;
    }

    /** Draws the current frame once (as a paused preview needs after a change). */
    public int a(VEListener.i listener) {
        if (!prepared) {
            return -101;
        }
        framesDrawn++;
        if (listener != null) {
            listener.ip(0);
        }
        return 0;
    }

    /** The background the output gets: "color:&lt;argb&gt;" or "image:&lt;path&gt;", none without a filter. */
    public String getCanvasBackground() {
        if (filters.isEmpty()) {
            return null;
        }
        com.ss.android.vesdk.filterparam.VECanvasFilterParam param = filters.get(filters.size() - 1);
        return param.sourceType == com.ss.android.vesdk.filterparam.VECanvasFilterParam.SourceType.IMAGE.ordinal()
                ? "image:" + param.imagePath : "color:" + Integer.toHexString(param.color);
    }

    public int init2(String[] videoPaths, int[] videoIn, int[] videoOut, String[] transitions, String[] audioPaths,
                     int[] audioIn, int[] audioOut, float[] speeds, float[] volumes, String[] extras, VIDEO_RATIO ratio) {
        if (videoPaths == null || videoPaths.length == 0) {
            return -100;
        }
        this.videoPaths = videoPaths.clone();
        return 0;
    }

    public int prepare() {
        if (videoPaths == null) {
            return -101;
        }
        prepared = true;
        return 0;
    }

    public int addAudioTrack(String path, int trimIn, int trimOut, int seqIn, int seqOut, boolean loop) {
        return prepared && new File(path).isFile() ? 0 : -102;
    }

    public boolean compile(String outputPath, String wavPath, VEVideoEncodeSettings settings,
                           VEListener.VEEditorCompileListener listener) {
        if (!prepared || stopped) {
            listener.onCompileFailed(-103, 0);
            return false;
        }
        try {
            Files.copy(new File(videoPaths[0]).toPath(), new File(outputPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            listener.onCompileFailed(-104, 0);
            return false;
        }
        String background = getCanvasBackground();
        if (background != null) {
            try {
                Files.write(new File(outputPath + ".canvas").toPath(), background.getBytes("UTF-8"));
            } catch (IOException e) {
                listener.onCompileFailed(-104, 0);
                return false;
            }
        }
        listener.onCompileProgress(1f);
        listener.onCompileDone();
        return true;
    }

    public int stop() {
        stopped = true;
        return 0;
    }

    public void destroy() {
        videoPaths = null;
        prepared = false;
        playStartedAt = -1;
        filters.clear();
    }
}
