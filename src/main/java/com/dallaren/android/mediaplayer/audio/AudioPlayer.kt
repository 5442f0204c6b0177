/*
 * Plays audio by id through one TTVideoEngine that is created lazily and then reused. The engine's
 * callbacks are forwarded to a state listener and a progress listener, and quality steps are
 * reported to a scene session. play either replays the current id or stops the engine, sets its
 * options again and gives it a local path, a direct URL, a cached file or a data source before
 * starting it. This object is registered as the engine listener, so engine callbacks drive
 * notifyState, the first-frame and failure reports, and a 50 ms progress loop on the UI thread. As
 * a lifecycle observer it pauses on stop, resumes on start only if it paused itself, and releases
 * asynchronously on destroy.
 */
package com.dallaren.android.mediaplayer.audio

import android.content.Context
import android.text.TextUtils
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.minddance.android.common.ui.UiThreadUtils
import com.dallaren.android.executor.TaskRunner
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.mediaplayer.convert.MediaDataSource
import com.dallaren.android.mediaplayer.quality.QualityReporter
import com.dallaren.android.mediaplayer.quality.CacheFailedReport
import com.dallaren.android.mediaplayer.quality.CacheHitReport
import com.dallaren.android.mediaplayer.quality.FirstFrameReport
import com.dallaren.android.mediaplayer.quality.PlayStartReport
import com.dallaren.quality.QualityReporter as SceneManager
import com.dallaren.quality.scene.SceneSession
import com.dallaren.quality.shared.Settings2
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineListener
import java.io.File

/**
 * Open so subclasses can override its four open members: play, reportPlayResult, getCacheFile and
 * getHttpHeader.
 */
open class AudioPlayer : LifecycleObserver, VideoEngineListener {
    companion object {
        private const val TAG = "AudioTTPlayer"
    }

    val context: Context
    /**
     * Mutable because the constructor replaces a null or blank value with Settings2.mode; play
     * creates a scene only when this is non-null.
     */
    private var bizType: String?
    private val bizTag: String?
    private val bizSubTag: String?
    private var enableBoe: Boolean
    protected val source: String?
    private val enableLooper: Boolean
    /**
     * Set only by onStop when it paused a playing engine and cleared by onStart, so a pause the
     * caller made is never undone on return to the foreground.
     */
    private var resumeOnStart: Boolean = false
    /**
     * When true, onStop leaves playback running.
     */
    private var allowBackgroundPlay: Boolean = false
    /**
     * Created once, on the first play with a non-null bizType, and reused by every later play;
     * while it is null, reports receive null.
     */
    private var qualityRecord: SceneSession? = null
    /**
     * Last non-empty url given to play, used by the first-frame and failure reports that engine
     * callbacks send.
     */
    protected var currentUrl: String = ""
        private set
    /**
     * One-shot flag set on each play call and cleared by whichever comes first: the empty-url
     * failure, the first playing state or onError. Each play therefore sends at most one
     * first-frame or failure report.
     */
    private var reportScene = true

    /**
     * Id the engine is configured for, where an empty string means none; notifyState and the
     * progress loop stay silent while it is empty, and because stopEngine clears it, replaying the
     * same id after stop configures the engine again.
     */
    private var currentId = ""
    /**
     * Set by onCompletion and cleared by onRenderStart; it keeps onStart from resuming a finished
     * track.
     */
    private var completed = false
    /**
     * Built on the first play with a new id, kept across ids, and set to null only by release.
     */
    private var engine: TTVideoEngine? = null

    @JvmField
    var stateListener: StateListener? = null
    @JvmField
    var progressListener: ProgressListener? = null
    private var prepareCallback: PrepareCallback? = null

    private val engineOptions: HashMap<String, Boolean> = hashMapOf(Pair("enable_looper", true))

    @Suppress("MemberVisibilityCanBePrivate")
    constructor(
        context: Context,
        bizType: String?,
        bizTag: String?,
        bizSubTag: String?,
        enableBoe: Boolean,
        source: String?,
        enableLooper: Boolean,
    ) {
        this.context = context
        this.bizType = bizType
        this.bizTag = bizTag
        this.bizSubTag = bizSubTag
        this.enableBoe = enableBoe
        this.source = source
        this.enableLooper = enableLooper

        // For example, a bizType of null, "" or "  " becomes Settings2.mode.
        if (bizType.isNullOrBlank()) {
            this.bizType = Settings2.mode
        }
    }

