/*
 * Hosts a video output TextureView behind a loading and error overlay inside a rounded frame.
 * prepareSurfaceView creates the TextureView and wraps its texture in a Surface that getSurface
 * hands out. With reuse on, the Surface and texture are kept when the view is detached and
 * reattached, which VideoFullScreenController relies on when it reparents the view. A player event
 * listener drives the overlay: loading is shown after a 500 ms delay, errors at once, and other
 * load and playback state changes hide it. releaseSurfaceView tears everything down.
 */
package com.selrirex.android.common.ui.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.collection.WeakHandler;
import com.dallaren.android.eb.R;
import com.dallaren.android.log.LogDelegator;
import com.dallaren.android.player.DefaultPlayerEventListener;
import com.dallaren.android.player.ExMediaPlayerManager;
import com.dallaren.android.player.IMediaPlayer;
import com.dallaren.android.player.PlayerEventListener;
import com.dallaren.android.ui.widget.RoundedFrameLayout;

public class VideoRenderView extends RoundedFrameLayout {

    private static final String TAG = "VideoRenderView";

    // 状态页相关
    private View mStatusView;
    private View mLoadingView;
    private View mErrorView;

    /**
     * Created by prepareSurfaceView at child index 0, so the inflated overlay draws above it;
     * removed and nulled by releaseSurfaceView.
     */
    private TextureView mTextureView;

    private ExMediaPlayerManager mPlayer;
    /**
     * When true, detaching the TextureView keeps mSurface and mSurfaceTexture unless they were
     * marked invalid, and the next availability reattaches the kept texture instead of taking the
     * new one.
     */
    private boolean mIsReuseSurfaceTexture;

    /**
     * Optional outer listener. Every texture callback is forwarded to it, and its destroyed result
     * decides whether the texture is kept.
     */
    private TextureView.SurfaceTextureListener mSurfaceTextureListener;

    /**
     * Its message handler does nothing; the handler is used only to post and cancel
     * mLoadingRunable.
     */
    private WeakHandler mHandler = new WeakHandler(new WeakHandler.IHandler() {
        @Override
        public void handleMsg(Message msg) {

        }
    });

