package com.ss.android.common.applog;

/** What AppLog hands its sender: a session change, a restored session, or a request to flush. */
class Event2 {
    /** Send what is stored now, without waiting for the batch interval. */
    public boolean flush;
}