    /**
     * Takes its arguments in a different order and passes null tags, so the engine gets the tag
     * "audio_prek" and no sub tag.
     */
    constructor(
        context: Context,
        enableBoe: Boolean,
        source: String?,
        bizType: String?,
        enableLooper: Boolean,
    ) : this(context, bizType, null, null, enableBoe, source, enableLooper)

    /**
     * Percent is position divided by duration times 100; for example, position 15000 with duration
     * 60000 gives 25.0.
     */
    private inner class ProgressUpdater : Runnable {
        override fun run() {
            val currentTime = engine?.currentPlaybackTime ?: 0
            val curPosition = engine?.currentPlaybackTime ?: 0
            val percent = (curPosition.toFloat() / (engine?.duration ?: 0) * 100)
            val id = currentId
            // With no current id the callback is skipped, but the loop keeps going.
            if (!TextUtils.isEmpty(id)) {
                progressListener?.onProgress(id, currentTime, percent)
            }
            // Reposts itself, so the loop ends only when cancelProgressTimer removes this same
            // instance.
            UiThreadUtils.postOnUiThreadDelayed(50, this)
        }
    }

    /**
     * A single lazy instance lets cancelOnUiThread remove exactly the runnable that was posted.
     */
    private val progressTask: ProgressUpdater by lazy { ProgressUpdater() }

    /**
     * Calling again with the current id skips all configuration and only calls engine play, which
     * resumes a paused track.
     */
    @MainThread
    open fun play(id: String, url: String, isLocalPath: Boolean, isDirect: Boolean) {
        LogDelegator.d(TAG, "play: $id, $url, $isLocalPath, $isDirect")
        // 开始播放
        if (qualityRecord == null) {
            val bizType = this.bizType
            if (bizType != null) {
                qualityRecord = SceneManager.createScene(bizType, "Media", "Audio", mutableMapOf("source" to source))
            }
        }
        // Re-armed before any early return, so an empty url can still report its failure.
        reportScene = true
        TaskRunner.runGuardedAction(PlayStartReport(qualityRecord, url))
        // 空地址
        if (TextUtils.isEmpty(url)) {
            // Reports Ended under the given id rather than currentId, and leaves the current
            // engine and its track as they are.
            stateListener?.onStateChanged(id, PlayState.Ended)
            if (reportScene) {
                reportScene = false
                QualityReporter.reportFailure(qualityRecord, url, -102, "empty_url")
            }
            return
        }
        currentUrl = url

        if (!TextUtils.equals(id, currentId)) {   // 不同 id 则重新配置播放器
            // Must run before currentId is changed: stopEngine sends Stopped for the old id and
            // then clears it.
            stopEngine()
            currentId = id
            if (engine == null) {
                engine = if (enableLooper) {
                    TTVideoEngine(context.applicationContext, 0, engineOptions)
                } else {
                    TTVideoEngine(context.applicationContext, 0)
                }
            }
            // Options are applied again for every new id because the same engine is reused across
            // ids.
            engine?.setIntOption(400, if (enableBoe) 1 else 0)
            engine?.setIntOption(18, 1)
            engine?.setIntOption(329, 1)
            engine?.setIntOption(509, 1)
            engine?.setIntOption(402, 1)
            engine?.setListener(this)
            engine?.setTag(if (bizTag.isNullOrBlank()) "audio_prek" else bizTag)
            bizSubTag?.let { sub -> engine?.setSubTag(sub) }

            // A local path takes priority over isDirect; a remote url that is not direct tries the
            // subclass cache file before streaming.
            if (isLocalPath) {
                engine?.setLocalURL(url)
            } else if (isDirect) {  // 直链
                // A null header selects the setDirectURL overload without headers.
                val httpHeader = getHttpHeader()
                if (httpHeader != null) {
                    engine?.setDirectURL(url, httpHeader)
                } else {
                    engine?.setDirectURL(url)
                }
            } else {  // 非直链应该进入 cache server
                QualityReporter.reportStep(qualityRecord, url, "cache")
                val cacheFile = getCacheFile()
                // A cache hit needs an existing file from getCacheFile; the base class returns
                // null, so it always streams through MediaDataSource with the url as video id.
                if (cacheFile != null && cacheFile.exists()) {  // 优先使用本地缓存
                    engine?.setLocalURL(cacheFile.absolutePath)
                    TaskRunner.runGuardedAction(CacheHitReport(qualityRecord, url, "cache"))
                } else {
                    engine?.setVideoID(url)
                    engine?.setDataSource(MediaDataSource(url))
                    // Sent with code -210 whenever no cached file is used, including when no cache
                    // is provided.
                    TaskRunner.runGuardedAction(CacheFailedReport(qualityRecord, -210, "cache_failed", url, "cache"))
                }
            }
        }
        // Reached for both a new id and a repeated one.
        QualityReporter.reportStep(qualityRecord, url, "engine_play")
        engine?.play()
    }

