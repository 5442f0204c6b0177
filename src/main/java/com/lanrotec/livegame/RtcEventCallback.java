/*
 * Turns RTC engine callbacks into JSON messages for the game side. Each callback packs its
 * arguments into a parameter object under fixed keys and hands it to postMessage. postMessage
 * wraps it as {"__helium": true, "event": "rtc", "data": {"type": <event name>, "data": <params>}}
 * and sends it on the channel given by setMessageChannel. Until a channel is set, every event is
 * dropped. The public string constants are the type values the receiving side sees, one per
 * callback.
 */
package com.lanrotec.livegame;

import com.lanrotec.game.IGameMessageChannel;
import com.lanrotec.livegame.base.IRtcManager;
import com.lanrotec.loader.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state besides the channel, and each callback builds and sends its message at once on
 * the calling thread.
 */
public class RtcEventCallback implements IRtcManager.IRtcEventCallback {
    /**
     * Value of the outer event key in every message sent here, and also the log tag for JSON
     * errors.
     */
    public final static String RTC_TAG = "rtc";
    /**
     * Null until setMessageChannel is called; postMessage checks it before each send, so events
     * raised earlier are lost, not queued.
     */
    protected IGameMessageChannel mMessageChannel;
    /**
     * Can be called again to switch channels, or with null to stop sending, since each event reads
     * the field at the moment it is posted.
     */
    public void setMessageChannel(IGameMessageChannel messageChannel) {
        mMessageChannel = messageChannel;
    }

    /**
     * Each constant becomes the inner type field, e.g. onJoinChannelSuccess(120) sends
     * {"type":"joinChannelSuccess","data":{"elapsed":120}} inside the outer message.
     */
    public static final String rtc_event_joinChannelSuccess = "joinChannelSuccess";
    public static final String rtc_event_rejoinChannelSuccess = "rejoinChannelSuccess";
    public static final String rtc_event_firstLocalAudioFrame = "firstLocalAudioFrame";
  public static final String rtc_event_networkQuality = "networkQuality";
    public static final String rtc_event_userMuteAudio = "userMuteAudio";
    public static final String rtc_event_userJoined = "userJoined";
    public static final String rtc_event_userEnableAudio = "userEnableAudio";
    public static final String rtc_event_firstRemoteAudioFrame = "firstRemoteAudioFrame";
    public static final String rtc_event_userOffline = "userOffline";
    public static final String rtc_event_warning = "warning";
    public static final String rtc_event_error = "error";
    public static final String rtc_event_userEnableLocalAudio = "userEnableLocalAudio";
    public static final String rtc_event_logReport = "logReport";
    public static final String rtc_event_audioVolumeIndication = "audioVolumeIndication";
    public static final String rtc_event_connectionLost = "connectionLost";
    public static final String rtc_event_connectionInterrupted = "connectionInterrupted";
    public static final String rtc_event_leaveChannel = "leaveChannel";
    public static final String rtc_event_streamPublishSucceed = "streamPublishSucceed";
    public static final String rtc_event_extraEvent = "extraEvent";

