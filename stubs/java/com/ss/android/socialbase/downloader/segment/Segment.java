/* Stand-in for the downloader SDK's segment of a download: a byte range and how far it got. */
package com.ss.android.socialbase.downloader.segment;

public class Segment {
    public long start;
    public long end;
    public long current;
}
