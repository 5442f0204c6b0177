/*
 * Adapts the video engine to the player contract of the superclass a, which is parameterised with
 * this class. atE must run first, because it creates the engine and every engine-forwarding method
 * reads that field without a null check. Playback commands go straight to the engine. The
 * engineListener field relays engine callbacks to the superclass fields dWc, dWP, dWd and dWQ,
 * each passing dWO, but only when that field is non-null. Each method with a PatchProxy check lets
 * an installed redirect replace its body first.
 */
package com.dallaren.android.eb.mine.alpha;

import android.content.Context;
import android.view.Surface;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.live.alphaplayer.model.c;
import com.ss.android.ugc.aweme.live.alphaplayer.player.a;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;

import java.io.IOException;

public final class TTEnginePlayer extends a<TTEnginePlayer> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only in atE; setSurface, setDataSource, start, pause, stop, release, setLooping,
     * atF and getCurrentPosition all dereference it.
     */
    private TTVideoEngine engine;
    private long playbackOffset;

    public TTEnginePlayer(Context context) {
        super(context);
        // Stores the inherited context field, which atE later hands to the engine constructor.
        this.context = context;
    }

    @Override
    public void atE() throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6855);
        if (result.isSupported) {
            return;
        }
        // A second redirect check with its own id guards only the engine setup, so a patch can
        // skip that setup while the outer check still covers the whole method.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6859).isSupported) {
            playbackOffset = 0L;
            engine = new TTVideoEngine(context, 0);
            // A fallback to the system player counts as failure and atE throws, though the engine
            // field already refers to the new instance.
            if (engine.isSystemPlayer()) {
                throw new Exception("create ttVideoEngine failure");
            }
            engine.setIntOption(4, 1);
            engine.setIntOption(3, 1);
            // Attaches the listener whose prepared, completion, error and render-start callbacks
            // are forwarded to the superclass fields.
            engine.setListener(engineListener);
            engine.setIntOption(7, 1);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{surface}, this, changeQuickRedirect, false, 6852);
        if (result.isSupported) {
            return;
        }
        engine.setSurface(surface);
    }

    @Override
    public void setDataSource(String dataSource) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 6856);
        if (result.isSupported) {
            return;
        }
        engine.setLocalURL(dataSource);
    }

    @Override
    public void reset() {
        // no-op
    }

    @Override
    public void prepareAsync() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6850);
        if (result.isSupported) {
            return;
        }
        // Passes this player to dWc.aW directly; the engine is not asked to prepare here.
        dWc.aW(this);
    }

    @Override
    public void start() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6851);
        if (result.isSupported) {
            return;
        }
        engine.play();
    }

    @Override
    public void pause() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6849);
        if (result.isSupported) {
            return;
        }
        engine.pause();
    }

    @Override
    public void stop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6857);
        if (result.isSupported) {
            return;
        }
        engine.stop();
    }

    @Override
    public void release() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6860);
        if (result.isSupported) {
            return;
        }
        engine.release();
    }

    @Override
    public void setLooping(boolean looping) {
        // The boolean is boxed as a Byte for the redirect's argument array, true as 1 and false as
        // 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(looping ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6853);
        if (result.isSupported) {
            return;
        }
        engine.setLooping(looping);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean on) {
        // no-op
    }

    @Override
    public c atF() throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6858);
        if (result.isSupported) {
            return (c) result.result;
        }
        // Width, height and duration are read from the engine at call time, so their values depend
        // on what the engine has loaded by then.
        int width = engine.getVideoWidth();
        int height = engine.getVideoHeight();
        int duration = engine.getDuration();
        return new c(width, height, duration);
    }

    @Override
    public String atG() {
        return "TTEnginePlayerImpl";
    }

    @Override
    public int getCurrentPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6854);
        if (result.isSupported) {
            return (int) result.result;
        }
        return engine.getCurrentPlaybackTime();
    }

    /**
     * This initializer runs while the instance is being constructed, so the listener already
     * exists when atE registers it; only onPrepared, onCompletion, onError and onRenderStart have
     * bodies.
     */
    private final VideoEngineListener engineListener = new VideoEngineListener() {

        // This anonymous class has its own static redirect field, separate from the outer class's,
        // and its callbacks' checks read this one.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPrepare(TTVideoEngine engine) {

        }

        @Override
        public void onPrepared(TTVideoEngine engine) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{engine}, this, changeQuickRedirect, false, 6848);
            if (result.isSupported) {
                return;
            }
            // With no dWc set, the prepared event is dropped without any other effect.
            if (dWc != null) {
                dWc.aW(dWO);
            }
        }

        @Override
        public void onLoadStateChanged(TTVideoEngine engine, int state) {

        }

        @Override
        public void onPlaybackStateChanged(TTVideoEngine engine, int state) {

        }

        @Override
        public void onVideoStatusException(int status) {

        }

        @Override
        public void onCompletion(TTVideoEngine engine) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{engine}, this, changeQuickRedirect, false, 6846);
            if (result.isSupported) {
                return;
            }
            // Completion reaches dWP.aV only when dWP is set; otherwise it is ignored.
            if (dWP != null) {
                dWP.aV(dWO);
            }
        }

        @Override
        public void onError(com.ss.ttvideoengine.utils.Error error) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6847);
            if (result.isSupported) {
                return;
            }
            if (dWd != null) {
                // Passes the error's code, internal code and description fields, together with
                // dWO, to dWd.a.
                dWd.a(dWO, error.code, error.internalCode, error.description);
            }
        }

        @Override
        public void onRenderStart(TTVideoEngine engine) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{engine}, this, changeQuickRedirect, false, 6845);
            if (result.isSupported) {
                return;
            }
            // The render-start event reaches dWQ.aU only when dWQ is set.
            if (dWQ != null) {
                dWQ.aU(dWO);
            }
        }

        @Override
        public void onBufferingUpdate(TTVideoEngine engine, int type) {

        }

        @Override
        public void onVideoSizeChanged(TTVideoEngine engine, int index, int updateType) {

        }

        @Override
        public void onStreamChanged(TTVideoEngine engine, int type) {

        }

    };

}
