/* Stand-in for the video engine SDK (com.ss.ttvideoengine): hears the engine's cache information. */
package com.ss.ttvideoengine;

public interface VideoEngineInfoListener {
    void onVideoEngineInfos(VideoEngineInfos infos);
}
