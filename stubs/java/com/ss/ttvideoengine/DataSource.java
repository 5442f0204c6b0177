/* Stand-in for the video engine SDK (com.ss.ttvideoengine): gives the play-API URL for a video id. */
package com.ss.ttvideoengine;

import java.util.Map;

public interface DataSource {
    String apiForFetcher(Map<String, String> params, int apiVersion);
}
