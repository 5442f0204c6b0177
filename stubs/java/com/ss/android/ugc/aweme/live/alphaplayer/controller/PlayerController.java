/*
 * Stand-in for the alpha video player SDK (com.ss.android.ugc.aweme.live.alphaplayer; no registry
 * serves it). The real controller draws the video's colour half masked by its alpha half on a GL
 * view; that renderer is not rebuilt. This one plays the entry for the screen's orientation through
 * the media player the app plugs in, on the caller's thread, with no view and no frames drawn (the
 * render mode and thread name go unused), and reports what the page waits on: start, first frame,
 * end, and the monitor's result. It releases the player when its owner is destroyed.
 */
package com.ss.android.ugc.aweme.live.alphaplayer.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ss.android.ugc.aweme.live.alphaplayer.controller.a.a_2;
import com.ss.android.ugc.aweme.live.alphaplayer.model.DataSource;
import com.ss.android.ugc.aweme.live.alphaplayer.player.c;

public class PlayerController implements LifecycleEventObserver {
    private final Context context;
    private final c player;
    private Exception initError;
    private DataSource.b playing;
    private com.ss.android.ugc.aweme.live.alphaplayer.a.a action;
    private com.ss.android.ugc.aweme.live.alphaplayer.a.b monitor;
    private a_2 firstFrameListener;

    public PlayerController(Context context, LifecycleOwner owner, c player, int renderMode, String threadName) {
        this.context = context;
        this.player = player;
        try {
            player.atE();
        } catch (Exception e) {
            initError = e;
        }
        player.setOnPreparedListener(p -> onPrepared());
        player.setOnFirstFrameListener(p -> onFirstFrame());
        player.setOnCompletionListener(p -> {
            if (action != null) {
                action.atX();
            }
        });
        player.setOnErrorListener((p, what, extra, description) -> report(false, what, extra, description));
        if (owner != null) {
            owner.getLifecycle().addObserver(this);
        }
    }

    public void a(com.ss.android.ugc.aweme.live.alphaplayer.a.a action) {
        this.action = action;
    }

    public void setMonitor(com.ss.android.ugc.aweme.live.alphaplayer.a.b monitor) {
        this.monitor = monitor;
    }

    public void setFirstGLFrameListener(a_2 listener) {
        firstFrameListener = listener;
    }

    /** Attaches the video's view to the parent: no frames are drawn, so there is none. */
    public void f(ViewGroup parent) {
    }

    /** Detaches the video's view from the parent. */
    public void g(ViewGroup parent) {
    }

    /** Plays the source's entry for the screen's orientation. */
    public void a(DataSource source) {
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        DataSource.b entry = landscape ? source.landscape : source.portrait;
        if (initError != null) {
            report(false, 0, 0, "player init failed: " + initError);
            return;
        }
        if (entry == null || entry.path == null || entry.path.isEmpty()) {
            report(false, 0, 0, "no video for this orientation");
            return;
        }
        playing = entry;
        try {
            player.reset();
            player.setDataSource(entry.path);
            player.prepareAsync();
        } catch (Exception e) {
            report(false, 0, 0, e.toString());
        }
    }

    private void onPrepared() {
        try {
            com.ss.android.ugc.aweme.live.alphaplayer.model.c info = player.atF();
            if (action != null) {
                action.a(info.width, info.height, playing.scaleType());
            }
            player.start();
        } catch (Exception e) {
            report(false, 0, 0, e.toString());
        }
    }

    private void onFirstFrame() {
        if (action != null) {
            action.atW();
        }
        if (firstFrameListener != null) {
            firstFrameListener.atV();
        }
        report(true, 0, 0, "");
    }

    private void report(boolean state, int what, int extra, String errorInfo) {
        if (monitor != null) {
            monitor.a(state, player.atG(), what, extra, errorInfo);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            if (initError == null) {
                player.release();
            }
        }
    }
}
