/* Stand-in for the video engine SDK (com.ss.ttvideoengine): one download's log (URL, bytes, time). */
package com.ss.ttvideoengine.utils;

public class DataLoaderCDNLog {
    public String mUrl;
    public long mDownloadedBytes;
    public long mCostMillis;
}
