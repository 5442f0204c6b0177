/*
 * Mutable state of one app session: identity, timing, launch count, crash, background and active
 * flags, and a key.
 */
package com.ss.android.common.applog;

final class Session {
    public long id;
    public String value;
    public long timestamp;
    public int duration;
    public long lastActive;
    public long startTime;
    public boolean crashed;
    public int launchCount;
    public boolean background;
    public boolean active;
    public String sessionKey;


    @Override
    public String toString() {
        // Prints only value, timestamp and crashed, so two sessions that differ only in other
        // fields log identically.
        return "session: " + value + ", " + timestamp + ", " + crashed;
    }
}
