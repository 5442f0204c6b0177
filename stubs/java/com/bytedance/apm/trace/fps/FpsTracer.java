/*
 * Stand-in for the APM SDK's frame-rate tracer (com.bytedance.apm.trace.fps.FpsTracer): a scene's
 * tracing runs between start and stop; nothing is measured or reported here (no APM runs on the JVM).
 */
package com.bytedance.apm.trace.fps;

public class FpsTracer {
    private final String scene;
    private boolean running;

    public FpsTracer(String scene) {
        this.scene = scene;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public String getScene() {
        return scene;
    }
}
