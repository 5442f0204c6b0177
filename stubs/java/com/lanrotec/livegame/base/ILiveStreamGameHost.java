/*
 * Stand-in for the live-stream host interface of the lanrotec live-game engine (engine library):
 * the live host program hands the game its speech, RTC and frame services.
 */
package com.lanrotec.livegame.base;

public interface ILiveStreamGameHost {
    ISpeechRecognitionManager getSpeechRecognitionManager();

    IRtcManager getRtcManager();

    void setEGLContextDestroyLocked(boolean locked);

    void onGameFrameCallback(ISharedTexture texture, long timestampMs);
}
