/*
 * Turns a record button into a small state machine for follow-read recording. The states run from
 * uninitialized through record start, speaking, loading and score. While recording, two Lottie
 * animations play and a ValueAnimator sweeps the circular progress view from 0 to 360 over the
 * duration set by initProgress. Once recording completes, the rotating loading image is shown
 * through a posted runnable; stopLoading and reset cancel that post. The `state` field tells later
 * callbacks whether loading or a score has already happened.
 */
package com.dallaren.android.eb.followread.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bytedance.minddance.android.common.extend.setInvisible
import com.bytedance.minddance.android.common.extend.setVisible
import com.selrirex.android.common.ui.lottie.RecycleLottieView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.followread.FollowReadResettable
import com.dallaren.android.eb.followread.util.createShakeAnimator
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.invisible
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible
import com.dallaren.android.ui.widget.CircleProgressView

import kotlin.ranges.coerceAtLeast

class AudioRecordAnimViewV3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), FollowReadResettable {

    companion object {
        private const val TAG = "AudioRecordAnimViewV3"
        const val MIN_SPEAKING_VOLUME = 50
        const val LOADING_DELAY = 0L
        const val STATE_UNINITIALIZED = 0
        const val STATE_RECORD_START = 1
        const val STATE_SPEAKING_START = 2
        const val STATE_RECORD_END = 3
        const val STATE_START_LOADING = 4
        const val STATE_GET_SCORE = 5
    }

    @Volatile
    private var state: Int = STATE_UNINITIALIZED // AudioRecordAnimView的状态
    private var hasDisableStatus = true

    /**
     * Each onRecordStart restarts this animator, and its 0..360 value becomes the progress view's
     * value.
     */
    private var progressAnimator = ValueAnimator.ofInt(0, 360)

    /**
     * Kept as one instance so that removeCallbacks can cancel a pending post of it.
     */
    private val loadingRunnable = Runnable { startLoading() }

    /**
     * Lazy, so the shake animator is built on first use, after inflate has added the target image
     * view.
     */
    private val startRecordGuideAnimator by lazy {
        createShakeAnimator(
            findViewById(R.id.nl)
        )
    }

    init {
        inflate(context, R.layout.fi, this)
        // Must run after inflate because reset looks up child views; it hides the Lottie views,
        // progress view and loading image.
        reset(false)
    }

    fun initProgress(recordDuration: Long) {
        // Without this call the animator keeps ValueAnimator's default duration of 300 ms.
        progressAnimator.duration = recordDuration
    }

    fun startRecordGuide() {
        LogDelegator.d(TAG, "startRecordGuide")
        // Cancelling first makes a repeated call restart the shake from the beginning.
        startRecordGuideAnimator.cancel()
        startRecordGuideAnimator.start()
    }

    fun renderProgressView(show: Boolean){
        LogDelegator.d(TAG, "renderProgressView show=$show")
        val progressBar = findViewById<CircleProgressView>(R.id.yf)
        if (show) {
            progressBar.visible()
        } else {
            progressBar.invisible()
        }
        // Progress is cleared to 0 whether the view is shown or hidden.
        progressBar.findViewById<CircleProgressView>(R.id.yf).setProgress(0)
    }

    fun stopRecordGuide() {
        startRecordGuideAnimator.cancel()
        findViewById<AppCompatImageView>(R.id.nl).clearAnimation()
    }

    fun onEvalInit() {
        LogDelegator.d(TAG, "onEvalInit, state = $state")
    }

    fun onRecordStart() {
        state = STATE_RECORD_START
        stopRecordGuide()

        findViewById<AppCompatImageView>(R.id.nl).setImageResource(R.drawable.um)
        findViewById<CircleProgressView>(R.id.yf).setVisible()
        // Stops a sweep still running from an earlier recording before the listener is replaced.
        progressAnimator.cancel()
        findViewById<RecycleLottieView>(R.id.qq).setVisible()
        findViewById<RecycleLottieView>(R.id.qq).playAnimation()
        findViewById<RecycleLottieView>(R.id.qr).setVisible()
        findViewById<RecycleLottieView>(R.id.qr).playAnimation()
        LogDelegator.d(TAG, "onRecordStart, state = $state")
        // Removing old listeners keeps repeated starts from stacking several listeners on the same
        // animator.
        progressAnimator.removeAllUpdateListeners()
        progressAnimator.addUpdateListener { animation ->
            // Non-zero progress is shown as at least 7
            val value = if (animation.animatedValue as Int == 0) 0 else 7.coerceAtLeast(animation.animatedValue as Int)
            LogDelegator.d(TAG, "progressAnimator value=$value")
            findViewById<CircleProgressView>(R.id.yf).setProgress(value)
        }
        progressAnimator.start()
    }

