/*
 * Wraps a TTVideoEngine that plays videos by id into a PreKVideoView's TextureView and relays
 * engine events to registered PlaybackCallbacks. Construction configures the engine from
 * PlayerConfig and attaches a Surface either right away or, through SurfaceListener, when the
 * texture appears. playRequested is set by play and cleared by pause, and it decides whether a
 * newly attached surface resumes playback. Engine callbacks also set the view's size, aspect and
 * background, and they queue quality reports on a VideoSceneTracker that play creates lazily. Call
 * loadVideo before play; release detaches everything.
 */
package com.dallaren.android.mediaplayer.video

import android.graphics.Color
import android.graphics.SurfaceTexture
import android.util.SparseIntArray
import android.view.Surface
import android.view.TextureView

import com.bytedance.apm.b_2
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.executor.TaskRunner
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.mediaplayer.MediaPlayerInitializer
import com.dallaren.android.mediaplayer.config.PlaybackOptions
import com.dallaren.android.mediaplayer.config.PlayerConfig
import com.dallaren.android.mediaplayer.convert.MediaDataSource
import com.dallaren.android.mediaplayer.quality.ErrorReportTask
import com.dallaren.android.mediaplayer.quality.PlaybackStartTask
import com.dallaren.android.mediaplayer.quality.SourceReportTask
import com.dallaren.android.mediaplayer.quality.VideoSceneTracker
import com.dallaren.quality.shared.Settings2
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineInfoListener
import com.ss.ttvideoengine.VideoEngineInfos
import com.ss.ttvideoengine.VideoEngineSimpleCallback
import com.ss.ttvideoengine.utils.TTVideoEngineLog

import org.json.JSONObject

