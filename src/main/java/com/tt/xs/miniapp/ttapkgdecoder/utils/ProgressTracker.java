package com.tt.xs.miniapp.ttapkgdecoder.utils;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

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

    /**
     * Source that reports the running total of bytes read to a listener.
     */
    public static final class ProgressSource extends ForwardingSource {
        final ProgressListener progressListener;

        public ProgressSource(Source source, ProgressListener progressListener) {
            super(source);
            this.progressListener = progressListener;
        }

        /**
         * Per-instance running total. It has no synchronization.
         */
        long totalRead;

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            byteCount = super.read(sink, byteCount);
            // A result of -1 marks end of stream and 0 adds nothing, so the listener fires only when
            // bytes arrived.
            if (byteCount > 0L) {
                this.totalRead += byteCount;
                progressListener.onBytesRead(totalRead);
            }
            return byteCount;
        }
    }
}
