/* Stand-in for the alpha video player SDK (com.ss.android.ugc.aweme.live.alphaplayer; no registry serves it): the media player the app plugs in. */
package com.ss.android.ugc.aweme.live.alphaplayer.player;

import android.view.Surface;

import java.io.IOException;

public interface c {
    interface OnPreparedListener { void aW(c player); }

    interface OnCompletionListener { void aV(c player); }

    interface OnErrorListener { void a(c player, int what, int extra, String description); }

    interface OnFirstFrameListener { void aU(c player); }

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnFirstFrameListener(OnFirstFrameListener listener);

    /** Creates the player. */
    void atE() throws Exception;

    void setSurface(Surface surface);

    void setDataSource(String path) throws IOException;

    void reset();

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void release();

    void setLooping(boolean looping);

    void setScreenOnWhilePlaying(boolean on);

    /** The video's size and length. */
    com.ss.android.ugc.aweme.live.alphaplayer.model.c atF() throws Exception;

    /** The player's type, for the monitor. */
    String atG();

    int getCurrentPosition();
}
