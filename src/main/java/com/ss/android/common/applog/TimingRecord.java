/*
 * Named timing sample with its start time, int duration and owning session id.
 */
package com.ss.android.common.applog;

final class TimingRecord {
    public long startTime;
    public int duration;
    public String name;
    public long sessionId;
}
