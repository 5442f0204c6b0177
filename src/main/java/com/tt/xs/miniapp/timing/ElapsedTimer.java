/*
 * Sums running time over start/pause cycles. For example, a start at 1000 and a pause at 1500 give
 * 500. Starting again at 2000 and reading at 2300 gives 800.
 */
package com.tt.xs.miniapp.timing;

import com.tt.xs.miniapphost.util.TimeMeter;

public final class ElapsedTimer {
    private long startTime;

    private long accumulated; // 累积时间

    private boolean isStarted;

    public void start() {
        if (isStarted) {
            return;
        }

        startTime = TimeMeter.currentMillis();
        isStarted = true;
    }

    public void pause() {
        if (!isStarted) {
            return;
        }

        accumulated += TimeMeter.currentMillis() - startTime;
        isStarted = false;
    }

    public long getTime() {
        // After a pause, startTime stays nonzero, so only accumulated is returned.
        if (startTime == 0) { // never started
            return 0;
        }

        if (isStarted) {
            return accumulated + (TimeMeter.currentMillis() - startTime);
        }

        return accumulated;
    }
}