    fun onRecordError() {
        // An error moves to the same state as a normal record end.
        state = STATE_RECORD_END
        stopRecordGuide()
        LogDelegator.d(TAG, "onRecordError, state = $state")
        stopLoading()
        resetWaveIcon()
    }

    fun resetWaveIcon() {
        findViewById<AppCompatImageView>(R.id.nl).setImageResource(R.drawable.ul)
        findViewById<RecycleLottieView>(R.id.qq).cancelAnimation()
        findViewById<RecycleLottieView>(R.id.qr).cancelAnimation()
        findViewById<RecycleLottieView>(R.id.qq).setInvisible()
        findViewById<RecycleLottieView>(R.id.qr).setInvisible()
        progressAnimator.cancel()
        findViewById<CircleProgressView>(R.id.yf).setProgress(0)
    }

    fun onRecordComplete(showLoading: Boolean) {
        // The state is not changed here; startLoading sets it when the posted runnable runs.
        if (showLoading) {
            postStartLoading()
        }
        resetWaveIcon()
        LogDelegator.d(TAG, "onRecordComplete, state = $state")
    }

    fun onRecordVolumeChanged(volume: Int) {
        // The check uses the state at call time, so calls made before the post runs each queue one
        // onStartSpeaking. For example, volume 50 while in STATE_RECORD_START posts a switch to
        // STATE_SPEAKING_START.
        if (volume >= MIN_SPEAKING_VOLUME && state != STATE_SPEAKING_START) {
            post(Runnable { onStartSpeaking() })
        }
    }

    fun onGetAudioScoreSuccess() {
        state = STATE_GET_SCORE
        stopRecordGuide()
        stopLoading()
        LogDelegator.d(TAG, "onGetAudioScoreSuccess, state = $state")
    }

    fun getViewState() = state

    fun release() {
        startRecordGuideAnimator.cancel()
    }

    override fun reset(keepEnabledStatus: Boolean) {
        // Dropping a pending loading post first keeps the spinner from appearing after the view
        // has been reset.
        removeCallbacks(loadingRunnable)
        state = STATE_UNINITIALIZED
        LogDelegator.d(TAG, "reset state=$state")
        findViewById<RecycleLottieView>(R.id.qq).setInvisible()
        findViewById<CircleProgressView>(R.id.yf).setInvisible()
        findViewById<RecycleLottieView>(R.id.qr).setInvisible()
        findViewById<ImageView>(R.id.p_).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.p_).clearAnimation()
    }

    private fun onStartSpeaking() {
        state = STATE_SPEAKING_START
        LogDelegator.d(TAG, "onStartSpeaking, state = $state")
    }

    private fun postStartLoading() {
        removeCallbacks(loadingRunnable)
        // With LOADING_DELAY at 0, the runnable runs on the next pass of the view's message queue.
        postDelayed(loadingRunnable, LOADING_DELAY)
        LogDelegator.d(TAG, "postStartLoading, state = $state")
    }

    private fun startLoading() {
        // If a score arrived before the posted runnable ran, the spinner is never shown.
        if (state == STATE_START_LOADING || state == STATE_GET_SCORE) {
            return
        }
        state = STATE_START_LOADING
        LogDelegator.d(TAG, "startLoading, state = $state")
        val loadingImageView = findViewById<ImageView>(R.id.p_)
        loadingImageView.visibility = View.VISIBLE
        val rotateAnimation =
            AnimationUtils.loadAnimation(context, R.anim.s)
        rotateAnimation.interpolator = LinearInterpolator()
        loadingImageView.startAnimation(rotateAnimation)
    }

    private fun stopLoading() {
        // Only the spinner is cleared; the state stays as the caller set it.
        removeCallbacks(loadingRunnable)
        findViewById<ImageView>(R.id.p_).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.p_).clearAnimation()
        LogDelegator.d(TAG, "stopLoading, state = $state")
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The listener goes to the inner image view, with clicks throttled, rather than to this
        // layout.
        findViewById<AppCompatImageView>(R.id.nl).throttleClick { l?.onClick(it) }
    }

}
