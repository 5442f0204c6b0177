/* Stand-in for the crash SDK's report event: one step of a report, kept in the SDK's log. */
package com.bytedance.crash.event;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.util.LogUtils;

public final class Event implements Cloneable {
    private final CrashType crashType;
    private final String step;
    private final long time;
    private final Throwable throwable;
    private String eventType;
    private int state = -1;

    Event(CrashType crashType, String step, long time, Throwable throwable) {
        this.crashType = crashType;
        this.step = step;
        this.time = time;
        this.throwable = throwable;
    }

    @Override
    public Event clone() {
        Event copy = new Event(crashType, step, time, throwable);
        copy.eventType = eventType;
        copy.state = state;
        return copy;
    }

    public Event eventType(String type) {
        eventType = type;
        return this;
    }

    /** Sets the event's state (0 sent on, other values why not) and logs the event. */
    public Event state(int value) {
        state = value;
        LogUtils.i("NpthEvent", crashType + " " + step + "/" + eventType + " at " + time + " state " + state
                + (throwable == null ? "" : " " + throwable));
        return this;
    }
}
