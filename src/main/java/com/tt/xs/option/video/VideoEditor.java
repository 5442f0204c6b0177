package com.tt.xs.option.video;

import android.util.Size;

/**
 * Video editing steps: init, prepare, add audio, export, cancel and destroy.
 */
public interface VideoEditor {
    int addAudioTrack(String str, int i, int i2, int i3, int i4);

    boolean cancel();

    void destroy();

    boolean exportVideo(String str, Size size, CompileCallback compileCallback);

    int initEditor(String[] strArr, int[] iArr, int[] iArr2, String[] strArr2, float[] fArr);

    int prepare();
}
