/*
 * Stand-in for the lanrotec game engine's video player interface (engine library): the host
 * supplies a player that the engine drives for the game's video.
 */
package com.lanrotec;

import android.view.Surface;

public interface IHeliumPlayer {
    interface IHeliumPlayerListener {
        void onPrepared(IHeliumPlayer player);

        void onCompletion(IHeliumPlayer player);

        void onError(IHeliumPlayer player, Object error);

        void onRenderStart(IHeliumPlayer player);
    }

    void setListener(IHeliumPlayerListener listener);

    int getVideoHeight();

    int getVideoWidth();

    int getDuration();

    void setSurface(Surface surface) throws IllegalStateException;

    void setLooping(boolean looping);

    boolean isPlaying() throws IllegalStateException;

    void setVolume(float leftVolume, float rightVolume);

    void play() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void release();

    void prepare();

    void setDataSource(String url) throws IllegalStateException;

    int getCurrentPosition();

    void seekTo(int msec) throws IllegalStateException;
}
