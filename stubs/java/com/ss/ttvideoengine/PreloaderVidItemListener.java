/* Stand-in for the video engine SDK (com.ss.ttvideoengine): gives a preload task its play-API URL and hears the streams chosen. */
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.model.VideoInfo;

import java.util.List;
import java.util.Map;

public interface PreloaderVidItemListener {
    String apiString(Map<String, String> param, String videoId, int apiVersion);

    String authString(String videoId, int apiVersion);

    void onUsingUrlInfos(List<VideoInfo> urlInfos);
}
