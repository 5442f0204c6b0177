package com.tt.xs.miniapp.ttapkgdecoder.utils;

/**
 * Holder of the listener interface used to report read progress.
 */
public final class ProgressTracker {

    /**
     * Receives the cumulative byte count since the source was wrapped, not the size of each chunk.
     */
    public interface ProgressListener {
        void onBytesRead(long totalBytesRead);
    }
}
