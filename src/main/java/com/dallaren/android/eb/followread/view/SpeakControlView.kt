/*
 * Runs the record-and-score control of a follow-read page, which sits under a sentence prompt.
 * Taps on the record view start or stop recording through the shared LabControllerDel engine.
 * Score and error callbacks come back through FollowReadCallback, and each result is stored per
 * sentence before the stars and the playback button are animated. A RecordStatusManager holds an
 * integer status: it decides whether recording or playback may start, and its changes drive
 * notifyStatusChanged. renderView must run before bindData or any tap, because it creates the
 * controllers and sets the lateinit listeners; the lifecycle callbacks pause, resume and release
 * everything.
 */
package com.dallaren.android.eb.followread.view

import android.view.View
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.airbnb.lottie.LottieDrawable

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.selrirex.android.common.ui.LifecycleHelper
import com.selrirex.android.common.ui.lottie.showMotivateView
import com.selrirex.android.common.ui.lottie.RecycleLottieView
import com.selrirex.android.common.ui.sound.VoiceTipsPlayer
import com.selrirex.android.common.ui.util.DelayActionUtil
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.standard.ui.ExToastUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.followread.FollowReadRecordListener
import com.dallaren.android.eb.followread.IFollowReadController
import com.dallaren.android.eb.followread.LabControllerDel
import com.dallaren.android.eb.followread.controller.FollowReadAudioController
import com.dallaren.android.followread.model.DubData
import com.dallaren.android.followread.model.RecordStatusManager
import com.dallaren.android.followread.model.SentenceData
import com.dallaren.android.eb.followread.report.ScoringEventTracer
import com.dallaren.android.eb.followread.util.ScoreUtil
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.store.api.LocalStoreDelegator
import com.dallaren.android.executor.uiThread
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.network.NetworkStateChecker
import com.dallaren.android.threadpool.PrekScheduler
import com.dallaren.android.ui.anim.SequenceBuilder
import com.dallaren.android.ui.anim.createSequence
import com.dallaren.android.ui.extension.invisible
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible
import com.dallaren.android.ui.sound.AudioPoolManager
import com.dallaren.quality.QualityReporter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

import kotlin.ranges.coerceAtLeast
import kotlin.reflect.KProperty

/**
 * Acts as the progress listener of its own FollowReadAudioController and as the FollowReadCallback
 * that RecordStatusManager(this) reports status and score events to.
 */
class SpeakControlView : FrameLayout, LifecycleObserver, FollowReadAudioController.PlayProgressListener, FollowReadCallback {
    companion object {
        /**
         * In milliseconds. It floors the sentence duration in bindData (600 becomes 1000) and is
         * the minimum time after startRecord before stopRecord will act.
         */
        private const val MIN_RECORD_DURATION = 1000
        private const val TAG = "SpeakControlView"
    }
    private var dubData: DubData? = null
    /**
     * Set to true on the first manual stop and not reset anywhere in this class, so from then on
     * needShowStopRecordGuide returns false.
     */
    private var hasClickStopRecord = false
    /**
     * True between ON_STOP and ON_RESUME; a score that arrives while it is true skips the motivate
     * animation and goes straight to onScoreEnd.
     */
    private var isBackGround = false
    private var isTestGame = false
    /**
     * The lateinit listeners are set only in renderView; calling anything that invokes them before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var onExitListener: () -> Unit
    /**
     * Holds the delayed coroutine that reports the end of a sentence. tryToRecord cancels it and
     * clears it; tryToPlayBack cancels it but keeps it, so onPlayStop can see isCancelled and
     * schedule the end again 200 ms after playback stops.
     */
    private var onRecordEndJob: Job? = null
    private lateinit var onRecordResultListener:  (String, Long) -> Unit
    private lateinit var onReplayListener: (Boolean) -> Unit
    /**
     * Receives voiceIndex, whether this is the first attempt at the sentence (count equals 1), and
     * the sentence's previous star, or 0 if none.
     */
    private lateinit var onStartRecordListener: (Int, Boolean, Int) -> Unit
    /**
     * Receives score, star, sentenceIndex, voiceIndex and the attempt count; callers fall back to
     * 1 when no count is stored.
     */
    private lateinit var onVoiceRecordEndListener: (Int, Int, Int, Int, Int) -> Unit
    private var playController: FollowReadAudioController? = null
    private var recordStatusManager: RecordStatusManager? = null
    /**
     * Wall-clock time of the last accepted startRecord, used only by the minimum-duration check in
     * stopRecord; startRecordTime is set later, in onRecordStart, and measures the elapsed time
     * reported to onRecordResultListener.
     */
    private var recordTime = 0L
    private var sentenceIndex = 0
    private var startRecordTime = 0L
    private var voiceIndex = 0
    /**
     * Main-looper handler for the delayed star and playback animations and the error fallbacks;
     * removeMessages drops all of its pending tasks at once.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * One shared engine object; each init points its listener at the newest RecordStatusManager,
     * so older managers stop getting record events.
     */
    private val recordController: IFollowReadController = LabControllerDel
    /**
     * Indexed by sentenceIndex, with null kept for sentences that have no score yet.
     */
    private var dubDataList: MutableList<DubData?> = mutableListOf()
    private val voiceTipsPlayer: VoiceTipsPlayer = VoiceTipsPlayer()
    /**
     * Number of recording attempts per sentenceIndex; it is cleared in renderView and in restart.
     */
    private val recordTimesList = mutableListOf<Int>()
    private var sentence: String = ""
    private var sentenceDuration = 8000

