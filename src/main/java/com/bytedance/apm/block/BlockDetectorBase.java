/*
 * Base for block detectors that keeps one blocking flag: markBlocking sets it, clearBlocking
 * clears it and isBlocking reads it.
 */
package com.bytedance.apm.block;

public abstract class BlockDetectorBase {

    private boolean blocking;

    /**
     * No-op hook; the stage and timing arguments here and below are ignored by this class.
     */
    public void onBlock(String method, long timeCost, long cpuTimeInMs) {
    }

    public void markBlocking(String stage) {
        blocking = true;
    }

    public void clearBlocking(long timeCost, long cpuTimeCost, long currentTime, long cpuTime, boolean isCpuTimeValid) {
        blocking = false;
    }

    public boolean isBlocking() {
        return blocking;
    }
}
