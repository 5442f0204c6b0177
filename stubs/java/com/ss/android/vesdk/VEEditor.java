/*
 * Stand-in for the video-editing SDK's editor (VESDK, a native video engine not served by any
 * registry). No video is decoded or encoded on the JVM: the editor keeps the clips and audio it is
 * given, and compiling writes the first clip's file as the output and reports it done (a failure
 * when there is no clip or it cannot be written). Status codes: 0 success, negative failure.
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

    private String[] videoPaths;
    private boolean prepared;
    private volatile boolean stopped;

    public VEEditor(String workspace) {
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
    }
}
