package com.ss.android.socialbase.downloader.downloader;

/** How many chunks a download of a length is split into, where an app sets it. */
public interface ChunkAdjustCalculator {
}