    /**
     * Hook called with true on every change to playing and with false plus the error text on
     * onError; empty here.
     */
    open fun reportPlayResult(success: Boolean, error: String) {
    }

    /**
     * Sends no state itself; listeners see Paused only when the engine reports playback state 2.
     */
    fun pause() {
        engine?.let {
            LogDelegator.d(TAG, "pause")
            engine?.pause()
        }
    }

    /**
     * A null id never matches, since currentId is never null.
     */
    fun pauseIfCurrent(id: String?) {
        if (TextUtils.equals(id, currentId)) {
            pause()
        }
    }

    fun stopIfCurrent(id: String?) {
        if (TextUtils.equals(id, currentId)) {
            LogDelegator.d(TAG, "stop: $id")
            stop()
        }
    }

    fun stop() {
        LogDelegator.d(TAG, "stop")
        stopEngine()
    }

    /**
     * Stopped is sent only while the engine reports playing, so stopping a paused track sends
     * nothing here; currentId is cleared even when no engine exists.
     */
    private fun stopEngine() {
        if (isPlaying()) {
            notifyState(PlayState.Stopped)
        }
        engine?.stop()
        currentId = ""
    }

    /**
     * stopEngine runs first so its Stopped notice still reaches the listener. Listeners and the
     * engine listener are then detached before the engine is released, and setting the engine to
     * null lets the next play with a non-empty id build a fresh one.
     */
    fun release(async: Boolean) {
        stopEngine()
        stateListener = null
        progressListener = null
        cancelProgressTimer()
        engine?.setListener(null)
        if (async) {
            engine?.releaseAsync()
        } else {
            engine?.release()
        }
        engine = null
        LogDelegator.d(TAG, "release")
    }

    fun isPlaying(): Boolean {
        // 1: 播放中
        return engine?.playbackState == 1
    }

