/*
 * Declares one lookup that maps a long segment offset to an int index.
 */
package com.ss.android.socialbase.downloader.downloader;

public interface SegmentIndexResolver {
    int findSegmentIndex(long segmentOffset);
}
