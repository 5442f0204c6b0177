/*
 * Plays a raw resource video on a TextureView with MediaPlayer, loops it after the first
 * completion, and fits frames to the view with a transform matrix. setVideoURI builds a new player
 * and hands it the current Surface, and onSurfaceTextureAvailable creates that Surface and gives
 * it to any existing player, so either order works. When the context is a FragmentActivity, its
 * lifecycle pauses, resumes and finally destroys the player. The isResume flag carries the playing
 * state from pause to resume. Video size changes go to VideoScaler, whose matrix becomes the
 * view's transform.
 */
package com.selrirex.android.common.ui.widget

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.selrirex.android.common.ui.widget.scale.ScalableType
import com.selrirex.android.common.ui.widget.scale.VideoScaler
import com.selrirex.android.common.ui.widget.scale.ViewSize
import com.dallaren.android.log.LogDelegator

class LoadingVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextureView(context, attrs), MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener, LifecycleObserver {

    companion object {
        const val TAG = "MyVideoViewTest"
    }

    private var mediaPlayer: MediaPlayer? = null
    private var mPlayingPos: Int = 0
    /**
     * Scale mode handed to VideoScaler; it is private and stays center crop.
     */
    private var mScalableType: ScalableType = ScalableType.CENTER_CROP
    var completionListener: MediaPlayer.OnCompletionListener? = null
    private var resId: Int = 0
    private var surface: Surface? = null
    /**
     * True when the player was playing at the last pause; resume starts it again only then.
     */
    private var isResume = false

    init {
        // Only a FragmentActivity context gets automatic pause, resume and destroy; a wrapped
        // context gets none.
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(this)
        }

        // The player gets its Surface in onSurfaceTextureAvailable, or in setVideoURI once one exists.
        surfaceTextureListener = this
    }


    fun setVideoURI(resId: Int) {
        LogDelegator.d(TAG, "setVideoURI resId=$resId")
        this.resId = resId
        // The previous player is released before it is replaced, so repeated calls keep one player
        // alive.
        mediaPlayer?.release()
        // MediaPlayer.create returns a prepared player, or null on failure; with null, every safe
        // call below is skipped.
        mediaPlayer = MediaPlayer.create(context, this.resId)
        // A surface that is already available goes to the new player at once.
        surface?.let { mediaPlayer?.setSurface(it) }
        // The first completion switches the player to looping and restarts it, so later passes
        // don't complete again and the external listener is normally told once.
        mediaPlayer?.setOnCompletionListener { mp ->
            mp.isLooping = true
            mp.start()
            completionListener?.onCompletion(mp)
        }

        mediaPlayer?.setOnPreparedListener { mp ->
            mp.setOnInfoListener(InfoLogListener)
            LogDelegator.d(TAG, "start")
            mediaPlayer?.start()
        }

        mediaPlayer?.setOnErrorListener(ErrorLogListener)

        mediaPlayer?.setOnVideoSizeChangedListener(this)
        mediaPlayer?.seekTo(1)
    }

    fun stopPlayback() {
        LogDelegator.d(TAG, "stopPlayback")
        mediaPlayer?.let {
            // The player is stopped and released before its Surface, so it stops drawing into the
            // Surface before that is freed.
            it.stop()
            it.release()
        }
        surfaceTexture?.release()
        surface?.release()
        surface = null
        mediaPlayer = null
    }


    private fun initSurface() {
        this.surface?.release()
        // Wraps the view's current SurfaceTexture; the old Surface is released first so only one
        // exists at a time.
        this.surface = Surface(surfaceTexture)
        mediaPlayer?.setSurface(this.surface)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Suppress
    fun destroy() {
        LogDelegator.d(TAG, "destroy context=$context")
        stopPlayback()
        if (context is FragmentActivity) {
            (context as FragmentActivity).lifecycle.removeObserver(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @Suppress
    fun pause() {
        LogDelegator.d(TAG, "pause  mp ${mediaPlayer}")
        // MediaPlayer throws when paused or started in a wrong state, so such exceptions are only
        // logged.
        try {
            mediaPlayer?.let {
                LogDelegator.d(TAG, "pause mp?.isPlaying!!  ${it.isPlaying}")
                // Read before pausing, since isPlaying reports false afterwards.
                isResume = it.isPlaying
                LogDelegator.d(TAG, "pause isResume  ${isResume}")
                it.pause()
            }
        } catch (e: Exception) {
            LogDelegator.w(TAG, "Exception", e)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Suppress
    fun resume() {
        LogDelegator.d(TAG, "resume  mp ${mediaPlayer} isResume ${isResume}")
        try {
            mediaPlayer?.let {
                if (isResume) {
                    it.start()
                }
            }
        } catch (e: Exception) {
            LogDelegator.w(TAG, "Exception", e)
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        initSurface()
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        LogDelegator.d(TAG, "onSurfaceTextureDestroyed")
        // Returning false tells TextureView not to release the SurfaceTexture itself; stopPlayback
        // releases it.
        return false
    }


    private fun scaleVideoSize(videoWidth: Int, videoHeight: Int) {
        // A zero dimension gives no usable scale, so the transform is left unchanged.
        if (videoWidth == 0 || videoHeight == 0) {
            return
        }
        val viewSize =
                ViewSize(width, height)
        val videoSize =
                ViewSize(
                        videoWidth,
                        videoHeight
                )
        val videoScaler =
                VideoScaler(
                        viewSize,
                        videoSize
                )
        val matrix = videoScaler.getScaleMatrix(mScalableType)
        // A null matrix leaves the current transform in place.
        if (matrix != null) {
            setTransform(matrix)
        }
    }

    override fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {
        scaleVideoSize(width, height)
    }

    /**
     * Always reports the touch as consumed, so it never reaches views behind.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        return true
    }

}
