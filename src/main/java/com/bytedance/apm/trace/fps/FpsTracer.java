package com.bytedance.apm.trace.fps;

import org.json.JSONObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Measures the frame rate of a scene (a list's scroll): start and stop around it; the result goes
 * to the APM as that scene's fps and dropped frames.
 */
public class FpsTracer {
    /** Told the drop details of a run. */
    public interface ResultCallback {
        void onResult(JSONObject detail);
    }

    /** Told each fps value. */
    public interface FpsCallback {
    }

    /** Told each frame. */
    public interface FrameCallback {
    }

    private final RealFpsTracer tracer;

    public FpsTracer(String type) {
        this(type, false);
    }

    public FpsTracer(String type, boolean forceEnabled) {
        tracer = new RealFpsTracer(type, forceEnabled);
    }

    public void start() {
        tracer.start();
    }

    public void stop() {
        tracer.stop();
    }

    /** The scenes being traced now. */
    static final Set<String> RUNNING = ConcurrentHashMap.newKeySet();

    static void onTracerStart(String type) {
        RUNNING.add(type);
    }

    static void onTracerStop(String type) {
        RUNNING.remove(type);
    }
}
