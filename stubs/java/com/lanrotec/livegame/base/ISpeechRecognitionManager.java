/*
 * Stand-in for the live host's speech recognition interface (a device service handed in by the
 * live-stream host program).
 */
package com.lanrotec.livegame.base;

import org.json.JSONObject;

public interface ISpeechRecognitionManager {
    interface ISpeechRecognitionCallback {
        void onStart(JSONObject result);

        void onStop(JSONObject result);

        void onRecognize(JSONObject result);

        void onError(int code, String msg, Throwable throwable);
    }

    void start(JSONObject params, ISpeechRecognitionCallback callback);

    void stop();
}
