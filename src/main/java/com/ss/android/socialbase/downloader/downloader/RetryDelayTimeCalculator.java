package com.ss.android.socialbase.downloader.downloader;

/** How long a failed download waits before it retries, where an app sets it. */
public interface RetryDelayTimeCalculator {
}
