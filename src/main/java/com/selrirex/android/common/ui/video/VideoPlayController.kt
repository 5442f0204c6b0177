package com.selrirex.android.common.ui.video

import android.graphics.SurfaceTexture
import android.view.TextureView
import android.view.ViewGroup
import com.dallaren.android.player.ExMediaPlayerManager
import com.dallaren.android.player.ManagerListener

/**
 * Joins a player manager to its render view and media controls: the manager's lifecycle hooks give
 * the view its texture, bind the view and the controls to each new player and hand the player the
 * view's Surface. Full screen (entering, leaving, fitting the video size) is the
 * VideoFullScreenController's, inside the given container.
 */
class VideoPlayController(
    private val renderView: VideoRenderView,
    private val controlsView: MediaControlsView?,
    parentContainer: ViewGroup
) : ManagerListener {

    private val fullScreenController = VideoFullScreenController(renderView, controlsView, parentContainer)
    private var player: ExMediaPlayerManager? = null

    init {
        renderView.setSurfaceTextureListener(object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {
                player?.setSurface(renderView.surface)
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture?, width: Int, height: Int) {
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
                // While full screen moves the view, the render view keeps its Surface for the
                // player; otherwise the player stops drawing into a texture that is gone.
                if (fullScreenController.transitioning || fullScreenController.isFullScreenStatus) {
                    return false
                }
                player?.setSurface(null)
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {
            }
        })
    }

    override fun onInstanceInit() {
        renderView.prepareSurfaceView()
    }

    override fun onPlayerInit(player: ExMediaPlayerManager) {
        this.player = player
        renderView.setPlayer(player)
        controlsView?.setPlayer(player)
    }

    override fun onPrepare() {
        // Null until the texture is available; the texture listener hands it over then.
        player?.setSurface(renderView.surface)
    }

    override fun onRelease() {
        renderView.setPlayer(null)
        controlsView?.setPlayer(null)
        player = null
    }

    fun isFullScreenStatus(): Boolean = fullScreenController.isFullScreenStatus

    fun enterWindowFullscreen(hideMediaControls: Boolean) {
        fullScreenController.enterWindowFullscreen(hideMediaControls)
    }

    fun exitWindowFullscreen() {
        fullScreenController.exitWindowFullscreen()
    }

    fun setVideoSize(width: Int, height: Int) {
        fullScreenController.setVideoSize(width, height)
    }
}
