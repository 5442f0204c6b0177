package com.selrirex.android.common.ui.video;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.ViewGroup;

import com.dallaren.android.player.ExMediaPlayerManager;
import com.dallaren.android.player.ManagerListener;

/**
 * Joins a player manager to its render view and media controls: the manager's lifecycle hooks give
 * the view its texture, bind the view and the controls to each new player and hand the player the
 * view's Surface. Full screen (entering, leaving, fitting the video size) is the
 * VideoFullScreenController's, inside the given container.
 */
public final class VideoPlayController implements ManagerListener {

    private final VideoRenderView renderView;
    private final MediaControlsView controlsView;
    private final VideoFullScreenController fullScreenController;
    private ExMediaPlayerManager player;

    public VideoPlayController(VideoRenderView renderView, MediaControlsView controlsView, ViewGroup parentContainer) {
        this.renderView = renderView;
        this.controlsView = controlsView;
        this.fullScreenController = new VideoFullScreenController(renderView, controlsView, parentContainer);
        renderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (player != null) {
                    player.setSurface(renderView.getSurface());
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // While full screen moves the view, the render view keeps its Surface for the
                // player; otherwise the player stops drawing into a texture that is gone.
                if (fullScreenController.transitioning || fullScreenController.isFullScreenStatus()) {
                    return false;
                }
                if (player != null) {
                    player.setSurface(null);
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    @Override
    public void onInstanceInit() {
        renderView.prepareSurfaceView();
    }

    @Override
    public void onPlayerInit(ExMediaPlayerManager player) {
        this.player = player;
        renderView.setPlayer(player);
        if (controlsView != null) {
            controlsView.setPlayer(player);
        }
    }

    @Override
    public void onPrepare() {
        // Null until the texture is available; the texture listener hands it over then.
        if (player != null) {
            player.setSurface(renderView.getSurface());
        }
    }

    @Override
    public void onRelease() {
        renderView.setPlayer(null);
        if (controlsView != null) {
            controlsView.setPlayer(null);
        }
        player = null;
    }

    public boolean isFullScreenStatus() {
        return fullScreenController.isFullScreenStatus();
    }

    public void enterWindowFullscreen(boolean hideMediaControls) {
        fullScreenController.enterWindowFullscreen(hideMediaControls);
    }

    public void exitWindowFullscreen() {
        fullScreenController.exitWindowFullscreen();
    }

    public void setVideoSize(int width, int height) {
        fullScreenController.setVideoSize(width, height);
    }
}
