/*
 * Stand-in for the live host's real-time voice (RTC) engine interface (an RTC SDK handed in by the
 * live-stream host program). Every engine call answers a status code, 0 for success.
 */
package com.lanrotec.livegame.base;

import org.json.JSONObject;

public interface IRtcManager {
    interface IRtcEventCallback {
        void onJoinChannelSuccess(int elapsed);

        void onRejoinChannelSuccess(int elapsed);

        void onFirstLocalAudioFrame(int elapsed);

        void onNetworkQuality(String userID, int txQuality, int rxQuality);

        void onUserMuteAudio(String userID, boolean isMute);

        void onUserJoined(String userID, int elapsed);

        void onFirstRemoteAudioFrame(String userID, int elapsed);

        void onUserOffline(String userID, int reason);

        void onWarning(int warn);

        void onError(int error);

        void onUserEnableAudio(String uid, boolean enabled);

        void onUserEnableLocalAudio(String uid, boolean enabled);

        void onLogReport(String logType, String logContent);

        void onAudioVolumeIndication(String uid, int volume, int speakerNumber);

        void onConnectionLost();

        void onConnectionInterrupted();

        void onLeaveChannel();

        void onStreamPublishSucceed();

        void onExtraEvent(JSONObject extraInfo);
    }

    interface IRtcEngine {
        int joinChannel(String roomId, String uid, String token);

        int leaveChannel();

        int setEnableAudio(boolean enable);

        int muteRemoteAudioStream(String uid, boolean mute);

        int muteAllRemoteAudioStream(boolean mute);

        int adjustPlaybackSignalVolume(int volume);

        int adjustRecordingSignalVolume(int volume);

        int muteLocalAudioStream(boolean mute);

        int enableAudioVolumeIndication(int interval);

        int setEnableLocalAudio(boolean enable);

        int extraEvent(JSONObject data);

        int destroy();
    }

    IRtcEngine createRtcEngine(String appId, IRtcEventCallback callback);
}
