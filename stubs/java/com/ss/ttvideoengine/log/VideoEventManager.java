/* Stand-in for the video engine SDK (com.ss.ttvideoengine): hands each play event of the engine to the app's uploader. */
package com.ss.ttvideoengine.log;

import org.json.JSONObject;

public final class VideoEventManager {
    public static final VideoEventManager instance = new VideoEventManager();

    private volatile IVideoEventUploader uploader;

    private VideoEventManager() {
    }

    public void setUploader(IVideoEventUploader uploader) {
        this.uploader = uploader;
    }

    public void addEvent(String eventName, JSONObject json) {
        IVideoEventUploader u = uploader;
        if (u != null) {
            u.onUplaod(eventName, json);
        }
    }
}