    /**
     * Builds the two-level envelope and posts it. A null params leaves the inner data key out,
     * since org.json's put removes the mapping for a null value, so no-argument events carry only
     * type.
     */
    private void postMessage(String eventName, JSONObject params) {
        if(mMessageChannel == null) {
            return;
        }
        JSONObject message = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            message.put("__helium", true);
            message.put("event", RTC_TAG);
            data.put("type", eventName);
            data.put("data", params);
            message.put("data", data);
        } catch (JSONException e) {
            // If a put fails, the error is only logged and the message built so far is still
            // posted below.
            Log.e(RTC_TAG, e);
        }
        mMessageChannel.postMessage(0, message, null);
    }
    @Override
    public void onJoinChannelSuccess(int elapsed) {
        // This try covers building the parameter object; postMessage catches its own JSON errors,
        // so a failure here skips the send entirely.
        try {
            JSONObject param = new JSONObject();
            param.put("elapsed", elapsed);
            postMessage(rtc_event_joinChannelSuccess, param);
        } catch (JSONException e) {
            Log.e(RTC_TAG, e);
        }
    }

    @Override
    public void onRejoinChannelSuccess(int elapsed) {
        try {
            JSONObject param = new JSONObject();
            param.put("elapsed", elapsed);
            postMessage(rtc_event_rejoinChannelSuccess, param);
        } catch (JSONException e) {
            Log.e(RTC_TAG, e);
        }
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        try {
            JSONObject param = new JSONObject();
            param.put("elapsed", elapsed);
            postMessage(rtc_event_firstLocalAudioFrame, param);
        } catch (JSONException e) {
            Log.e(RTC_TAG, e);
        }
    }

    @Override
    public void onNetworkQuality(String userID, int txQuality, int rxQuality) {
        try {
            JSONObject param = new JSONObject();
            // User-related events all use the key uid for the user id, whatever the parameter is
            // called.
            param.put("uid", userID);
            param.put("txQuality", txQuality);
            param.put("rxQuality", rxQuality);
            postMessage(rtc_event_networkQuality, param);
        } catch (JSONException e) {
            Log.e(RTC_TAG, e);
        }
    }

    @Override
    public void onUserMuteAudio(String userID, boolean isMute) {
        try {
            JSONObject param = new JSONObject();
            param.put("uid", userID);
            // The key is muted, not isMute.
            param.put("muted", isMute);
            postMessage(rtc_event_userMuteAudio, param);
        } catch (JSONException e) {
            Log.e(RTC_TAG, e);
        }
    }

    @Override
    public void onUserJoined(String userID, int elapsed) {
        try {
            JSONObject param = new JSONObject();
            param.put("uid", userID);
            param.put("elapsed", elapsed);
            postMessage(rtc_event_userJoined, param);
        } catch (JSONException e) {
            Log.e(RTC_TAG, e);
        }
    }

    @Override
    public void onFirstRemoteAudioFrame(String userID, int elapsed) {
        try {
            JSONObject param = new JSONObject();
            param.put("uid", userID);
            param.put("elapsed", elapsed);
            postMessage(rtc_event_firstRemoteAudioFrame, param);
        } catch (JSONException e) {
            Log.e(RTC_TAG, e);
        }
    }

    @Override
    public void onUserOffline(String userID, int reason) {
        try {
            JSONObject param = new JSONObject();
            param.put("uid", userID);
            param.put("reason", reason);
            postMessage(rtc_event_userOffline, param);
        } catch (JSONException e) {
            Log.e(RTC_TAG, e);
        }
    }

    @Override
    public void onWarning(int warn) {
        try {
            JSONObject param = new JSONObject();
            param.put("warn", warn);
            postMessage(rtc_event_warning, param);
        } catch (JSONException e) {
            Log.e(RTC_TAG, e);
        }
    }

    @Override
    public void onError(int error) {
        try {
            JSONObject param = new JSONObject();
            // The key is err, while warnings use warn.
            param.put("err", error);
            postMessage(rtc_event_error, param);
        } catch (JSONException e) {
            Log.e(RTC_TAG, e);
        }
    }

    @Override
    public void onUserEnableAudio(String uid, boolean enabled) {
        try {
            JSONObject param = new JSONObject();
            param.put("uid", uid);
            param.put("enabled", enabled);
            postMessage(rtc_event_userEnableAudio, param);
        } catch (JSONException e) {
            Log.e(RTC_TAG, e);
        }
    }

    @Override
    public void onUserEnableLocalAudio(String uid, boolean enabled) {
        try {
            JSONObject param = new JSONObject();
            param.put("uid", uid);
            param.put("enabled", enabled);
            postMessage(rtc_event_userEnableLocalAudio, param);
        } catch (JSONException e) {
            Log.e(RTC_TAG, e);
        }
    }

    @Override
    public void onLogReport(String logType, String logContent) {
        try {
            JSONObject param = new JSONObject();
            // Snake-case keys here, unlike the camelCase used by the other events.
            param.put("log_type", logType);
            param.put("log_content", logContent);
            postMessage(rtc_event_logReport, param);
        } catch (JSONException e) {
            Log.e(RTC_TAG, e);
        }
    }

    @Override
    public void onAudioVolumeIndication(String uid, int volume, int speakerNumber) {
        try {
            JSONObject param = new JSONObject();
            param.put("uid", uid);
            param.put("volume", volume);
            param.put("speakerNumber", speakerNumber);
            postMessage(rtc_event_audioVolumeIndication, param);
        } catch (JSONException e) {
            Log.e(RTC_TAG, e);
        }
    }

    @Override
    public void onConnectionLost() {
        // The connection, leave and publish events carry no arguments and pass null, giving an
        // inner object that holds only type.
        postMessage(rtc_event_connectionLost, null);
    }

    @Override
    public void onConnectionInterrupted() {
        postMessage(rtc_event_connectionInterrupted, null);
    }

    @Override
    public void onLeaveChannel() {
        postMessage(rtc_event_leaveChannel, null);
    }

    @Override
    public void onStreamPublishSucceed() {
        postMessage(rtc_event_streamPublishSucceed, null);
    }

    @Override
    public void onExtraEvent(JSONObject extraInfo) {
        // The engine's own object becomes the params as is, so its keys appear directly under the
        // inner data; a null extraInfo behaves like the no-argument events.
        postMessage(rtc_event_extraEvent, extraInfo);
    }
}
