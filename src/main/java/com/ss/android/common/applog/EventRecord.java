/*
 * Mutable plain record for one logged event, with its identity and session link, a
 * category/tag/label/value/extra payload, a start/end/expiry time window, priority and retry
 * counters, and sync/upload flags.
 */
package com.ss.android.common.applog;

final class EventRecord {
    public long id;
    public long sessionId;
    public long eventIndex;
    public long timestamp;

    public String category;

    public String tag;
    public String label;
    public long value;
    public String extra;

    public long startTime;
    public long endTime;
    public long expireTime;

    public int flags;
    public int priority;
    public int retryCount;

    public boolean synced;
    public boolean uploaded;
}