    /**
     * Callbacks that arrive after stopEngine has cleared currentId are dropped.
     */
    private fun notifyState(state: PlayState) {
        val id = currentId
        if (!TextUtils.isEmpty(id)) {
            stateListener?.onStateChanged(id, state)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Resumes only a track this object paused in onStop, and only if it is still configured
        // and not completed.
        if (resumeOnStart) {
            resumeOnStart = false
            if (!TextUtils.isEmpty(currentId) && !completed) {
                LogDelegator.d(TAG, "resume")
                engine?.play()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Only a playing engine is paused, so resumeOnStart is never set for a track that was
        // already paused.
        if (isPlaying() && !allowBackgroundPlay) {
            resumeOnStart = true
            pause()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        release(true)
    }

    /**
     * TtStopped reflects the engine reporting state 0, while Stopped is sent by stopEngine. The
     * objects compare by identity, and ErrorState compares by value.
     */
    sealed class PlayState {
        object Preparing : PlayState() {
            override fun toString(): String {
                return "PREPARING"
            }
        }

        object TtStopped : PlayState() {
            override fun toString(): String {
                return "TT_STOPPED"
            }
        }

        object Playing : PlayState() {
            override fun toString(): String {
                return "PLAYING"
            }
        }

        object Paused : PlayState() {
            override fun toString(): String {
                return "PAUSED"
            }
        }

        object Stopped : PlayState() {
            override fun toString(): String {
                return "STOPPED"
            }
        }

        object Ended : PlayState() {
            override fun toString(): String {
                return "ENDED"
            }
        }

        /**
         * Equal when code and tips match; hashCode uses Kotlin's nullable hashCode, which gives 0
         * for null tips.
         */
        class ErrorState(
            private val errorCode: Int,
            private val errorTips: String?,
        ) : PlayState() {
            override fun toString(): String {
                return "ERROR: $errorCode, $errorTips"
            }

            override fun equals(other: Any?): Boolean {
                return other is ErrorState && errorCode == other.errorCode && errorTips == other.errorTips
            }

            override fun hashCode(): Int {
                var result = errorCode.hashCode()
                result = 31 * result + errorTips.hashCode()
                return result
            }
        }

    }

    /**
     * Clearing completed here lets onStart resume a track that is being played again.
     */
    override fun onRenderStart(engine: TTVideoEngine?) {
        completed = false
        LogDelegator.d(TAG, "onRenderStart")
    }

    override fun onPrepared(engine: TTVideoEngine?) {
        LogDelegator.d(TAG, "onPrepared")
        notifyState(PlayState.Preparing)
        prepareCallback?.let { callback ->
            engine?.let { it.duration }
            prepareCallback = null
        }
    }

    override fun onStreamChanged(engine: TTVideoEngine?, type: Int) {
    }

    override fun onBufferingUpdate(engine: TTVideoEngine?, percent: Int) {

    }

    override fun onLoadStateChanged(engine: TTVideoEngine?, state: Int) {

    }

    override fun onPlaybackStateChanged(engine: TTVideoEngine?, state: Int) {
        LogDelegator.d(TAG, "onPlaybackStateChanged: ${currentId}, $state")
        // 0: 已停止, 1: 播放中, 2: 已暂停
        when (state) {
            0 -> notifyState(PlayState.TtStopped)
            1 -> {
                reportPlayResult(true, "")
                notifyState(PlayState.Playing)
                // Only the first playing state after a play call sends FirstFrameReport; later
                // resumes do not.
                if (reportScene) {
                    reportScene = false
                    TaskRunner.runGuardedAction(FirstFrameReport(qualityRecord, currentUrl))
                }
            }
            2 -> notifyState(PlayState.Paused)
        }
        // Cancels before posting so two loops never run, and starts one only when a progress
        // listener exists; every state other than 1 stops it.
        if (state == 1) {
            if (progressListener != null) {
                cancelProgressTimer()
                UiThreadUtils.postOnUiThreadDelayed(50, progressTask)
            }
        } else {
            cancelProgressTimer()
        }
    }

    override fun onPrepare(engine: TTVideoEngine?) {
        LogDelegator.d(TAG, "onPrepare, $currentId")
        notifyState(PlayState.Preparing)
    }

    override fun onCompletion(engine: TTVideoEngine?) {
        completed = true
        LogDelegator.d(TAG, "onCompletion: $currentId")
        notifyState(PlayState.Ended)
    }

    override fun onVideoStatusException(status: Int) {
        LogDelegator.d(TAG, "onVideoStatusException: $status")
    }

    override fun onVideoSizeChanged(engine: TTVideoEngine?, width: Int, height: Int) {
    }

    override fun onError(error: com.ss.ttvideoengine.utils.Error?) {
        LogDelegator.d(TAG, "onError: $error, $currentId")
        reportPlayResult(false, error?.toString() ?: "unknown")
        // A null error becomes code -1 with an empty description.
        notifyState(PlayState.ErrorState(error?.code ?: -1, error?.description ?: ""))
        // Reported as a failure only if neither a first frame nor an earlier failure was reported
        // since the last play.
        if (reportScene) {
            reportScene = false
            QualityReporter.reportFailure(qualityRecord, currentUrl, error?.code ?: -1, error?.description ?: "")
        }
    }

    interface PrepareCallback {
    }

    interface StateListener {
        fun onStateChanged(id: String, state: PlayState)
    }

    interface ProgressListener {
        @MainThread
        fun onProgress(id: String, time: Int, progress: Float)
    }

    private fun cancelProgressTimer() {
        UiThreadUtils.cancelOnUiThread(progressTask)
    }

    /**
     * Consulted only for remote urls that are not direct, and used only when the returned file
     * exists.
     */
    open fun getCacheFile(): File? {
        return null
    }

    /**
     * Consulted only for direct urls.
     */
    open fun getHttpHeader():String? {
        return null
    }
}
