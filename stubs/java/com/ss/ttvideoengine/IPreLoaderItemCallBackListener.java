/* Stand-in for the video engine SDK (com.ss.ttvideoengine): hears how a preload task ends. */
package com.ss.ttvideoengine;

public interface IPreLoaderItemCallBackListener {
    void preloadItemInfo(PreLoaderItemCallBackInfo info);
}
