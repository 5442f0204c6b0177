/*
 * Mutable record of one alive interval: wall-clock and elapsed-realtime bounds, device state
 * flags, and two helpers that derive durations from those bounds.
 */
package com.bytedance.push.alive;

import java.util.concurrent.TimeUnit;

final class AliveData {

    //绝对时间
    public long startTs;
    //绝对时间
    public long endTs;

    //相对时间
    public long startElapsedRealTime;
    //相对时间
    public long endElapsedRealTime;

    //是否处于后台
    public boolean isBackground;
    public String session;
    /**
     * Subtracted from the wall-clock span in isLongEnoughSession before the five-second test.
     */
    public long delay;

    public boolean isForeground;
    public boolean isScreenOn;
    public boolean isUsbCharging;

    /**
     * 用户总活跃时长
     */
    public long getElapsedDuration() {
        return endElapsedRealTime - startElapsedRealTime;
    }

    /**
     * 是否活跃时间超过5秒
     */
    public boolean isLongEnoughSession() {
        // Example: startTs 1000, endTs 7000, delay 500 gives 5500 > 5000, so true; with delay 1000
        // the result is exactly 5000 and false, because the comparison is strict.
        return endTs - startTs - delay > TimeUnit.SECONDS.toMillis(5);
    }

    @Override
    public String toString() {
        return "AliveData{" +
                "startElapsedRealTime=" + startElapsedRealTime +
                ", startTs=" + startTs +
                ", endTs=" + endTs +
                ", endElapsedRealTime=" + endElapsedRealTime +
                ", isBackground=" + isBackground +
                ", session='" + session + '\'' +
                ", delay=" + delay +
                ", isForeground=" + isForeground +
                ", isScreenOn=" + isScreenOn +
                ", isUsbCharging=" + isUsbCharging +
                '}';
    }
}
