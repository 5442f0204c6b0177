/*
 * Stand-in for the APM SDK's frame monitor: each frame the Choreographer draws goes to the FPS
 * tracers running, as the span (in ns) by which it came later than the refresh rate expects; a
 * frame on time spans nothing, one that missed two refreshes spans two frame intervals.
 */
package com.bytedance.apm.block.trace;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.bytedance.apm.trace.fps.RealFpsTracer;
import com.bytedance.apm.util.RefreshRateUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FrameMonitor implements Choreographer.FrameCallback {
    private static final FrameMonitor INSTANCE = new FrameMonitor();
    private final List<RealFpsTracer> tracers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private long lastFrameNanos;
    private boolean posted;

    public static FrameMonitor getInstance() {
        return INSTANCE;
    }

    public void addTracer(RealFpsTracer tracer) {
        tracers.add(tracer);
        main.post(this::post);
    }

    public void removeTracer(RealFpsTracer tracer) {
        tracers.remove(tracer);
    }

    private void post() {
        if (!posted && !tracers.isEmpty()) {
            posted = true;
            lastFrameNanos = 0;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        posted = false;
        if (lastFrameNanos > 0) {
            long expected = lastFrameNanos + (long) (RefreshRateUtils.frameIntervalMillis * 1_000_000L);
            long late = Math.max(expected, frameTimeNanos);
            for (RealFpsTracer tracer : tracers) {
                tracer.recordFrame(expected, late);
            }
        }
        lastFrameNanos = frameTimeNanos;
        if (!tracers.isEmpty()) {
            posted = true;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }
}
