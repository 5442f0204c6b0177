/*
 * Stand-in for the APM SDK's launch trace (an outside monitor SDK no registry serves): a trace from
 * the start to the first screen with the spans of the start's modules inside it. An ended trace is
 * handed to the APM facade's records (com.bytedance.apm.b_2) as a "launch" duration.
 */
package com.bytedance.apm.trace;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class b_2 {
    /** The running trace; null before startTrace and after the trace ended or was cancelled. */
    public static volatile Trace Iy;

    private b_2() {
    }

    public static final class Trace {
        private final long start = System.currentTimeMillis();
        final Map<String, long[]> spans = new LinkedHashMap<>();

        /** When the trace started (ms since the epoch). */
        public long iy() {
            return start;
        }
    }

    public static void startTrace() {
        Iy = new Trace();
    }

    public static void cancelTrace() {
        Iy = null;
    }

    public static void startSpan(String module, String name) {
        Trace trace = Iy;
        if (trace != null) {
            synchronized (trace.spans) {
                trace.spans.put(module + "#" + name, new long[]{System.currentTimeMillis(), -1L});
            }
        }
    }

    public static void endSpan(String module, String name) {
        Trace trace = Iy;
        if (trace != null) {
            synchronized (trace.spans) {
                long[] span = trace.spans.get(module + "#" + name);
                if (span != null) {
                    span[1] = System.currentTimeMillis();
                }
            }
        }
    }

    /** Ends the trace with a launch mode code; the duration is measured from the trace's start. */
    public static void a(int launchMode, String endPage, long maxTimeMs, long durationMs) {
        a(String.valueOf(launchMode), endPage, maxTimeMs, durationMs);
    }

    /**
     * Ends the trace: a duration of 0 or less is measured from the trace's start; one over
     * maxTimeMs is dropped. Nothing is reported without a running trace.
     */
    public static void a(String launchMode, String endPage, long maxTimeMs, long durationMs) {
        Trace trace = Iy;
        Iy = null;
        if (trace == null) {
            return;
        }
        long duration = durationMs > 0 ? durationMs : System.currentTimeMillis() - trace.start;
        if (duration > maxTimeMs) {
            return;
        }
        try {
            JSONObject metric = new JSONObject().put("duration", duration);
            synchronized (trace.spans) {
                for (Map.Entry<String, long[]> span : trace.spans.entrySet()) {
                    if (span.getValue()[1] >= 0) {
                        metric.put(span.getKey(), span.getValue()[1] - span.getValue()[0]);
                    }
                }
            }
            JSONObject extra = new JSONObject().put("launch_mode", launchMode).put("end_page", endPage);
            com.bytedance.apm.b_2.monitorDuration("launch", metric, extra);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
