/*
 * Forwards speech recognition callbacks to the game side as {"__helium": true, "event":
 * "speechRecognize", "data": {"type": ..., "data": ...}}. Start, stop and recognize pass the
 * recognizer's result object through as given, while errors are rebuilt as errCode and errMsg.
 * Nothing is sent until setMessageChannel supplies a channel.
 */
package com.lanrotec.livegame;

import com.lanrotec.game.IGameMessageChannel;
import com.lanrotec.livegame.base.ISpeechRecognitionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognitionCallback implements ISpeechRecognitionManager.ISpeechRecognitionCallback {
    protected IGameMessageChannel mMessageChannel;
    public void setMessageChannel(IGameMessageChannel messageChannel) {
        mMessageChannel = messageChannel;
    }

    private void postMessage(String eventName, JSONObject params) {
        if(mMessageChannel == null) {
            return;
        }
        JSONObject message = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            message.put("__helium", true);
            message.put("event", "speechRecognize");
            data.put("type", eventName);
            data.put("data", params);
            message.put("data", data);
        } catch (JSONException e) {
            // A failed put only prints a stack trace, and the partly built message is still sent.
            e.printStackTrace();
        }
        mMessageChannel.postMessage(0, message, null);
    }

    @Override
    public void onStart(JSONObject result) {
        this.postMessage("start", result);
    }

    @Override
    public void onStop(JSONObject result) {
        this.postMessage("stop", result);
    }

    @Override
    public void onRecognize(JSONObject result) {
        this.postMessage("recognize", result);
    }

    @Override
    public void onError(int code, String msg, Throwable throwable) {
        // The Throwable is not included; only the code and the message reach the game side.
        JSONObject result = new JSONObject();
        try {
            result.put("errCode", code);
            result.put("errMsg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.postMessage("error", result);
    }
}
