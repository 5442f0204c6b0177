/*
 * Wraps a VideoPlayer built with BOE and the data loader off, and points its engine at a local
 * file. initData copies the asset into the cache and sets it as the source, so it must run before
 * play. One internal listener fans buffering, completion and error out to the registered adapters,
 * and completion also fires the end listener. The playing flag, set by play and cleared by
 * release, lets onPause and onResume act only on a video that was started.
 */
package com.selrirex.android.common.ui.video

import android.content.Context
import android.util.AttributeSet
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.mediaplayer.config.PlayerConfig
import com.dallaren.android.mediaplayer.video.PlaybackCallbacksAdapter
import com.dallaren.android.mediaplayer.video.PreKVideoView
import com.dallaren.android.mediaplayer.video.VideoPlayer
import java.io.File
import java.io.IOException

/**
 * Plays a video from the app's assets (copied once to the cache, where the engine can read it),
 * pausing and resuming with its screen.
 */
class AssetsVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : PreKVideoView(context, attrs, defStyle) {

    companion object {
        private const val TAG = "AssetsVideoView"
    }

    private class AssetPlayer(view: PreKVideoView) :
        VideoPlayer(view, object : PlayerConfig(enableBoe = false, enableDataLoader = false) {}, null) {
        fun setLocalFile(path: String) = getEngine().setLocalURL(path)
    }

    private val player = AssetPlayer(this)
    private val listeners = ArrayList<PlaybackCallbacksAdapter>()
    private var endListener: (() -> Unit)? = null
    private var playing = false

    init {
        player.addPlayerEventListener(object : PlaybackCallbacksAdapter() {
            override fun onBufferingUpdate(percent: Int) {
                // Iterates over a copy so a listener may add or remove listeners while it is being
                // notified.
                listeners.toTypedArray().forEach { it.onBufferingUpdate(percent) }
            }

            override fun onCompletion() {
                listeners.toTypedArray().forEach { it.onCompletion() }
                endListener?.invoke()
            }

            override fun onError(code: Int, description: String?) {
                LogDelegator.e(TAG, "play error $code $description")
                listeners.toTypedArray().forEach { it.onError(code, description) }
            }
        })
    }

    /**
     * assetPath is a path inside the app's assets, such as "game_load_1.mp4".
     */
    fun initData(assetPath: String): AssetsVideoView {
        try {
            // For example, game_load_1.mp4 is kept at cacheDir/assets_video/game_load_1.mp4 and is
            // reused as is on later calls.
            val file = File(context.cacheDir, "assets_video/$assetPath")
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                context.assets.open(assetPath).use { input -> file.outputStream().use { input.copyTo(it) } }
            }
            player.setLocalFile(file.path)
        } catch (e: IOException) {
            LogDelegator.e(TAG, "no asset $assetPath: $e")
        }
        return this
    }

    fun play() {
        playing = true
        player.play()
    }

    fun setEndListener(listener: () -> Unit) {
        endListener = listener
    }

    fun addPlayerEventListener(listener: PlaybackCallbacksAdapter) {
        listeners.add(listener)
    }

    fun removePlayerEventListener(listener: PlaybackCallbacksAdapter) {
        listeners.remove(listener)
    }

    fun onPause() {
        if (playing) {
            player.pause()
        }
    }

    /**
     * Resumes only a video started by play and not yet released, since playing stays true across a
     * pause.
     */
    fun onResume() {
        if (playing) {
            player.play()
        }
    }

    fun release() {
        playing = false
        player.release(false)
    }
}
