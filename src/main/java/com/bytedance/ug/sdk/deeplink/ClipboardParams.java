package com.bytedance.ug.sdk.deeplink;

/** One clipboard check: when it started, and what it read and found. */
public final class ClipboardParams {
    public final long startTime = System.currentTimeMillis();
    String text = "";
    String scheme = "";
}
