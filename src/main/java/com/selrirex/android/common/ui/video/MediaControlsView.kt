/*
 * Shows a play/pause pair, a seek bar with a position/duration label and an order/loop toggle for
 * an ExMediaPlayerManager, inflating its layout from a theme attribute in init. A single inner
 * ComponentListener receives player events, button clicks and seek bar callbacks, and the player
 * events funnel into updateProgressAction, which redraws the buttons and progress and, while the
 * player reports play-when-ready, reschedules itself every UPDATE_INTENAL_TIME milliseconds. That
 * loop runs only while the view is visible and attached, so show, hide and the attach callbacks
 * add or remove the listener and the pending runnable. An optional TimeLimitedController caps the
 * shown duration and can pause playback once, until playback state 1 clears the interceptByVip
 * flag.
 */
package com.selrirex.android.common.ui.video

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import com.selrirex.android.common.ui.ExDateUtil
import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.player.DefaultPlayerEventListener
import com.dallaren.android.player.ExMediaPlayerManager
import com.dallaren.android.player.IMediaPlayer
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.isVisible
import com.dallaren.android.ui.extension.showIf
import com.dallaren.android.ui.extension.showIfNot
import com.dallaren.android.ui.extension.visible

class MediaControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    //播放按钮
    private var mPlayView: View? = null

    //暂停按钮
    private var mPauseView: View? = null

    //播放位置
    private var mPositionText: TextView? = null

    //播放进度条
    private var mSeekBar: SeekBar? = null

    //顺序播放按钮
    private var mOrderBtn: ImageView? = null

    //单个循环播放按钮
    private var mLoopBtn: ImageView? = null

    /**
     * Posted with postDelayed for the periodic refresh and created in initViews; removeCallbacks
     * with it cancels a pending refresh.
     */
    private var mUpdateProgressAction: Runnable? = null
    /**
     * Mirrors the attach state so updateProgressAction does nothing while detached, which stops
     * the refresh loop from being rescheduled.
     */
    private var mIsAttachedToWindow = false
    /**
     * External seek bar listener; the bar's own listener slot holds mComponentListener, which
     * forwards each seek bar callback here.
     */
    private var mOnSeekBarChangeListener: SeekBar.OnSeekBarChangeListener? = null

    private val mComponentListener = ComponentListener()
    private var mTimeLimitedController: TimeLimitedController? = null
    /**
     * Only its presence matters: when non-null, onStopTrackingTouch skips seeking the player and
     * leaves that to the holder.
     */
    private var mProgressBarDraggedListener: ProgressBarDraggedListener? = null

    private var mPlayer: ExMediaPlayerManager? = null
    private var mControlViewListener: OnControlViewListener? = null
    // Set while the player reports playback state 0
    private var isPlayStopped = false
    /**
     * Set by onCompletion and consumed once by updatePlayProgressView, which then shows the bar
     * full and the position equal to the duration.
     */
    private var mIsCompleted = false
    /**
     * Latches after the time-limit controller has paused playback, so later progress updates and
     * seeks do not pause again; only playback state 1 clears it.
     */
    private var interceptByVip = false
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; refreshes still update the label
     * but leave the bar's progress alone so they do not fight the user's thumb.
     */
    private var mProgressViewDragging = false
    /**
     * Restarts the refresh loop and registers for player events; onDetachedFromWindow undoes both.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mIsAttachedToWindow = true
        updateProgressAction()
        mPlayer?.addPlayerEventListener(mComponentListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mIsAttachedToWindow = false
        removeCallbacks(mUpdateProgressAction)
        mPlayer?.removePlayerEventListener(mComponentListener)
    }

    /**
     * Looks up the controls in the inflated layout and routes their clicks and seek bar changes to
     * mComponentListener, so it must run after inflation.
     */
    private fun initViews() {
        mPlayView = findViewById(R.id.aat)
        mPlayView?.setOnClickListener(mComponentListener)
        mPauseView = findViewById(R.id.aas)
        mPauseView?.setOnClickListener(mComponentListener)

        mPositionText = findViewById(R.id.aau)
        mSeekBar = findViewById(R.id.aav)
        mSeekBar?.setOnSeekBarChangeListener(mComponentListener)

        mOrderBtn = findViewById(R.id.aar)
        mOrderBtn?.setOnClickListener(mComponentListener)
        mLoopBtn = findViewById(R.id.aaq)
        mLoopBtn?.setOnClickListener(mComponentListener)

        mUpdateProgressAction = Runnable { updateProgressAction() }
    }

    fun getSeekBar(): SeekBar? {
        return this.mSeekBar
    }

    /**
     * Runs after the property initializers above it, so mComponentListener exists when initViews
     * attaches it. The layout id comes from the theme attribute, falling back to R.layout.d0, and
     * the typed array is recycled even if reading fails.
     */
    init {
        val sa = context.theme.obtainStyledAttributes(attrs, intArrayOf(R.attr.j5), 0, 0)
        var controlLayoutId: Int

        try {
            controlLayoutId = sa.getResourceId(0, R.layout.d0)
        } finally {
            sa.recycle()
        }

        LayoutInflater.from(context).inflate(controlLayoutId, this)

        initViews()
    }

    /**
     * Changes only horizontal padding, keeping the bar's current top and bottom.
     */
    fun setSeekBarPadding(paddingLeft: Int, paddingRight: Int) {
        mSeekBar?.let {
            it.setPadding(paddingLeft, it.paddingTop, paddingRight, it.paddingBottom)
        }
    }

    fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener?) {
        this.mOnSeekBarChangeListener = listener
    }

    fun setTimeLimitedController(controller: TimeLimitedController?) {
        this.mTimeLimitedController = controller
    }

    /**
     * Replaces mComponentListener as the play view's click handler, so the built-in resume and
     * onPlayClick callback no longer run for that view.
     */
    fun setClickPlayListener(listener: OnClickListener?) {
        mPlayView?.setOnClickListener(listener)
    }

    /**
     * Replaces mComponentListener on the pause view, so the built-in pause and onPauseClick
     * callback no longer run for it.
     */
    fun setClickPauseListener(listener: OnClickListener?) {
        mPauseView?.setOnClickListener(listener)
    }

    fun setProgressBarDraggedListener(listener: ProgressBarDraggedListener?) {
        this.mProgressBarDraggedListener = listener
    }

    /**
     * Moves the listener registration from the old player to the new one before refreshing;
     * passing the current player returns early. Passing null makes updatePlayProgressView zero the
     * bar and label.
     */
    fun setPlayer(player: ExMediaPlayerManager?) {
        if (mPlayer == player) {
            return
        }
        mPlayer?.removePlayerEventListener(mComponentListener)
        mPlayer = player
        mPlayer?.addPlayerEventListener(mComponentListener)
        updateProgressAction()
    }

    /**
     * The refresh must follow visible() because updateProgressAction does nothing unless the view
     * is visible.
     */
    fun show() {
        mPlayer?.addPlayerEventListener(mComponentListener)
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.ap))
        visible()
        updateProgressAction()
    }

    /**
     * Stops event delivery and the pending refresh before hiding, so no further update is
     * scheduled for a gone view.
     */
    fun hide() {
        mPlayer?.removePlayerEventListener(mComponentListener)
        removeCallbacks(mUpdateProgressAction)
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.aq))
        gone()
    }

    fun setOnControlViewListener(controlViewListener: OnControlViewListener?) {
        this.mControlViewListener = controlViewListener
    }

    inner class ComponentListener : DefaultPlayerEventListener(), View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
        /**
         * Every state change refreshes the UI; state 1 clears the interception latch so the limit
         * can pause again, and isPlayStopped records state 0 for the seek path in
         * onStopTrackingTouch.
         */
        override fun onPlaybackStateChanged(mediaPlayer: IMediaPlayer, playbackState: Int) {
            updateProgressAction()
            if (playbackState == 1) {
                interceptByVip = false
            }
            isPlayStopped = playbackState == 0
        }

        override fun onPrepare(mediaPlayer: IMediaPlayer?) {
            updateProgressAction()
        }

        override fun onPrepared(mediaPlayer: IMediaPlayer?) {
            updateProgressAction()
        }

        override fun onBufferingUpdate(mediaPlayer: IMediaPlayer, percent: Int) {
            updateProgressAction()
        }

        override fun onLoadStateChanged(mediaPlayer: IMediaPlayer, loadState: Int) {
            updateProgressAction()
        }

        override fun onRenderStart(mediaPlayer: IMediaPlayer) {
            updateProgressAction()
        }

        override fun onStreamChanged(mediaPlayer: IMediaPlayer, type: Int) {
            updateProgressAction()
        }

        /**
         * Progress is read by the polling in updateProgressAction instead of from this callback.
         */
        override fun onPlayProgress(mediaPlayer: IMediaPlayer, percent: Float) {
            //no-op
        }

        /**
         * Flags completion before refreshing so updatePlayProgressView pins the bar to 100.
         */
        override fun onCompletion(mediaPlayer: IMediaPlayer?) {
            mIsCompleted = true
            updateProgressAction()
        }

        /**
         * Play and pause act only when a player is set; the order and loop buttons swap visibility
         * with each other and report the new mode without touching the player.
         */
        override fun onClick(v: View?) {
            if (v == mPlayView) {
                mPlayer?.let {
                    it.resume()
                    mControlViewListener?.onPlayClick()
                }
            } else if (v == mPauseView) {
                mPlayer?.let {
                    it.pause()
                    mControlViewListener?.onPauseClick()
                }
            } else if (v == mOrderBtn) {
                mOrderBtn?.let { it.gone() }
                mLoopBtn?.let { it.visible() }
                mControlViewListener?.onLoopOn()
            } else if (v == mLoopBtn) {
                mLoopBtn?.let { it.gone() }
                mOrderBtn?.let { it.visible() }
                mControlViewListener?.onLoopOff()
            }
        }

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            mOnSeekBarChangeListener?.onProgressChanged(seekBar, progress, fromUser)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            mProgressViewDragging = true
            mOnSeekBarChangeListener?.onStartTrackingTouch(seekBar)
        }

        /**
         * Converts the thumb to a fraction of max and seeks to that fraction of the shown
         * duration; progress 25 of max 100 with a 120000 ms duration gives 0.25 * 120000 = 30000.
         * If the controller intercepts that target and no interception has happened yet, the
         * player is paused instead of seeking.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            mProgressViewDragging = false
            val percent = seekBar.progress.toFloat() / seekBar.max.toFloat()
            if (mProgressBarDraggedListener == null) {
                mPlayer?.let {
                    val seekProgress = (percent * getShowTotalDuration()).toInt()
                    val controller = mTimeLimitedController
                    if (!interceptByVip && controller != null && controller.shouldInterceptAt(
                            seekProgress
                        )
                    ) {
                        interceptByVip = true
                        try {
                            it.pause()
                        } catch (t: Throwable) {
                            LogDelegator.e(TAG, "mTimeLimitedController intercept pause e:$t")
                        }
                    } else {
                        // While stopped, resume around the seek and pause again afterwards
                        if (isPlayStopped) {
                            it.resume()
                            it.seekTo(seekProgress) { updatePlayProgressView() }
                            it.pause()
                        } else {
                            it.seekTo(seekProgress) { updatePlayProgressView() }
                            // After a seek while not stopped, playback resumes only if the player
                            // wants to play and the thumb was not released at max.
                            if (it.isPlayWhenReady()) {
                                if (seekBar.progress != seekBar.max) {
                                    it.resume()
                                }
                            }
                        }
                    }
                }
            }
            // The external listener hears the stop after the player has been handled, whether or
            // not a seek happened.
            mOnSeekBarChangeListener?.onStopTrackingTouch(seekBar)
        }

    }

    /**
     * May be called from any thread: the redraw runs inline on the main thread and is posted to it
     * otherwise. Any pending refresh is removed first so repeated calls keep a single postDelayed
     * chain; the chain stops when isPlayWhenReady is false or the view is hidden or detached, and
     * the next player event or show restarts it.
     */
    fun updateProgressAction() {
        if (isVisible() && mIsAttachedToWindow) {
            removeCallbacks(mUpdateProgressAction)
            if (Looper.myLooper() == Looper.getMainLooper()) {
                updateUIAll()
            } else {
                post {
                    updateUIAll()
                }
            }
            if (this.mPlayer?.isPlayWhenReady() == true) {
                postDelayed(mUpdateProgressAction, UPDATE_INTENAL_TIME.toLong())
            }
        }
    }

    private fun updateUIAll() {
        updatePlayPauseBtn()
        updatePlayProgressView()
    }

    private fun updatePlayPauseBtn() {
        updatePlayPauseBtn(mPlayer?.isPlayWhenReady() == true)
    }

    /**
     * The flag drives both views: mPlayView through showIfNot and mPauseView through showIf.
     */
    fun updatePlayPauseBtn(playWhenReady: Boolean) {
        mPlayView?.showIfNot { playWhenReady }
        mPauseView?.showIf { playWhenReady }
    }

    /**
     * Disabling also swaps the thumb for a transparent drawable so no handle is drawn.
     */
    fun enableProgressDrag(enable: Boolean) {
        mSeekBar?.isEnabled = enable
        val drawable = if (enable) {
            context.getDrawable(R.drawable.cu)
        } else {
            context.getDrawable(android.R.color.transparent)
        }
        mSeekBar?.thumb = drawable
    }

    /**
     * With no player the bar and label reset to zero. Otherwise the position is first checked
     * against the time limit; an interception pauses and returns without redrawing. Progress is a
     * percentage of the shown duration, e.g. 30000 of 120000 gives 30000 * 100 / 120000 = 25, with
     * integer division truncating.
     */
    internal fun updatePlayProgressView() {
        if (mPlayer == null) {
            mSeekBar?.progress = 0
            mSeekBar?.secondaryProgress = 0
            updatePositionText(0L, 0L)
            return
        }
        mPlayer?.let {
            var position = it.getPlayProgress().toInt()
            val duration = getShowTotalDuration()
            if (!interceptByVip) {
                val controller = mTimeLimitedController
                if (controller != null && controller.shouldInterceptAt(position)) {
                    interceptByVip = true
                    try {
                        it.pause()
                    } catch (t: Throwable) {
                        LogDelegator.e(TAG, "updatePlayProgressView mTimeLimitedController intercept e:$t")
                    }
                    return
                }
            }
            val bufferedPosition = it.getLoadedProgress().toInt()

            // A zero or negative duration would divide by zero, so that case only clears the label
            // and buffer.
            if (duration > 0) {
                val progress = if (mIsCompleted) {
                    mIsCompleted = false
                    position = duration
                    100
                } else {
                    position * 100 / duration
                }
                updatePositionText(position.toLong(), duration.toLong())
                // A negative loaded progress is shown as 0 buffered.
                mSeekBar?.let { bar ->
                    bar.secondaryProgress = if (bufferedPosition >= 0) bufferedPosition else 0
                    if (!mProgressViewDragging) {
                        bar.progress = progress
                    }
                }
            } else {
                updatePositionText(0, 0L)
                mSeekBar?.secondaryProgress = 0
            }
        }
    }

    /**
     * Sets the bar directly, bypassing the drag check and completion handling.
     */
    fun updatePlayProgressView(progress: Int) {
        mSeekBar?.progress = progress
    }

    fun updatePositionText(position: Long, duration: Long) {
        mPositionText?.text =
            ExDateUtil.formatDurationTime(position) + " / " + ExDateUtil.formatDurationTime(duration)
    }

    /**
     * A positive controller limit wins, then the player's duration, and 100 when there is no
     * player. Example: a limit of 60000 makes the bar span 0 to 60000 regardless of the player's
     * duration, so releasing the thumb at the middle seeks to 30000.
     */
    private fun getShowTotalDuration(): Int {
        val controller = mTimeLimitedController
        var i = 0
        if (controller != null) {
            i = controller.getLimitedDuration()
        }
        return if(i > 0) i else mPlayer?.getDuration()?.toInt() ?: 100
    }

    /**
     * Has no methods; whether one is set decides if onStopTrackingTouch seeks the player.
     */
    interface ProgressBarDraggedListener {

    }

    /**
     * shouldInterceptAt receives positions from getPlayProgress and seek targets, and true
     * triggers a pause; a getLimitedDuration of zero or less leaves the player's duration in use.
     */
    interface TimeLimitedController {
        fun shouldInterceptAt(position: Int): Boolean
        fun getLimitedDuration(): Int
    }

    interface OnControlViewListener {
        fun onPlayClick()
        fun onPauseClick()
        fun onLoopOn()
        fun onLoopOff()
    }

    /**
     * Sets the toggle without notifying mControlViewListener, unlike a click.
     */
    fun setIsLoop(loop: Boolean) {
        if (loop) {
            mOrderBtn?.let { it.gone() }
            mLoopBtn?.let { it.visible() }
        } else {
            mLoopBtn?.let { it.gone() }
            mOrderBtn?.let { it.visible() }
        }
    }

    companion object {
        private const val TAG = "MediaControlsView"
        private const val UPDATE_INTENAL_TIME = 100
        private const val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"
        private const val EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE"
        private const val EXTRA_VOLUME_STREAM_VALUE = "android.media.EXTRA_VOLUME_STREAM_VALUE"
    }
}
