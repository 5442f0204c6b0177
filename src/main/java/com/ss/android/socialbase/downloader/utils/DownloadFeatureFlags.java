package com.ss.android.socialbase.downloader.utils;

/** Switches of the downloader's behaviour, as bits; none is on unless the settings turn it on. */
public final class DownloadFeatureFlags {
    private static final long flags = 0L;

    private DownloadFeatureFlags() {
    }

    public static boolean isEnabled(long flag) {
        return (flags & flag) != 0;
    }
}
