/* Stand-in for the video engine SDK (com.ss.ttvideoengine): one video id to fetch into the data loader's cache. */
package com.ss.ttvideoengine;

public class PreloaderVidItem {
    public final String mVideoId;
    public final Resolution mResolution;
    public final long mPreloadSize;
    public int mApiVersion;
    public PreloaderVidItemListener mListener;
    IPreLoaderItemCallBackListener callBackListener;
    volatile boolean cancelled;

    public PreloaderVidItem(String videoId, Resolution resolution, long preloadSize, boolean isH265) {
        mVideoId = videoId;
        mResolution = resolution;
        mPreloadSize = preloadSize;
    }

    public void setCallBackListener(IPreLoaderItemCallBackListener listener) {
        callBackListener = listener;
    }
}
