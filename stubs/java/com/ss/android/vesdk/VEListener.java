/*
 * Stand-in for the video-editing SDK's listener types (VESDK, not served by any registry).
 */
package com.ss.android.vesdk;

public final class VEListener {
    public interface VEEditorCompileListener {
        void onCompileFailed(int error, int ext);

        void onCompileProgress(float progress);

        void onCompileDone();
    }

    /** Told when a seek stands at its position. */
    public interface VEEditorSeekListener {
        void onSeekDone(int ret);
    }

    /** Told when a frame was drawn. */
    public interface i {
        void ip(int what);
    }

    private VEListener() {
    }
}
