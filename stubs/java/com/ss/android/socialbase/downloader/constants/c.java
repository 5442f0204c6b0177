/*
 * Stand-in for the socialbase downloader's status constants (com.ss.android.socialbase.downloader
 * .constants.c, a download library not served by any registry).
 */
package com.ss.android.socialbase.downloader.constants;

public final class c {
    private c() {
    }

    /** Prepared, started and running tasks count as downloading; finished ones are below zero. */
    public static boolean isDownloading(int status) {
        return status > 0;
    }
}
