/*
 * Event2 subclass linking a start and end Session with a millisecond duration and
 * foreground/paused flags.
 */
package com.ss.android.common.applog;

final class SessionEvent extends Event2 {
    public Session startSession;
    public Session endSession;

    public long durationMs;
    public boolean isForeground;
    public boolean isPaused;
}
