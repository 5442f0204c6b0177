/*
 * Wraps a TTVideoEngine behind IMediaPlayer: the constructor configures the engine once,
 * optionally starts the process-wide data loader, and registers an inner engine listener. The
 * source setters store the media id, URL, local URL or model, and play() refuses to start until at
 * least one of them is set. Engine callbacks pass through EngineEventListener to every registered
 * PlayerEventListener, and playback-state changes start or stop the ProgressUpdater, which reads
 * position and duration back from this class. Most other methods forward directly to the engine.
 */
package com.dallaren.android.player

import android.content.Context
import android.text.TextUtils
import android.view.Surface
import com.bytedance.common.utility.DigestUtils
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineListener
import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.utils.Error
import java.util.concurrent.CopyOnWriteArrayList

/**
 * enableDataLoader is fixed for the player's lifetime: it controls both the data-loader setup in
 * init and whether direct URLs in setMediaSource are routed through the loader.
 */
class MediaPlayerImpl constructor(
    context: Context,
    private val enableDataLoader: Boolean
) : IMediaPlayer {

    // region: playing data
    private val engine = TTVideoEngine(context.applicationContext, 0)
    /**
     * These four fields hold the last source that was set, for the getters and the play() guard;
     * setMediaSource overwrites the first three, and only setLocalUrl changes localUrl.
     */
    private var mediaId: String? = null
    private var videoModel: VideoModel? = null
    private var mediaUrl: String? = null
    private var localUrl: String? = null
    // endregion

    // region: status
    internal val listeners: CopyOnWriteArrayList<PlayerEventListener> = CopyOnWriteArrayList()
    private val engineListener = EngineEventListener()
    /**
     * ProgressUpdater keeps this player so its background handler can read listeners, position and
     * duration.
     */
    internal val progressUpdater = ProgressUpdater(this)
    // endregion

    init {
        engine.apply {
            setIntOption(7, 1)
        }
        // The loader options and the info listener are applied only when this player uses the data
        // loader; without it, EngineInfoListener never receives cache-hit reports from this
        // engine.
        if (enableDataLoader) {
            startDataLoader()
            engine.apply {
                setIntOption(160, 1)
                setIntOption(21, 1)
                setIntOption(18, 1)
                setIntOption(329, 1)
                setVideoEngineInfoListener(EngineInfoListener)
            }
        }

        engine.apply {
            setIntOption(11, 15)
            setIntOption(12, 15)
            supportedResolutionTypes().forEach {
                PlayerLog.logInfo(TAG, "supportedResolution：$it")
            }
            // Every new player starts at ExtremelyHigh until configResolution is called.
            configResolution(Resolution.ExtremelyHigh)
            setListener(engineListener)
            // The qualifier is needed because inside engine.apply an unqualified call would
            // resolve against the engine first; this calls this class's method, which writes 0 to
            // engine option 4.
            this@MediaPlayerImpl.setImageLayoutOption(0)
        }
    }

    /**
     * Starts the shared loader at most once per process: it does nothing if the loader is already
     * running and only logs a warning when PlayerManager.cacheDir is empty.
     */
    private fun startDataLoader() {
        if (TTVideoEngine.dataLoaderIsRunning()) {
            PlayerLog.logDebug("ExPlayerManager", "data loader is already running")
        } else if (TextUtils.isEmpty(PlayerManager.cacheDir)) {
            PlayerLog.logWarn("ExPlayerManager", "cache dir is empty. can not start data loader")
        } else {
            // the data loader cache is at least 10 MB
            if (PlayerManager.cacheSize < 10485760) {
                // The raised minimum is written back to the global PlayerManager.cacheSize, so
                // later readers see 10485760 rather than the smaller value.
                PlayerManager.cacheSize = 10485760
            }
            // The directory and size are set as global engine values before the start call, which
            // reads them.
            TTVideoEngine.setStringValue(0, PlayerManager.cacheDir)
            TTVideoEngine.setIntValue(1, PlayerManager.cacheSize)
            // A start failure is only printed, so the constructor still completes normally.
            try {
                TTVideoEngine.startDataLoader(PlayerManager.context)
                PlayerLog.logDebug("ExPlayerManager", "data loader starts to run")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun setSurface(surface: Surface?) {
        engine.setSurface(surface)
    }

    /**
     * Precedence is: a non-null videoModel wins; otherwise an empty mediaId selects a direct URL;
     * otherwise the id is played through VideoIdDataSource. For example, mediaId "" with a URL
     * takes the direct branch, and cachePath is used only when the data loader is off.
     */
    override fun setMediaSource(
        mediaId: String?,
        mediaUrl: String?,
        cachePath: String?,
        videoModel: VideoModel?
    ) {
        PlayerLog.logInfo(TAG, "setMediaSource ${mediaId},${mediaUrl}")
        this.videoModel = videoModel
        this.mediaId = mediaId
        this.mediaUrl = mediaUrl

        if (this.videoModel != null) {
            engine.setVideoModel(videoModel)
        } else if (TextUtils.isEmpty(mediaId)) {
            if (enableDataLoader) {
                // The loader key is the MD5 hex of the URL, so the same URL always maps to the
                // same cache key.
                engine.setDirectUrlUseDataLoader(mediaUrl, DigestUtils.md5Hex(mediaUrl))
            } else {
                engine.setDirectURL(mediaUrl, cachePath)
            }
        } else {
            engine.setVideoID(mediaId)
            // The !! cannot throw here, because reaching this branch means
            // TextUtils.isEmpty(mediaId) returned false.
            engine.setDataSource(VideoIdDataSource(mediaId!!))
        }
    }

    override fun setDefaultFileCacheDir(dir: String?) {
        engine.setDefaultFileCacheDir(dir)
    }

    override fun setLocalUrl(localUrl: String?) {
        PlayerLog.logInfo(TAG, "setLocalUrl: $localUrl")
        this.localUrl = localUrl
        engine.setLocalURL(localUrl)
    }

    override fun getMediaId(): String? {
        return mediaId
    }

    override fun getMediaUrl(): String? {
        return mediaUrl
    }

    override fun getLocalUrl(): String? {
        return localUrl
    }

    override fun getCurrentPlayPath(): String? {
        return engine.currentPlayPath
    }

    override fun setStartPlayTime(msec: Int) {
        engine.setStartTime(msec)
    }

    /**
     * The guard counts localUrl as a source too, so a player that only received setLocalUrl can
     * still start.
     */
    override fun play() {
        if (TextUtils.isEmpty(mediaId)
            && TextUtils.isEmpty(mediaUrl)
            && TextUtils.isEmpty(localUrl)
            && videoModel == null
        ) {
            PlayerLog.logWarn(TAG, "can't play, not set source")
            return
        }
        engine.play()
    }

    override fun pause() {
        engine.pause()
    }

    override fun stop() {
        engine.stop()
    }

    /**
     * The engine is stopped before it is released, and progress updates are stopped last; the
     * updater's worker thread is shared across players and is not quit here.
     */
    override fun release(async: Boolean) {
        engine.stop()
        if (async) {
            engine.releaseAsync()
        } else {
            engine.release()
        }
        progressUpdater.stopProgressUpdates()
    }

    override fun getLoadState(): Int {
        return engine.loadState
    }

    override fun getPlayState(): Int {
        return engine.playbackState
    }

    /**
     * True only when the engine's playback state equals 1, the same value that starts progress
     * updates in EngineEventListener.
     */
    override fun isPlayWhenReady(): Boolean {
        return engine.playbackState == 1
    }

    override fun getPlayProgress(): Int {
        return engine.currentPlaybackTime
    }

    override fun getDuration(): Int {
        return engine.duration
    }

    override fun getLoadedProgress(): Int {
        return engine.loadedProgress
    }

    override fun seekTo(millSeconds: Int, completeListener: ((suc: Boolean) -> Unit)?) {
        engine.seekTo(millSeconds, SeekCallbackAdapter(completeListener))
    }

    override fun setVolume(volumeRatio: Float) {
        // The ratio is scaled by the engine maximum and applied to both channels; for example, a
        // maximum of 10 and a ratio of 0.5 set left and right to 5.
        val maxVolume = getMaxVolume()
        engine.setVolume(maxVolume * volumeRatio, maxVolume * volumeRatio)
    }

    /**
     * Returns the engine's absolute volume, not the ratio passed to setVolume.
     */
    override fun getVolume(): Float {
        return engine.volume
    }

    override fun getMaxVolume(): Float {
        return engine.maxVolume
    }

    override fun addListener(playerEventListener: PlayerEventListener?) {
        // Null listeners and listeners that are already registered are ignored, so each listener
        // receives every event once.
        if (playerEventListener != null && !listeners.contains(playerEventListener)) {
            listeners.add(playerEventListener)
        }
    }

    override fun removeListener(playerEventListener: PlayerEventListener?) {
        if (playerEventListener != null) {
            listeners.remove(playerEventListener)
        }
    }

    override fun configResolution(resolution: ExResolution) {
        // The when has no else branch, so adding an ExResolution value will not compile until it
        // is mapped here; each value maps to the engine constant of the same name.
        engine.configResolution(
            when (resolution) {
                ExResolution.Undefine -> Resolution.Undefine
                ExResolution.Standard -> Resolution.Standard
                ExResolution.High -> Resolution.High
                ExResolution.SuperHigh -> Resolution.SuperHigh
                ExResolution.ExtremelyHigh -> Resolution.ExtremelyHigh
                ExResolution.FourK -> Resolution.FourK
                ExResolution.HDR -> Resolution.HDR
                ExResolution.Auto -> Resolution.Auto
                ExResolution.L_Standard -> Resolution.L_Standard
                ExResolution.H_High -> Resolution.H_High
                ExResolution.TwoK -> Resolution.TwoK
            }
        )
    }

    override fun setLooping(looping: Boolean) {
        engine.setLooping(looping)
    }

    /**
     * This only writes engine option 400; the host used by VideoIdDataSource depends separately on
     * PlayerManager.isUseBoe.
     */
    override fun setBoe(isBoe: Boolean) {
        engine.setIntOption(
            400,
            if (isBoe) 1 else 0
        )
    }

    override fun setImageLayoutOption(option: Int) {
        engine.setIntOption(4, option)
    }

    override fun setTag(tag: String?) {
        engine.setTag(tag)
    }

    override fun setMute(isMute: Boolean) {
        engine.setIsMute(isMute)
    }

    override fun isMute(): Boolean {
        return engine.isMute
    }

    override fun getVideoWidth(): Int {
        return engine.videoWidth
    }

    override fun getVideoHeight(): Int {
        return engine.videoHeight
    }

    /**
     * Relays each engine callback to every registered listener, passing this player as the source
     * rather than the engine.
     */
    private inner class EngineEventListener : VideoEngineListener {
        override fun onPlaybackStateChanged(vte: TTVideoEngine?, playbackState: Int) {
            PlayerLog.logDebug(TAG, "onPlaybackStateChanged $playbackState")

            listeners.forEach {
                it.onPlaybackStateChanged(this@MediaPlayerImpl, playbackState)
            }

            // Any state other than 1 stops the updater, so progress ticks run only while the
            // engine reports state 1.
            if (playbackState == 1) {
                progressUpdater.startProgressUpdates()
            } else {
                progressUpdater.stopProgressUpdates()
            }
        }

        override fun onLoadStateChanged(vte: TTVideoEngine?, loadState: Int) {
            listeners.forEach {
                it.onLoadStateChanged(this@MediaPlayerImpl, loadState)
            }
        }

        override fun onVideoSizeChanged(vte: TTVideoEngine?, width: Int, height: Int) {
            listeners.forEach {
                it.onVideoSizeChanged(this@MediaPlayerImpl, width, height)
            }
        }

        override fun onBufferingUpdate(vte: TTVideoEngine?, percent: Int) {
            listeners.forEach {
                it.onBufferingUpdate(this@MediaPlayerImpl, percent)
            }
        }

        override fun onPrepare(vte: TTVideoEngine?) {
            listeners.forEach {
                it.onPrepare(this@MediaPlayerImpl)
            }
        }

        override fun onPrepared(vte: TTVideoEngine?) {
            listeners.forEach {
                it.onPrepared(this@MediaPlayerImpl)
            }
        }

        override fun onRenderStart(vte: TTVideoEngine?) {
            listeners.forEach {
                it.onRenderStart(this@MediaPlayerImpl)
            }
        }

        override fun onStreamChanged(vte: TTVideoEngine?, type: Int) {
            listeners.forEach {
                it.onStreamChanged(this@MediaPlayerImpl, type)
            }
        }

        override fun onCompletion(vte: TTVideoEngine?) {
            listeners.forEach {
                it.onCompletion(this@MediaPlayerImpl)
            }
        }

        override fun onError(error: Error) {
            PlayerLog.logError(TAG, "onError $error")
            listeners.forEach {
                // Listeners receive only the error code and description, not the engine's Error
                // object.
                it.onError(this@MediaPlayerImpl, error.code, error.description)
            }
        }

        override fun onVideoStatusException(status: Int) {
        }
    }

    companion object {
        private const val TAG = "ExMediaPlayerImpl"
    }
}
