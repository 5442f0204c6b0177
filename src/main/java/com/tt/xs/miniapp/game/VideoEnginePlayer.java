/*
 * Adapts a TTVideoEngine to the game engine's IHeliumPlayer interface, mostly by passing each call
 * straight through to the engine. The player registers itself as the engine's listener only while
 * an IHeliumPlayerListener is set. It forwards only the prepared, completion, error and
 * render-start events, passing itself as the player; the other engine callbacks are left empty.
 */
package com.tt.xs.miniapp.game;

import android.view.Surface;

import com.lanrotec.IHeliumPlayer;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;
import com.tt.xs.miniapp.video.engine.VideoEngineFactory;

public class VideoEnginePlayer implements IHeliumPlayer, SeekCompletionListener, VideoEngineListener {

    private TTVideoEngine engine;
    private IHeliumPlayerListener listener;

    public VideoEnginePlayer() {
        engine = new VideoEngineFactory().createEngine();
        engine.setIntOption(415, 1);
        listener = null;
    }

    @Override
    public void setListener(IHeliumPlayerListener listener) {
        // A null listener also detaches this object from the engine, so engine callbacks stop
        // arriving at all instead of being dropped one by one.
        if (listener == null) {
            engine.setListener(null);
        } else {
            engine.setListener(this);
        }

        this.listener = listener;
    }

    @Override
    public int getVideoHeight() {
        return engine.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return engine.getVideoWidth();
    }

    @Override
    public int getDuration() {
        return engine.getDuration();
    }

    @Override
    public void setSurface(Surface surface) throws IllegalStateException {
        engine.setSurface(surface);
    }

    @Override
    public void setLooping(boolean looping) {
        engine.setLooping(looping);
    }

    @Override
    public boolean isPlaying() throws IllegalStateException {
        // Both conditions must hold: a started engine counts as playing only while its playback
        // state is also 1.
        return (engine.isStarted() && (engine.getPlaybackState() == 1));
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Each channel is clamped to 0..1 and then scaled by the engine's maximum; for example,
        // with a maximum of 15, inputs 1.4 and 0.5 become 15 and 7.5.
        float max = engine.getMaxVolume();
        leftVolume = leftVolume > 1 ? 1 : (leftVolume < 0 ? 0 : leftVolume);
        rightVolume = rightVolume > 1 ? 1 : (rightVolume < 0 ? 0 : rightVolume);
        engine.setVolume(max * leftVolume, max * rightVolume);
    }

    @Override
    public void play() throws IllegalStateException {
        engine.play();
    }

    @Override
    public void pause() throws IllegalStateException {
        engine.pause();
    }

    @Override
    public void stop() throws IllegalStateException {
        engine.stop();
    }

    @Override
    public void release() {
        engine.release();
    }

    @Override
    public void prepare() {
        engine.prepare();
    }

    @Override
    public void setDataSource(String url) throws IllegalStateException {
        //设置视频资源地址
        engine.setDirectURL(url);
    }

    @Override
    public int getCurrentPosition() {
        return engine.getCurrentPlaybackTime();
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        // This object is passed to the engine as the seek completion listener.
        engine.seekTo(msec, this);
    }

    @Override
    public void onPrepared(TTVideoEngine engine) {
        // Forwarding happens only while a listener is set, and the listener gets this player, not
        // the engine.
        if (listener != null) {
            listener.onPrepared(this);
        }
    }

    @Override
    public void onBufferingUpdate(TTVideoEngine engine, int percent) {
        //percent 为缓存百分比
    }

    @Override
    public void onPlaybackStateChanged(TTVideoEngine engine, int playbackState) {

    }

    @Override
    public void onCompletion(boolean isLastStream) {

    }

    @Override
    public void onCompletion(TTVideoEngine engine) {
        if (listener != null) {
            listener.onCompletion(this);
        }
    }

    @Override
    public void onError(com.ss.ttvideoengine.utils.Error error) {
        if (listener != null) {
            listener.onError(this, error);
        }
    }

    @Override
    public void onLoadStateChanged(TTVideoEngine engine, int loadState) {

    }

    @Override
    public void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {
    }

    @Override
    public void onVideoStatusException(int status) {

    }

    @Override
    public void onStreamChanged(TTVideoEngine engine, int type) {

    }

    @Override
    public void onPrepare(TTVideoEngine engine) {
    }

    @Override
    public void onRenderStart(TTVideoEngine engine) {
        if (listener != null) {
            listener.onRenderStart(this);
        }
    }
}
