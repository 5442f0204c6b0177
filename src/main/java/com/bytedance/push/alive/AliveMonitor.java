/*
 * Contract that supplies alive-interval bounds and device state, records AliveData with background
 * and lock flags, and reports main-process status.
 */
package com.bytedance.push.alive;

public interface AliveMonitor {

    long getStartElapsedRealTime();

    long getEndElapsedRealTime();

    long getStartTs();

    long getEndTs();

    boolean isScreenOn();

    boolean isUsbCharging();

    boolean isForeground();

    void recordAliveData(AliveData aliveData, boolean isBackground, boolean isAliveLocked);

    void setBackground(boolean isBackground);

    boolean isMainProcess();

}
