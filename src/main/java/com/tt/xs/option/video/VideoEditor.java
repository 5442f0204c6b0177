/*
 * Contract for a video editing session: initialising, preparing, adding an audio track, exporting
 * to a path at an optional size, cancelling and destroying.
 */
package com.tt.xs.option.video;

import android.util.Size;

public interface VideoEditor {
    int addAudioTrack(String path, int trimIn, int trimOut, int seqIn, int seqOut);

    boolean cancel();

    void destroy();

    boolean exportVideo(String outputPath, Size size, CompileCallback compileCallback);

    int initEditor(String[] strArr, int[] iArr, int[] iArr2, String[] strArr2, float[] fArr);

    int prepare();
}
