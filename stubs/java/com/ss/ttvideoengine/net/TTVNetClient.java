/* Stand-in for the video engine SDK (com.ss.ttvideoengine): the network client the app may hand the engine for its API requests. */
package com.ss.ttvideoengine.net;

import com.ss.ttvideoengine.utils.Error;

import org.json.JSONObject;

import java.util.Map;

public abstract class TTVNetClient {
    public interface CompletionListener {
        void onCompletion(JSONObject json, Error error);
    }

    public void startTask(String url, CompletionListener listener) {
    }

    public void startTask(String url, Map<String, String> headers, CompletionListener listener) {
    }

    public void startTask(String url, Map<String, String> headers, JSONObject body, int method, CompletionListener listener) {
    }
}
