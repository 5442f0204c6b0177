/*
 * Measures frame rate with the Choreographer. setTextView posts the first frame callback, and each
 * doFrame counts a frame, writes the averaged rate to the text view once a full interval has
 * passed, then posts itself again. The frame count and window start live in fields that only
 * doFrame touches.
 */
package com.tt.xs.miniapp.monitor;

import android.view.Choreographer;
import android.widget.TextView;

import com.tt.xs.miniapp.MiniAppContext;

/**
 * Counts the frames the display draws and shows the rate in its text view once per interval.
 */
public final class FpsMonitor implements Choreographer.FrameCallback {
    private final Choreographer choreographer;
    private final long intervalNanos;
    private TextView textView;
    private long windowStart;
    private int frames;

    public FpsMonitor(MiniAppContext miniAppContext, Choreographer choreographer, int intervalMillis) {
        this.choreographer = choreographer;
        // The multiplication is done in long so large intervals cannot overflow int; 1000 ms
        // becomes 1,000,000,000 ns.
        this.intervalNanos = intervalMillis * 1_000_000L;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
        choreographer.postFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // Zero marks a window that has not started, so the first frame opens it.
        if (windowStart == 0) {
            windowStart = frameTimeNanos;
        }
        frames++;
        long elapsed = frameTimeNanos - windowStart;
        if (elapsed >= intervalNanos) {
            // The count includes the frame that opened the window; 61 frames over 1,000,000,000 ns
            // gives round(61e9 / 1e9) = 61.
            textView.setText("FPS " + Math.round(frames * 1e9 / elapsed));
            frames = 0;
            windowStart = frameTimeNanos;
        }
        // The callback re-posts while the view is attached, and also on any frame that opened a
        // window, so the loop survives its first frame before attachment.
        if (textView.isAttachedToWindow() || windowStart == frameTimeNanos) {
            choreographer.postFrameCallback(this);
        }
    }
}
