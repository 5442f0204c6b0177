/* Stand-in for the video engine SDK (com.ss.ttvideoengine): where the engine's play events go. */
package com.ss.ttvideoengine.log;

import org.json.JSONObject;

public interface IVideoEventUploader {
    void onUplaod(String eventName, JSONObject json);
}
