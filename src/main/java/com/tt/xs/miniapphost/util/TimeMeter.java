package com.tt.xs.miniapphost.util;

import android.os.SystemClock;

/**
 * Elapsed-time measurement on the monotonic clock.
 */
public final class TimeMeter {
    private final long start;

    private TimeMeter(long start) {
        this.start = start;
    }

    public static long currentMillis() {
        return SystemClock.elapsedRealtime();
    }

    public static TimeMeter newAndStart() {
        return new TimeMeter(currentMillis());
    }

    /** Milliseconds since the meter started; 0 for no meter. */
    public static long stop(TimeMeter meter) {
        return meter == null ? 0 : currentMillis() - meter.start;
    }
}
