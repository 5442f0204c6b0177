/* Stand-in for the video engine SDK (com.ss.ttvideoengine): a listener with empty callbacks, plus the sample aspect ratio callback. */
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

public class VideoEngineSimpleCallback implements VideoEngineListener {
    public void onPlaybackStateChanged(TTVideoEngine engine, int playbackState) {
    }

    public void onLoadStateChanged(TTVideoEngine engine, int loadState) {
    }

    public void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {
    }

    public void onBufferingUpdate(TTVideoEngine engine, int percent) {
    }

    public void onPrepare(TTVideoEngine engine) {
    }

    public void onPrepared(TTVideoEngine engine) {
    }

    public void onRenderStart(TTVideoEngine engine) {
    }

    public void onStreamChanged(TTVideoEngine engine, int type) {
    }

    public void onCompletion(TTVideoEngine engine) {
    }

    public void onError(Error error) {
    }

    public void onVideoStatusException(int status) {
    }

    public void onSARChanged(int num, int den) {
    }
}