open class VideoPlayer(
    private var videoView: PreKVideoView?,
    private val config: PlayerConfig,
    private val bizType: String?,
    tag: String?,
    subTag: String?,
    enableLooper: Boolean
) {
    constructor(
        videoView: PreKVideoView?,
        config: PlayerConfig,
        bizType: String?,
        enableLooper: Boolean
    ) : this(videoView, config, bizType, null, null, enableLooper)

    constructor(
        videoView: PreKVideoView?,
        config: PlayerConfig,
        bizType: String? = Settings2.mode
    ) : this(videoView, config, bizType, false)

    private val engineOptions = hashMapOf("enable_looper" to true)
    private val engine: TTVideoEngine
    /**
     * Called in insertion order; a listener added twice is called twice.
     */
    private val listeners = ArrayList<PlaybackCallbacks>()

    private var videoId: String? = null
    private var reportPending: Boolean = false
    /**
     * Set by play and cleared by pause; read when a surface is attached to decide whether to
     * resume.
     */
    private var playRequested: Boolean = false
    /**
     * Created by the first play when bizType is non-null; while it is null, no quality report is
     * queued.
     */
    private var qualityReporter: VideoSceneTracker? = null
    /**
     * Released and nulled whenever the texture is destroyed or the player is released.
     */
    private var renderSurface: Surface? = null
    /**
     * Sent as engine option 472; only the value 1 also turns on TTVideoEngineLog.
     */
    private var debugLevel: Int = config.openTTVideoEngineLog
    /**
     * Rearmed by each play; the first playback state 1 or the first error clears it, so at most
     * one start or error report follows a play call.
     */
    private var firstPlayPending = true
    private var stateColorEnabled = true

    // Background color shown for each playback state
    private val stateColors = SparseIntArray().apply {
        // Keys are playback states; state 4 passes the check in onPlaybackStateChanged but has no
        // entry, so get returns 0, which equals Color.TRANSPARENT.
        append(0, Color.TRANSPARENT)
        append(1, Color.BLACK)
        append(2, Color.BLACK)
        append(3, Color.TRANSPARENT)
    }

    init {
        engine = if (enableLooper) {
            TTVideoEngine(AppConfigDelegate.context, 0, engineOptions)
        } else {
            TTVideoEngine(AppConfigDelegate.context, 0)
        }

        engine.setVideoEngineSimpleCallback(VideoEngineCallback())
        engine.setIntOption(
            400,
            if (config.enableBoe) 1 else 0
        )
        // Only on this path is the info listener registered, so cache-hit reports need
        // enableDataLoader.
        if (config.enableDataLoader) {
            engine.setIntOption(160, 1)
            engine.setIntOption(21, 1)
            engine.setVideoEngineInfoListener(VideoInfoListener())
        }

        engine.setIntOption(11, 15)
        engine.setIntOption(12, 15)
        if (config.disableAccurateStart) {
            engine.setIntOption(20, 1)
        }

        engine.setIntOption(329, 1)
        engine.setIntOption(18, 1)
        engine.setIntOption(313, 1)
        engine.setIntOption(427, 1)
        engine.setIntOption(424, 2)
        engine.setIntOption(425, 2)
        engine.setIntOption(472, debugLevel)
        if (debugLevel == 1) {
            TTVideoEngineLog.turnOn(1, 1)
        }

        // A null displayMode falls back to aspect fit for the view and, when the initializer has
        // not run, for engine option 4.
        videoView?.setDisplayMode(config.displayMode ?: DisplayMode.DISPLAY_MODE_ASPECT_FIT)
        if (MediaPlayerInitializer.initialized) {
            engine.setIntOption(7, 1)
        } else {
            engine.setIntOption(
                4,
                (config.displayMode ?: DisplayMode.DISPLAY_MODE_ASPECT_FIT).toImageLayoutOption()
            )
        }

        // Null, empty or whitespace-only tags become video_prek.
        engine.setTag(if (tag.isNullOrBlank()) "video_prek" else tag)
        config.cacheSize?.let {
            engine.setIntOption(28, it)
        }

        subTag?.let { engine.setSubTag(it) }

        // A texture already present at construction is attached below; later ones arrive through
        // SurfaceListener.
        videoView?.textureView?.surfaceTextureListener = SurfaceListener()
        videoView?.textureView?.surfaceTexture?.let {
            renderSurface = Surface(it)
            engine.setSurface(renderSurface)
            videoView?.keepScreenOn = true
            if (playRequested) {
                engine.play()
            }
        }
    }

    protected fun getEngine(): TTVideoEngine {
        return engine
    }

    fun addPlayerEventListener(listener: PlaybackCallbacksAdapter) {
        listeners.add(listener)
    }

    /**
     * Keeps the id for reports and hands the engine both the id and a MediaDataSource built from
     * it.
     */
    fun loadVideo(videoId: String) {
        this.videoId = videoId
        reportPending = false
        engine.setVideoID(videoId)
        engine.setDataSource(MediaDataSource(videoId))
    }

    fun setStartPlayTime(startTime: Int) {
        engine.setStartTime(startTime)
    }

    fun applyConfig(options: PlaybackOptions) {
        engine.setLooping(options.looping)
        engine.configResolution(options.resolution)
    }

    fun play() {
        // Report bookkeeping goes through TaskRunner.runGuardedAction; the engine calls below are
        // made directly.
        TaskRunner.runGuardedAction {
            if (qualityReporter == null) {
                bizType?.let { qualityReporter = VideoSceneTracker(it) }
            }
            // Rearms the one-shot report even when resuming after a pause.
            firstPlayPending = true
            qualityReporter?.let {
                TaskRunner.runGuardedAction(
                    SourceReportTask(it, videoId)
                )
            }
            if (reportPending) {
                qualityReporter?.startCacheStep(videoId)
            }
        }
        // Async init is requested only when MediaPlayerInitializer has run, the same case that
        // sets option 7 in init.
        if (MediaPlayerInitializer.initialized) {
            engine.setAsyncInit(MediaPlayerInitializer.logEnabled, 0)
        }
        // Set before engine.play so that a surface attached later resumes playback.
        playRequested = true
        engine.play()
    }

    fun pause() {
        playRequested = false
        engine.pause()
    }

    fun seekTo(position: Int, onComplete: ((Boolean) -> Unit)?) {
        // Without a callback the engine gets null; otherwise the lambda receives the engine's
        // completion flag through SeekCompletionAdapter.
        engine.seekTo(position, onComplete?.let { SeekCompletionAdapter(it) })
    }

    fun isPlaying(): Boolean {
        return engine.getPlaybackState() == 1
    }

    fun isBuffering(): Boolean {
        // Reads the load state, not the playback state; 2 counts as buffering.
        return engine.getLoadState() == 2
    }

    /**
     * Order matters: the texture listener is detached first so surface callbacks stop touching the
     * engine, engine callbacks are cleared before release, and the engine drops the Surface before
     * the Surface is released; async selects releaseAsync.
     */
    fun release(async: Boolean) {
        videoView?.textureView?.surfaceTextureListener = null
        engine.stop()
        engine.setVideoEngineSimpleCallback(null)
        engine.setVideoEngineInfoListener(null)
        engine.setSurface(null)
        if (async) {
            engine.releaseAsync()
        } else {
            engine.release()
        }
        renderSurface?.release()
        renderSurface = null
    }

    private inner class SurfaceListener : TextureView.SurfaceTextureListener {
        /**
         * The engine is paused and its surface released; playRequested is kept, so a new surface
         * resumes playback.
         * Returning true lets the TextureView release the SurfaceTexture.
         */
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            engine.pause()
            engine.setSurface(null)
            renderSurface?.release()
            renderSurface = null
            videoView?.keepScreenOn = false
            return true
        }

        /**
         * Same steps as the existing-texture branch in init; playback resumes only if play was
         * called and pause has not been called since.
         */
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            renderSurface = Surface(surface)
            engine.setSurface(renderSurface)
            videoView?.keepScreenOn = true
            if (playRequested) {
                engine.play()
            }
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        }
    }

    private inner class VideoEngineCallback : VideoEngineSimpleCallback() {
        override fun onRenderStart(engine: TTVideoEngine) {
            for (i in listeners.indices) {
                listeners[i].onPrepared()
            }
        }

        override fun onPrepared(engine: TTVideoEngine?) {
            for (i in listeners.indices) {
                listeners[i]
            }

            // The codec event is sent only when the first listed codec name is non-empty; a
            // missing model or a null or empty list returns early.
            val codecs = engine?.getIVideoModel()?.getCodecs()
            if (codecs == null || codecs.isEmpty()) {
                return
            }
            val codecName = codecs.first()
            if (codecName.isNullOrEmpty()) {
                return
            }
            // Category holds the video id; metric holds the first codec and both
            // MediaPlayerInitializer flags.
            val category = JSONObject()
            category.put("id", videoId)
            val metric = JSONObject()
            metric.put("codec", codecName)
            metric.put("hardware_decode_enabled", MediaPlayerInitializer.initialized)
            metric.put("hd_async_init_enabled", MediaPlayerInitializer.logEnabled)
            b_2.monitorEvent("prek_video_codec", category, metric, null)
        }

        override fun onPlaybackStateChanged(engine: TTVideoEngine, playbackState: Int) {
            LogDelegator.d("VideoPlayer", "onPlaybackStateChanged:$playbackState")

            // States 0 to 4 recolour the background, so state 1 paints it black and state 3
            // transparent; other states leave it unchanged.
            if (stateColorEnabled
                && playbackState >= 0
                && 4 >= playbackState
            ) {
                videoView?.setBackgroundColor(stateColors.get(playbackState))
            }
            // Only the first state 1 after a play call queues PlaybackStartTask.
            if (playbackState == 1 && firstPlayPending) {
                firstPlayPending = false
                qualityReporter?.let {
                    TaskRunner.runGuardedAction(
                        PlaybackStartTask(it, videoId)
                    )
                }
            }

            for (i in listeners.indices) {
                listeners[i].onBufferingUpdate(playbackState)
            }
        }

        override fun onCompletion(engine: TTVideoEngine) {
            for (i in listeners.indices) {
                listeners[i].onCompletion()
            }
        }

        /**
         * Sizes the view from the engine when preparation starts; onVideoSizeChanged updates it
         * later.
         */
        override fun onPrepare(engine: TTVideoEngine?) {
            if (engine != null) {
                videoView?.setVideoSize(engine.getVideoWidth(), engine.getVideoHeight())
            }
        }

        override fun onVideoSizeChanged(engine: TTVideoEngine, width: Int, height: Int) {
            videoView?.setVideoSize(width, height)

            for (i in listeners.indices) {
                listeners[i]
            }
        }

        override fun onBufferingUpdate(engine: TTVideoEngine, percent: Int) {
            for (i in listeners.indices) {
                listeners[i].onSeekComplete(percent)
            }
        }

        override fun onStreamChanged(engine: TTVideoEngine, type: Int) {
            for (i in listeners.indices) {
                listeners[i]
            }
        }

        override fun onVideoStatusException(status: Int) {
        }

        /**
         * The error report is queued before listeners are told, and only if no start or error
         * report has followed the latest play.
         */
        override fun onError(error: com.ss.ttvideoengine.utils.Error) {
            if (firstPlayPending) {
                firstPlayPending = false
                qualityReporter?.let {
                    TaskRunner.runGuardedAction(
                        ErrorReportTask(it, error.code, error.description, videoId)
                    )
                }
            }
            for (i in listeners.indices) {
                listeners[i].onError(error.code, error.description)
            }
        }

        /**
         * Load states, the same values isBuffering reads, reach listeners through onStateChanged.
         */
        override fun onLoadStateChanged(engine: TTVideoEngine, loadState: Int) {
            for (i in listeners.indices) {
                listeners[i].onStateChanged(loadState)
            }
        }

        /**
         * Both parts must be positive, which avoids division by zero; for example, 4 and 3 give
         * about 1.333.
         */
        override fun onSARChanged(num: Int, den: Int) {
            if (num > 0 && den > 0) {
                videoView?.setSampleAspectRatio(num.toFloat() / den.toFloat())
            }
        }
    }

    /**
     * Reacts only to infos keyed mdlhitcachesize; null infos and other keys are ignored.
     */
    private inner class VideoInfoListener : VideoEngineInfoListener {
        override fun onVideoEngineInfos(infos: VideoEngineInfos?) {
            if (infos == null || infos.key != "mdlhitcachesize") {
                return
            }
            LogDelegator.i(
                "VideoPlayer",
                "hit cache ${infos.usingMDLPlayTaskKey} ${infos.usingMDLHitCacheSize}"
            )
            // A size of 0 is only logged; a positive size starts the cache step for the current id
            // once the tracker exists.
            if (infos.usingMDLHitCacheSize > 0L) {
                qualityReporter?.startCacheStep(videoId)
            }
        }
    }

    companion object
}