    /**
     * Posted with a 500 ms delay by showLoadingView; shows the overlay with the loading view and
     * hides the error view.
     */
    private Runnable mLoadingRunable = new Runnable() {
        @Override
        public void run() {
            LogDelegator.INSTANCE.d(TAG, "mLoadingRunable run");
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.VISIBLE);
            }
            if (mErrorView != null) {
                mErrorView.setVisibility(GONE);
            }
            if (mStatusView != null) {
                mStatusView.setVisibility(VISIBLE);
            }
        }
    };


    /**
     * Set after a reuse-mode availability and cleared by releaseSurface. When it is false, the
     * next availability or destruction in reuse mode releases the kept Surface instead of reusing
     * it.
     */
    private boolean mTextureValid;

    private Surface mSurface = null;
    private SurfaceTexture mSurfaceTexture = null;
    /**
     * A single fixed instance, so removing it from a previous player matches the one that was
     * added.
     */
    private final PlayerEventListener mPlayerEventListener = new PlayerListener();

    public VideoRenderView(Context context) {
        this(context, null);
    }

    public VideoRenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置player.
     */
    public void setPlayer(ExMediaPlayerManager player) {
        // Setting the same player again is a no-op, which avoids a second registration. Otherwise
        // the listener moves from the old player to the new one, and null just unregisters it.
        if (mPlayer == player) {
            return;
        }
        if (mPlayer != null) {
            mPlayer.removePlayerEventListener(mPlayerEventListener);
        }
        mPlayer = player;
        if (mPlayer != null) {
            mPlayer.addPlayerEventListener(mPlayerEventListener);
        }
    }

    /**
     * Null until the texture first becomes available, and again after releaseSurface.
     */
    public Surface getSurface() {
        return mSurface;
    }

    /**
     * prepare surface.
     */
    public void prepareSurfaceView() {
        // Does nothing if the TextureView already exists, so repeated calls keep a single view.
        if (mTextureView == null) {
            mTextureView = new TextureView(getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mTextureView.setLayoutParams(layoutParams);
            mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // Reuse path, traced: the first availability has no Surface, so it wraps the
                    // new texture. When the view is moved, destruction keeps both objects while
                    // mTextureValid is true. On reattach the kept Surface is still valid, so the
                    // old texture is set back on the view and the new one goes unused. A Surface
                    // that is no longer valid, or is marked invalid, is released and replaced.
                    if (mIsReuseSurfaceTexture) {
                        if (mSurface != null) {
                            if (!mTextureValid || !mSurface.isValid()) {
                                mSurface.release();
                                mSurface = null;
                                mSurfaceTexture = null;
                            }
                        }

                        if (mSurface == null) {
                            mSurface = new Surface(surface);
                            mSurfaceTexture = surface;
                        } else {
                            try {
                                if (mSurfaceTexture != null) {
                                    mTextureView.setSurfaceTexture(mSurfaceTexture);
                                }
                            } catch (Exception e) {
                                Log.w(TAG, e);
                            }
                        }
                        mTextureValid = true;
                    } else {
                        // Without reuse, each availability wraps the new texture in a fresh
                        // Surface.
                        mSurface = new Surface(surface);
                        mSurfaceTexture = surface;
                    }
                    if (mSurfaceTextureListener != null) {
                        // Forwards the kept texture, which in reuse mode may differ from the
                        // argument.
                        mSurfaceTextureListener.onSurfaceTextureAvailable(mSurfaceTexture, width, height);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    if (mSurfaceTextureListener != null) {
                        mSurfaceTextureListener.onSurfaceTextureSizeChanged(surface, width, height);
                    }
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // In reuse mode, a Surface already marked invalid is released at once.
                    if (mIsReuseSurfaceTexture) {
                        if (!mTextureValid) {
                            if (mSurface != null) {
                                mSurface.release();
                                mSurface = null;
                                mSurfaceTexture = null;
                            }
                        }
                    }

                    // Returning false leaves the texture alive for reuse. When the outer listener
                    // returns true, or when there is none and reuse is off, the references are
                    // dropped; only the Surface is released here, and only without a listener.
                    boolean destroyed = mSurfaceTextureListener != null
                            ? mSurfaceTextureListener.onSurfaceTextureDestroyed(surface)
                            : !mIsReuseSurfaceTexture;
                    if (destroyed) {
                        if (mSurfaceTextureListener == null && mSurface != null) {
                            mSurface.release();
                        }
                        releaseSurface(false);
                    }
                    return destroyed;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                    if (mSurfaceTextureListener != null) {
                        mSurfaceTextureListener.onSurfaceTextureUpdated(surface);
                    }
                }
            });
            addView(mTextureView, 0);
        }
    }

    /**
     * 释放surface相关资源.
     */
    public void releaseSurfaceView() {
        // Cancels any pending loading display first so it cannot run after teardown.
        mHandler.removeCallbacks(mLoadingRunable);

        releaseSurface(true);
        if (mTextureView != null) {
            removeView(mTextureView);
            mTextureView = null;
        }
    }

    /**
     * The texture and Surface are actually released only when release is true and reuse is on; in
     * every case the references are dropped and mTextureValid is cleared. Example: the destroyed
     * callback passes false, so there it only forgets the objects.
     */
    private void releaseSurface(boolean release) {
        if (release && mIsReuseSurfaceTexture) {
            if (mSurfaceTexture != null) {
                mSurfaceTexture.release();
                mSurfaceTexture = null;
            }
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
        }
        mTextureValid = false;
        mSurface = null;
        mSurfaceTexture = null;
    }

    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener surfaceTextureListener) {
        this.mSurfaceTextureListener = surfaceTextureListener;
    }

    public void setReuseSurfaceTexture(boolean isReuseSurfaceTexture) {
        this.mIsReuseSurfaceTexture = isReuseSurfaceTexture;
    }

    /**
     * Maps player events to the overlay. Prepare and load state 2 request loading, playback state
     * 3 and errors show the error view, and onPrepared and the other load and playback states hide
     * it.
     */
    final class PlayerListener extends DefaultPlayerEventListener {

        @Override
        public void onPrepare(IMediaPlayer player) {
            LogDelegator.INSTANCE.d(TAG, "onPrepare");
            showLoadingView();
        }

        @Override
        public void onRenderStart(IMediaPlayer player) {
        }

        @Override
        public void onPrepared(IMediaPlayer player) {
            LogDelegator.INSTANCE.d(TAG, "onPrepared");
            hideStatusView();
        }

        @Override
        public void onPlayProgress(IMediaPlayer player, float percent) {
        }


        @Override
        public void onLoadStateChanged(IMediaPlayer player, int loadState) {
            super.onLoadStateChanged(player, loadState);
            LogDelegator.INSTANCE.d(TAG, "onLoadStateChanged loadState:" + loadState);
            if (loadState == 2) {
                showLoadingView();
            } else {
                hideStatusView();
            }
        }

        @Override
        public void onPlaybackStateChanged(IMediaPlayer player, int playbackState) {
            LogDelegator.INSTANCE.d(TAG, "onPlaybackStateChanged playbackState:" + playbackState);
            if (playbackState == 3) {
                showErrorView();
            } else {
                hideStatusView();
            }
        }

        @Override
        public void onError(IMediaPlayer player, int errorType, String msg) {
            showErrorView();
        }
    }

    /**
     * When false, loading and error views are never shown; hiding still works.
     */
    private boolean mEnableShowStatusView = true;

    // *********************VideoStatusView*********************
    private void initStatusView() {
        // Inflates the overlay into this view once. With attachToRoot true the inflater returns
        // this view, so the lookups search its children. The retry control resumes the current
        // player, if there is one.
        if (mStatusView == null) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.d1, this, true);
            mStatusView = v.findViewById(R.id.a4j);
            mLoadingView = v.findViewById(R.id.tm);
            mErrorView = v.findViewById(R.id.jv);
            mStatusView.findViewById(R.id.xx).setOnClickListener(v1 -> {
                if (mPlayer != null) {
                    mPlayer.resume();
                }
            });
        }
    }

    /**
     * Cancels a pending loading display so it cannot replace the error view later.
     */
    private void showErrorView() {
        if (!mEnableShowStatusView) {
            return;
        }
        initStatusView();
        mHandler.removeCallbacks(mLoadingRunable);
        mLoadingView.setVisibility(GONE);
        mErrorView.setVisibility(VISIBLE);
        mStatusView.setVisibility(VISIBLE);
    }

    /**
     * Debounces loading: the view appears only if nothing cancels it within 500 ms. Example:
     * onPrepare at 0 ms and onPrepared at 300 ms hide the overlay before the runnable runs, so
     * loading never shows. Each new call restarts the 500 ms wait.
     */
    private void showLoadingView() {
        if (!mEnableShowStatusView) {
            return;
        }
        initStatusView();
        mHandler.removeCallbacks(mLoadingRunable);
        mHandler.postDelayed(mLoadingRunable, 500);
    }

    /**
     * Always cancels the pending loading runnable, even when status views are disabled or were
     * never inflated.
     */
    private void hideStatusView() {
        LogDelegator.INSTANCE.d(TAG, "hideStatusView");
        mHandler.removeCallbacks(mLoadingRunable);

        if (mStatusView != null && mStatusView.getVisibility() == VISIBLE) {
            mStatusView.setVisibility(GONE);
        }
    }

    public void enableStatusView(boolean enable) {
        this.mEnableShowStatusView = enable;
    }
}