    @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
    ) : super(context, attrs, defStyle) {
        inflate(getContext(), R.layout.fu, this)
        // Registers this view as a lifecycle observer so that onStop, onResume and onDestroy are
        // called; if no lifecycle is found for the context, none of them run.
        LifecycleHelper.findLifecycle(context)?.addObserver(this)
        setClickEvent()
        // Sets the end margin of the record view to a fraction of the screen width, less 59 dp
        // scaled. On a phone 750 px wide with scale 1 and density 2, this gives 170 − (118.5 →
        // 118) = 52 px.
        val m = findViewById<AudioRecordAnimViewV3>(R.id.a06).layoutParams as MarginLayoutParams
        // Tablets use a 1125-wide design base instead of 750, so the same 170 gives a smaller
        // share of the width.
        if (ScreenUtil.isPad) {
            m.marginEnd =
                (ScreenUtil.screenWidth * 170 / 1125) - (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 59) + 0.5f).toInt()
        } else {
            m.marginEnd =
                (ScreenUtil.screenWidth * 170 / 750) - (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 59) + 0.5f).toInt()
        }
    }

    private var bookLevel = 1

    /**
     * After the given delay, on the main dispatcher, stops playback and reports the sentence end,
     * using score 0 and star 1 when dubData is null.
     */
    private fun startRecordEnd(time: Long) {
        onRecordEndJob = GlobalScope.launch(Dispatchers.Main) {
            delay(time)
            LogDelegator.d(
                TAG,
                "startRecordEnd score=${dubData?.star ?: 1}, sentenceIndex=$sentenceIndex, time=${
                    recordTimesList.getOrNull(sentenceIndex) ?: 1
                }"
            )
            // stop playback
            recordStatusManager?.stopPlayback()
            this@SpeakControlView.onVoiceRecordEndListener(
                dubData?.score ?: 0,
                dubData?.star ?: 1,
                sentenceIndex,
                voiceIndex,
                recordTimesList.getOrNull(sentenceIndex) ?: 1
            )
            // Clearing the field marks that no end report is pending, so a later onPlayStop does
            // not schedule a second one.
            onRecordEndJob = null
        }
    }

    private fun setClickEvent() {
        // The record view toggles: while the manager reports that it is recording, a tap stops;
        // otherwise a tap tries to start, and startRecord's status gate decides whether it does.
        findViewById<AudioRecordAnimViewV3>(R.id.a06).setOnClickListener {
            LogDelegator.d(TAG, "recordView click")
            tryReleaseVoiceTipsPlayer()
            // In a test game nothing is recorded: the status is set to 6 and a fixed final result
            // of 3 stars and score 90 is fed to the manager.
            if (isTestGame) {
                onStartRecordListener(voiceIndex, recordTimesList.getOrNull(sentenceIndex) == 1, dubDataList.getOrNull(sentenceIndex)?.star ?: 0)
                // test game: report a fixed score without recording
                recordStatusManager?.let {
                    it.status = 6
                    it.onScoreResult(DubData(star = 3, score = 90), true)
                }
            } else {
                if (recordStatusManager?.isRecording() == true) {
                    stopRecord()
                } else {
                    startRecord()
                }
            }
        }
        // Taps on the playback button are throttled to one per 800 ms; each tap stops the record
        // guide and plays a click sound before the status check in tryToPlayBack.
        findViewById<RecycleLottieView>(R.id.ac6).throttleClick(800L) {
            LogDelegator.d(TAG, "vPlaybackLottie click")
            tryReleaseVoiceTipsPlayer()
            findViewById<AudioRecordAnimViewV3>(R.id.a06).stopRecordGuide()
            AudioPoolManager.play(R.raw.k)
            tryToPlayBack()
        }
    }

    private var bookId = ""
    private var canRecord = true
    /**
     * Must be called before bindData; it rebuilds the controllers through init and clears the
     * attempt counts, but dubDataList is kept.
     */
    fun renderView(
        bookId: String,
        level: Int,
        isTestGame: Boolean,
        onStartRecordListener: (Int, Boolean, Int) -> Unit,
        onReplayListener: (isPlaying: Boolean) -> Unit,
        onVoiceRecordEndListener: (Int, Int, Int, Int, Int) -> Unit,
        onExitListener: () -> Unit,
        onRecordResultListener:  (String, Long) -> Unit
    ) {
        this.init()
        this.bookId = bookId
        // Clamps the level to 0..2, so 5 becomes 2 and −1 becomes 0; this value is passed to the
        // engine on each startRecord.
        this.bookLevel = level.coerceAtLeast(0).coerceAtMost(2)
        this.isTestGame = isTestGame
        this.onStartRecordListener = onStartRecordListener
        this.onReplayListener = onReplayListener
        this.onVoiceRecordEndListener = onVoiceRecordEndListener
        this.onExitListener = onExitListener
        this.onRecordResultListener = onRecordResultListener
        this.recordTimesList.clear()
    }

    private fun init() {
        // Each call creates a new audio controller and status manager, so any state held by the
        // previous manager is dropped.
        playController = FollowReadAudioController(context)
        recordStatusManager = RecordStatusManager(this)
        playController?.let { controller ->
            controller.isPlaying = false
            controller.playStateListener = null
            // The casts require RecordStatusManager to implement both PlayStateListener and
            // FollowReadRecordListener; otherwise they throw ClassCastException.
            controller.playStateListener = recordStatusManager as FollowReadAudioController.PlayStateListener
            controller.progressListener = this
            // The controller listens to its own audio player and then passes play state on to the
            // manager and progress on to this view.
            controller.audioPlayer.stateListener = controller
            controller.audioPlayer.progressListener = controller
        }
        recordController.setListener(recordStatusManager as FollowReadRecordListener)
    }

    private var studyId = ""

    fun updateStudyId(studyId: String) {
        this.studyId = studyId
    }

    fun onPageChanged(disableRecord: Boolean = true) {
        LogDelegator.d(TAG, "onPageChanged disableRecord=$disableRecord")
        // Recording stays disabled until the next bindData sets canRecord back to true; the reset
        // itself runs through uiThread.
        this.canRecord = false
        uiThread { reset2Start() }
    }

    private fun tryReleaseVoiceTipsPlayer() {
        LogDelegator.d(TAG, "tryReleaseVoiceTipsPlayer")
        // Stops before it releases; this is called ahead of every record or playback action so the
        // tips voice never overlaps them.
        voiceTipsPlayer.stop()
        voiceTipsPlayer.release()
    }

    fun bindData(voiceIndex: Int, sentence: String, sentenceIndex: Int, duration: Int) {
        LogDelegator.d(TAG, "bindData voiceIndex=$voiceIndex, sentence=$sentence, sentenceIndex=$sentenceIndex, duration=$duration")
        // When the sentence already has a stored result, that result becomes current and its stars
        // are shown again, so returning to a sentence restores its score.
        if (dubDataList.getOrNull(sentenceIndex) != null) {
            this.dubData = dubDataList[sentenceIndex]
            recordStatusManager?.stopPlayback()
            renderStarArea(this.dubData?.star ?: 1)
        }
        val newDuration = duration.coerceAtLeast(MIN_RECORD_DURATION)
        this.sentence = sentence
        this.voiceIndex = voiceIndex
        this.sentenceIndex = sentenceIndex
        this.sentenceDuration = newDuration
        // Re-enables recording that onPageChanged or sentenceEnd turned off.
        canRecord = true
        // The progress ring uses the floored duration, so a 600 ms sentence shows a 1000 ms ring.
        findViewById<AudioRecordAnimViewV3>(R.id.a06).initProgress(newDuration.toLong())
        initRecord(duration)
        stopPlayback()
    }

    /**
     * Same teardown as reset2Start, except that the record view gets reset(false) rather than
     * resetWaveIcon.
     */
    private fun reset() {
        LogDelegator.d(TAG, "reset")
        removeMessages()
        stopPlayback()
        recordController.stopRecord(true)
        recordStatusManager?.reset()
        findViewById<AudioRecordAnimViewV3>(R.id.a06).reset(false)
        findViewById<AudioRecordAnimViewV3>(R.id.a06).stopRecordGuide()
    }

    private fun removeMessages() {
        LogDelegator.d(TAG, "removeMessages")
        // The timeout runnable is posted on the view's own queue and not on mHandler, so both
        // queues have to be cleared.
        removeCallbacks(cancelNetworkRunnable)
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onPlayStart() {
        LogDelegator.d(TAG, "onPlayStart")
    }

    override fun onPlayProgressChanged(playKey: String, percent: Float) {
    }

    fun onAudioPlayStart() {
        LogDelegator.d(TAG, "onAudioPlayStart")
        findViewById<AudioRecordAnimViewV3>(R.id.a06).stopRecordGuide()
    }

    fun onAudioPlayEnd() {
        LogDelegator.d(TAG, "onAudioPlayEnd")
        findViewById<RecycleLottieView>(R.id.ac6)?.cancelAnimation()
        if (isTestGame.not()) {
            autoRecord()
        }
    }

    private fun initRecord(duration: Int = 8000) {
        LogDelegator.d(TAG, "initRecord")
        recordController.initEngine(duration)
    }

    private fun tryToRecord() {
        LogDelegator.d(TAG, "$canRecord")
        // Stops here when the page has disabled recording; this covers auto-record callbacks that
        // arrive after a page change.
        if (canRecord.not()) return
        if (NetworkStateChecker.isConnected()) {
            // Cancels any pending end report so the sentence does not end while the user records
            // again.
            onRecordEndJob?.cancel()
            onRecordEndJob = null
            this.startRecord()
            return
        }
        // When offline, shows a toast and calls the exit listener 500 ms later instead of
        // recording.
        ExToastUtil.showToast("")
        context?.let {
            DelayActionUtil.postDelayAction(it, 500L) {
                onExitListener()
            }
        }
        return
    }

    private fun startRecord() {
        LogDelegator.d(TAG, "startRecord")
        val manager = recordStatusManager ?: return
        LogDelegator.d("RecordStatusManager", "checkRecordInitStatus, state:${manager.status}")
        // recording may only start from these states; the manager then switches to 3
        val canStart = when (manager.status) {
            // For example, status 0 or 8 moves to 3 and recording starts, while a tap during
            // status 4 or 6 does nothing.
            0, 3, 5, 8, 9, 10 -> {
                manager.status = 3
                true
            }
            else -> false
        }
        if (canStart) {
            LogDelegator.d(TAG, "startRecord real")
            recordTime = System.currentTimeMillis()
            // Playback and pending timeouts are cleared before the engine starts, so neither can
            // end or score the new take.
            stopPlayback()
            removeMessages()
            findViewById<AudioRecordAnimViewV3>(R.id.a06).onEvalInit()
            initRecord()
            recordController.startRecord(sentence, sentenceDuration, bookLevel, bookId)
            // The count goes up before the listener runs, so the first attempt at a sentence
            // reports true.
            increaseRecordTimes()
            onStartRecordListener(voiceIndex, recordTimesList.getOrNull(sentenceIndex) == 1, dubDataList.getOrNull(sentenceIndex)?.star ?: 0)
        }
    }

    private fun increaseRecordTimes() {
        LogDelegator.d(TAG, "increaseRecordTimes")
        // a sentence left unrecorded keeps its place with no records
        while (recordTimesList.size < sentenceIndex) recordTimesList.add(0)
        // Example: with an empty list and sentenceIndex 2, padding gives [0, 0] and this gives [0,
        // 0, 1]; a second attempt gives [0, 0, 2].
        if (sentenceIndex < recordTimesList.size) {
            recordTimesList[sentenceIndex] = recordTimesList[sentenceIndex] + 1
        } else {
            recordTimesList.add(1)
        }
    }

    private fun stopRecord() {
        LogDelegator.d(TAG, "stopRecord")
        if (recordStatusManager?.isRecording() == true) {
            // ignore a stop within the minimum record duration
            if (System.currentTimeMillis() - recordTime < MIN_RECORD_DURATION) {
                return
            }
            recordController.stopRecord(false)
            hasClickStopRecord = true
            findViewById<AudioRecordAnimViewV3>(R.id.a06).onRecordComplete(!needShowStopRecordGuide())
            removeCallbacks(cancelNetworkRunnable)
            // If no score has arrived within 3.5 s, cancelNetworkRunnable forces a 1-star result;
            // a successful score removes it first.
            postDelayed(cancelNetworkRunnable, 3500L)
        }
    }

    override fun onRecordStart() {
        LogDelegator.d(TAG, "onRecordStart")
        findViewById<AudioRecordAnimViewV3>(R.id.a06).onRecordStart()
        // This start time is the base for the elapsed milliseconds passed to
        // onRecordResultListener on success or error.
        startRecordTime = System.currentTimeMillis()
    }

    override fun onRecordError(error: String?, filePath: String?) {
        LogDelegator.d(TAG, "onRecordError, error = $error")
        // Callbacks that arrive after the hosting activity is destroyed are dropped before any
        // view is touched.
        if ((context as? AppCompatActivity)?.isDestroyed == true) return
        findViewById<AudioRecordAnimViewV3>(R.id.a06).onRecordError()
        // The listener gets the raw error string, or an empty one when null, together with the
        // elapsed recording time.
        onRecordResultListener(error ?: "", System.currentTimeMillis() - startRecordTime)
        when(error) {
            "NETERROR", "SYSTEMERROR" -> {
                mHandler.postDelayed({
                    renderRecordComplete()
                }, 500L)
            }
            "TRYAGAIN" -> {
                mHandler.postDelayed({
                    renderRecordComplete()
                }, 600L)
            }
            "LESS1SECOND" -> {
                renderRecordComplete()
            }
            else -> {
                // do nothing
            }
        }
    }

    override fun onRecordComplete(filePath: String?) {
        LogDelegator.d(TAG, "onRecordComplete")
        findViewById<AudioRecordAnimViewV3>(R.id.a06).onRecordComplete(!needShowStopRecordGuide())
        // In status 6 it arms the 3 s score timeout; this also covers a stop that did not go
        // through stopRecord.
        if (recordStatusManager?.status == 6) {
            // when eval timeout
            removeCallbacks(cancelNetworkRunnable)
            postDelayed(cancelNetworkRunnable, 3000L)
        }
    }

    /**
     * Delivers a final 1-star, score 0 result to the manager and then stops the engine with true,
     * as the reset paths do.
     */
    private val cancelNetworkRunnable = Runnable {
        ExToastUtil.showToast("")
        recordStatusManager?.onScoreResult(DubData(star = 1, score = 0), isFinalResult = true)
        recordController.stopRecord(true)
    }

    private fun tryToPlayBack() {
        LogDelegator.d(TAG, "tryToPlayBack")
        val manager = recordStatusManager
        if (manager != null) {
            // playback is allowed before recording and from the finished states; the manager then switches to 9
            val canPlayBack = if (manager.status >= 3 && manager.status != 8 && manager.status != 10 && manager.status != 5) {
                false
            } else {
                manager.status = 9
                true
            }
            if (canPlayBack) {
                // The pending end report is cancelled but kept, so onPlayStop reschedules it once
                // playback stops.
                onRecordEndJob?.cancel()
                AudioPoolManager.play(R.raw.ap)
                removeMessages()
                findViewById<AudioRecordAnimViewV3>(R.id.a06).stopRecordGuide()
                // A null or empty local path makes startPlayback report the play as finished at
                // once.
                startPlayback(dubData?.localAudioPath)
                onReplayListener(true)
                return
            }
        }
        stopPlayback()
    }

    private fun startPlayback(source: String?) {
        LogDelegator.d(TAG, "audio source:$source")
        try {
            playController?.let { controller ->
                if (source.isNullOrEmpty()) {
                    // No audio path: the play is reported as finished at once through the
                    // manager's play-state listener, and nothing is played.
                    controller.playStateListener?.onPlayFinished(true)
                } else {
                    controller.isPlayCompleted = false
                    controller.audioUrl = source
                    // Playback start uses the monotonic clock, so wall-clock changes do not affect
                    // it.
                    controller.playStartTime = SystemClock.elapsedRealtime()
                    controller.audioPlayer.play(source, source, true, false)
                }
            }
        } catch (e: Exception) {
            // Playback failures are only logged; the status stays at whatever tryToPlayBack set.
            LogDelegator.d(TAG, "play audio error:" + e.message)
        }
    }

    private fun stopPlayback() {
        playController?.audioPlayer?.stop()
        // Stops the player directly and marks the controller idle.
        playController?.isPlaying = false
        tryReleaseVoiceTipsPlayer()
    }

    override fun onPlayStop() {
        LogDelegator.d(TAG, "onPlayStop")
        onReplayListener(false)
        recordStatusManager?.updatePlayState(false)
        // Only a job that tryToPlayBack cancelled matches here; the job that tryToRecord cancelled
        // was already set to null.
        if (onRecordEndJob?.isCancelled == true) {
            startRecordEnd(200L)
        }
    }

    override fun onRecordVolumeChanged(volume: Int) {
        findViewById<AudioRecordAnimViewV3>(R.id.a06).onRecordVolumeChanged(volume)
    }

    private fun renderStarArea(star: Int = 0) {
        // The three star slots are made visible; the first is always lit, the second from 2 stars
        // and the third at 3, so star 1 lights one and star 3 lights all three.
        findViewById<AppCompatImageView>(R.id.a37).alpha = 1f
        findViewById<AppCompatImageView>(R.id.a38).alpha = 1f
        findViewById<AppCompatImageView>(R.id.a39).alpha = 1f
        findViewById<AppCompatImageView>(R.id.a37).setImageResource(R.drawable.x2)
        if (star >= 2) {
            findViewById<AppCompatImageView>(R.id.a38)?.setImageResource(R.drawable.x2)
        }
        if (star >= 3) {
            findViewById<AppCompatImageView>(R.id.a39)?.setImageResource(R.drawable.x2)
        }
    }

    private fun resetSmallStar() {
        // Hides all three slots and sets them back to the unlit image, ready for the next score.
        findViewById<AppCompatImageView>(R.id.a37).alpha = 0f
        findViewById<AppCompatImageView>(R.id.a38).alpha = 0f
        findViewById<AppCompatImageView>(R.id.a39).alpha = 0f
        findViewById<AppCompatImageView>(R.id.a37)?.setImageResource(R.drawable.x1)
        findViewById<AppCompatImageView>(R.id.a38)?.setImageResource(R.drawable.x1)
        findViewById<AppCompatImageView>(R.id.a39)?.setImageResource(R.drawable.x1)
    }

    /**
     * Called by the manager for each status change. Statuses 0, 3, 4 and 6 hide the playback
     * button and the stars, 8 and 10 show a still button, 9 shows the animated button, and 5 and 7
     * change nothing.
     */
    override fun notifyStatusChanged(property: KProperty<*>, oldValue: Int, newValue: Int) {
        LogDelegator.d(TAG, "notifyStatusChanged old:$oldValue, new:$newValue")
        when (newValue) {
            3, 4, 6 -> {
                renderPlayBackView(show = false, animation = false)
                resetSmallStar()
            }
            7 -> {
                // do nothing
            }
            8 -> {
                renderPlayBackView(show = true, animation = false)
            }
            10 -> {
                renderPlayBackView(show = true, animation = false)
            }
            5 -> {
                // do nothing
            }
            9 -> {
                renderPlayBackView(show = true, animation = true)
            }
            0 -> {
                renderPlayBackView(show = false, animation = false)
                resetSmallStar()
            }
        }
    }

    override fun notifyPlayState(status: Int) {
        LogDelegator.d(TAG, "notifyPlayState, status = $status")
    }

    private fun renderPlayBackView(show: Boolean, animation: Boolean) {
        LogDelegator.d(TAG, "renderPlayBackView show=$show, anim=$animation")
        findViewById<RecycleLottieView>(R.id.ac6)?.let {
            // Animated mode loops the playback lottie forever; still mode shows the static image,
            // at alpha 0.4 if the view is disabled; otherwise the view is hidden.
            if (show && animation) {
                it.visible()
                it.alpha = 1f
                it.isEnabled = true
                it.setAnimation("book_play_back_v3.json")
                it.repeatCount = LottieDrawable.INFINITE
                it.playAnimation()
            } else if (show && animation.not()) {
                it.visible()
                it.alpha = if (it.isEnabled) 1f else 0.4f
                it.cancelAnimation()
                it.setImageResource(R.drawable.uw)
            } else {
                it.cancelAnimation()
                it.invisible()
            }
        }
        // The progress ring is hidden in every mode.
        findViewById<AudioRecordAnimViewV3>(R.id.a06).renderProgressView(false)
    }

    /**
     * Stores the score result, shows it and uploads the recorded audio.
     * */
    override fun onGetAudioScoreSuccess(dubData: DubData) {
        // Both real scores and the 1-star fallbacks from renderRecordComplete arrive here.
        LogDelegator.d(TAG, "onGetAudioScoreSuccess, star = ${dubData.star}")
        // clear timeout runnable
        removeCallbacks(cancelNetworkRunnable)
        // Clamps the star to 1..3, so 0 becomes 1 and 5 becomes 3; the clamped value is stored,
        // shown and uploaded.
        dubData.star = dubData.star.coerceAtLeast(1).coerceAtMost(3)
        this.dubData = dubData
        saveDubData(dubData)
        onGetAudioScoreSuccess(dubData.star, dubData.score)
        // A missing URL is sent as an empty string, both in the quality report and in the upload
        // request.
        val audioUrl = dubData.audioUrl ?: ""
        val star = dubData.star
        val sentenceData = SentenceData(bookId, sentence)
        LogDelegator.d("FollowReadUtil", "uploadAudio, score:$star, audioIndex:$sentenceIndex, url:$audioUrl")
        val json = JSONObject()
        json.put("book_id", sentenceData.bookId)
        json.put("text", sentenceData.text)
        json.put("score", star)
        json.put("url", audioUrl)
        json.put("step", "submit_result")
        QualityReporter.reportStepSuccess(ScoringEventTracer.logger, json)
        val request = Pb_Service.PostModuleAudioUploadRequest()
        request.audioUrl = audioUrl
        request.score = star
        request.studyId = studyId
        request.index = sentenceIndex
        // The upload runs on the io scheduler, retries up to three more times on error and
        // delivers its result on the main scheduler.
        Pb_Service.postModuleAudioUploadRxJava(request)
            .subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main())
            .retry(3L)
            .subscribe(
                ScoreUtil.UploadSuccessConsumer(star, studyId, sentenceIndex, sentenceData, audioUrl),
                ScoreUtil.UploadFailureConsumer(sentenceData, star, audioUrl)
            )
        // "0" is the result code for a scored take, while the error path passes the error string.
        this.onRecordResultListener("0", System.currentTimeMillis() - startRecordTime)
    }

    private fun onGetAudioScoreSuccess(star: Int, score: Int) {
        LogDelegator.d(TAG, "onGetAudioScoreSuccess: $star")
        findViewById<AudioRecordAnimViewV3>(R.id.a06).onGetAudioScoreSuccess()
        // In the background the sentence end is reported at once, without animation.
        if (isBackGround) {
            onScoreEnd(star, score)
        } else {
            findViewById<AudioRecordAnimViewV3>(R.id.a06).renderProgressView(false)
            // The end of the motivate animation schedules the sentence end report 600 ms later.
            showMotivateView(
                context,
                findViewById(R.id.vl),
                star,
                findViewById(R.id.ac6),
                true,
                onAnimationEnd = { startRecordEnd(600) }
            )
            // The playback button fades in at 2000 ms and the stars light one by one at 2400, 2550
            // and 2700 ms; removeMessages cancels any of these that have not run yet.
            mHandler.postDelayed(PlaybackLottieRunnable(this), 2000L)
            mHandler.postDelayed({ findViewById<AppCompatImageView>(R.id.a37).setImageResource(R.drawable.x2) }, 2400L)
            if (star >= 2) {
                mHandler.postDelayed({ findViewById<AppCompatImageView>(R.id.a38)?.setImageResource(R.drawable.x2) }, 2550L)
            }
            if (star >= 3) {
                mHandler.postDelayed({ findViewById<AppCompatImageView>(R.id.a39)?.setImageResource(R.drawable.x2) }, 2700L)
            }
        }
    }

    /**
     * Keeps a strong reference to the view until it runs or is removed from mHandler.
     */
    class PlaybackLottieRunnable(private val view: SpeakControlView) : Runnable {
        override fun run() {
            LogDelegator.d(TAG, "show vPlaybackLottie")
            view.renderPlayBackView(show = true, animation = false)
            // Set to transparent first, so that the fade below starts from 0 and does not flash to
            // full opacity.
            view.findViewById<RecycleLottieView>(R.id.ac6)?.alpha = 0f
            createSequence(PlaybackFadeAction()).start()
        }

        inner class PlaybackFadeAction :
            (SequenceBuilder) -> Unit {
            override fun invoke(sequence: SequenceBuilder) {
                // Fades the playback button and all three stars from 0 to 1 together over 250 ms,
                // linearly.
                sequence.animate {
                    targets = listOf(
                        view.findViewById<View>(R.id.ac6),
                        view.findViewById<View>(R.id.a37),
                        view.findViewById<View>(R.id.a38),
                        view.findViewById<View>(R.id.a39)
                    )
                    interpolator = LinearInterpolator()
                    alpha(0f, 1f)
                    duration = 250L
                }
            }
        }
    }

    private fun saveDubData(dubData: DubData) {
        LogDelegator.d(TAG, "saveDubData, size: ${dubDataList.size}, index:$sentenceIndex")
        // a sentence left unscored keeps its place with no result
        while (dubDataList.size < sentenceIndex) dubDataList.add(null)
        if (sentenceIndex < dubDataList.size) {
            dubDataList[sentenceIndex] = dubData
        } else {
            dubDataList.add(dubData)
        }
    }

    private fun onScoreEnd(star: Int, score: Int) {
        LogDelegator.d(TAG, "onScoreEnd star=$star, score=$score")
        // Reports the end without the delay that startRecordEnd adds, then shows at least one
        // star.
        onVoiceRecordEndListener(score, star, sentenceIndex, voiceIndex, recordTimesList.getOrNull(sentenceIndex) ?: 1)
        recordStatusManager?.stopPlayback()
        renderStarArea(star.coerceAtLeast(1))
    }

    private fun renderRecordComplete() {
        LogDelegator.d(TAG, "renderRecordComplete")
        recordStatusManager?.let {
            LogDelegator.d("RecordStatusManager", "setMockAudioScoreSuccess, state:${it.status}")
            // Moves status 5 to 7 before the fallback score is fed in; onResume treats status 7 as
            // a score that still needs its end report.
            if (it.status == 5) {
                it.status = 7
            }
        }
        // Uses the same path as a real score, so a fallback result is also stored and uploaded.
        onGetAudioScoreSuccess(DubData(star = 1, score = 0))
    }

    fun restart() {
        // Clears attempt counts and stored results, so that every sentence starts fresh.
        recordTimesList.clear()
        dubDataList.clear()
        onPageChanged()
    }

    private fun reset2Start() {
        LogDelegator.d(TAG, "reset2")
        removeMessages()
        stopPlayback()
        // Stops the engine, resets the manager and returns the record view to its wave icon.
        recordController.stopRecord(true)
        recordStatusManager?.reset()
        findViewById<AudioRecordAnimViewV3>(R.id.a06).resetWaveIcon()
        findViewById<AudioRecordAnimViewV3>(R.id.a06).stopRecordGuide()
    }

    fun stopAudio() {
        // Also stops sounds from the shared pool, which stopPlayback does not touch.
        AudioPoolManager.stopAll()
        stopPlayback()
        reset2Start()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While the status is 4, this view consumes every touch, whatever super returns.
        if (recordStatusManager?.status == 4) {
            super.onTouchEvent(event)
            return true
        }
        return super.onTouchEvent(event)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        LogDelegator.d(TAG, "release")
        removeMessages()
        AudioPoolManager.stopAll()
        // Releases the player, the engine and the record view.
        playController?.audioPlayer?.release(true)
        recordController.release()
        findViewById<AudioRecordAnimViewV3>(R.id.a06).release()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        LogDelegator.d(TAG, "onBackground")
        removeMessages()
        // Marks the view as in the background, so a score that arrives now skips the animations.
        isBackGround = true
        AudioPoolManager.pause()
        stopPlayback()
        // Stops the engine with false, as a user stop does, so the take can still be scored while
        // the page is hidden.
        recordController.stopRecord(false)
        findViewById<AudioRecordAnimViewV3>(R.id.a06).reset(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        LogDelegator.d(TAG, "onResume ${recordStatusManager?.status}, ${dubData?.star}")
        isBackGround = false
        recordStatusManager?.let {
            LogDelegator.d("RecordStatusManager", "on resume, state:${it.status}")
            // Lets the manager handle callbacks again once the page is visible.
            it.ignoreCallbacks = false
        }
        AudioPoolManager.resume()
        // Status 7 replays the end report with the stored result, or star 1 and score 0 when there
        // is none.
        if (recordStatusManager?.status == 7) {
            onScoreEnd(dubData?.star ?: 1, dubData?.score ?: 0)
        }
    }

    /**
     * @param sentence 句子索引
     * @param targetSentence 目标句子索引
     * @param manual 手动触发
     * */
    fun sentenceEnd(sentence: Int, targetSentence: Int, manual: Boolean) {
        // Turns recording off before the page reset; only the next bindData turns it back on.
        this.canRecord = false
        onPageChanged(false)
    }

    private fun needShowStopRecordGuide(): Boolean {
        // True only until the user first stops a recording by hand, and only while the stored
        // guide flag is false.
        return !this.hasClickStopRecord && !LocalStoreDelegator.getBoolean("com.dallaren.android.eb.followread", "has_show_stop_record_guide", false)
    }

    /**
     * Plays the record prompt sound, then tries to record.
     * */
    private fun autoRecord() {
        // Called from onAudioPlayEnd except in test games, so recording starts without a tap;
        // tryToRecord still checks canRecord and the network.
        AudioPoolManager.playWithNewPlayer(R.raw.r) {
            tryReleaseVoiceTipsPlayer()
            tryToRecord()
        }
    }
}
