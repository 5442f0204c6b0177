/* Stand-in for the video engine SDK (com.ss.ttvideoengine): the data loader's progress records. */
package com.ss.ttvideoengine;

public class DataLoaderHelper {
    public static class DataLoaderTaskLoadProgress {
        public String mVideoId;
        public long mCacheSizeFromZero;
        public long mMediaSize;
    }

    public static class DataLoaderTaskProgressInfo {
        public String mKey;
        public String mVideoId;
        public long mCacheSizeFromZero;
        public long mMediaSize;
    }
}
