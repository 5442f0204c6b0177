package com.ss.android.common.applog;

/** A page the app resumed, as the resume event carries it. */
public final class TraceEntry {
    public String pageName;
    public long time;
}
