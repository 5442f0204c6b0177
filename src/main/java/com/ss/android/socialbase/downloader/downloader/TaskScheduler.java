package com.ss.android.socialbase.downloader.downloader;

/** Where an app puts its own scheduling of download tasks. */
public interface TaskScheduler {
}
