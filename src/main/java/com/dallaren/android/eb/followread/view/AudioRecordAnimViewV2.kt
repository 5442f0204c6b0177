/*
 * Shows recording feedback: a clickable Lottie guide animation, a wave view driven by microphone
 * volume, and a pair of loading images, one of which rotates. AudioRecordCallback events move the
 * integer state through values 0 to 5, and several checks compare it with < and >, so the numeric
 * order of the STATE_ constants matters. Loud volume reports post a switch to speaking; completion
 * hides the wave and posts loadingRunnable; a score or an error stops loading. reset returns to
 * state 0 and cancels any pending loading. Every method first calls PatchProxy.proxy with its own
 * number and returns early, or uses the value it supplies, when the result reports isSupported.
 */
package com.dallaren.android.eb.followread.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selrirex.android.common.ui.util.ScreenScaleUtil
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.followread.AudioRecordCallback
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.lottie.PrekLottieAnimationView
import kotlin.LazyThreadSafetyMode

/**
 * 跟读界面展示录音动画的View
 */
class AudioRecordAnimViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AudioRecordCallback {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * The states are ordered as they normally occur. onRecordComplete and the speaking
         * runnable compare against STATE_RECORD_END, so anything above 3 counts as finished
         * recording.
         */
        const val STATE_UNINITIALIZED = 0 // 初始化
        const val STATE_RECORD_START = 1 // 开始录音
        const val STATE_SPEAKING_START = 2 // 开始说话
        const val STATE_RECORD_END = 3 // 录音结束
        const val STATE_START_LOADING = 4 // 开始加载
        const val STATE_GET_SCORE = 5 // 得到分数

        const val MIN_SPEAKING_VOLUME = 50
        /**
         * Zero still goes through postDelayed, so loading starts on a later pass of the main
         * message queue rather than inside onRecordComplete.
         */
        const val LOADING_DELAY = 0L
        private const val TAG = "AudioRecordAnimViewV2"
    }

    /**
     * Volatile makes every write immediately visible to reads on any thread, including the
     * runnables this view posts.
     */
    @Volatile
    private var state = STATE_UNINITIALIZED
    /**
     * Read from the second entry of the styled-attribute array, with a default of true. When it is
     * true, reset disables the view unless it is asked to keep the enabled status.
     */
    private var hasDisableStatus = true

    /**
     * Built once, without locking, and then reused. Because it is always the same instance,
     * removeCallbacks in reset, postStartLoading and stopLoading can cancel a pending run.
     */
    private val loadingRunnable: Runnable by lazy<Runnable>(LazyThreadSafetyMode.NONE) {
        val result = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            4797
        )
        if (result.isSupported) {
            return@lazy result.result as Runnable
        }
        object : Runnable {
            override fun run() {

                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4798).isSupported) {
                    return
                }
                startLoading()
            }
        }
    }

    init {
        View.inflate(context, R.layout.ew, this)
        val typedArray = context.obtainStyledAttributes(
            attrs, intArrayOf(
                R.attr.kq, R.attr.u4, R.attr.uj, R.attr.a4r
            )
        )
        findViewById<ImageView>(R.id.ml).setImageDrawable(resources.getDrawable(R.drawable.s4))
        findViewById<ImageView>(R.id.mm).setImageDrawable(resources.getDrawable(R.drawable.s3))

        findViewById<RecordWaveView>(R.id.x_).waveColor = resources.getColor(R.color.wd)
        // Index 1 of the attribute array passed above.
        hasDisableStatus = typedArray.getBoolean(1, true)
        // Index 0 gives extra padding for the wave. The default is 5 dp scaled, so with scale 1
        // and density 2 it is 5*2 + 0.5 = 10.5, truncated to 10.
        val appendPadding = typedArray.getDimension(
            0,
            (ScreenScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 5) + 0.5f).toInt().toFloat()
        )
        // Every size below follows one pattern: scale * density * dp + 0.5, truncated to an Int.
        // With scale 1 and density 2, the 23 dp image becomes 46.5, which is 46 px.
        val config = RecordWaveView.Config()
        //加载动效image
        scaleWidthHeight(
            findViewById<ImageView>(R.id.ml),
            (ScreenScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 23) + 0.5f).toInt(),
            (ScreenScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 23) + 0.5f).toInt()
        )
        scaleWidthHeight(
            findViewById<ImageView>(R.id.mm),
            (ScreenScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 54) + 0.5f).toInt(),
            (ScreenScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 54) + 0.5f).toInt()
        )
        // This base value is overwritten a few lines down once appendPadding is added.
        config.contentPadding = (ScreenScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 27) + 0.5f).toInt()
        config.lineWidth = (ScreenScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 4) + 0.5f).toInt()
        config.minWaveLineHeight = (ScreenScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 4) + 0.5f).toInt()
        config.maxWaveLineHeight = (ScreenScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 36) + 0.5f).toInt()
        // Five bars. Their heights vary between minWaveLineHeight and maxWaveLineHeight, and
        // waveLineGap separates them.
        config.lineNumber = 5
        config.waveLineGap = (ScreenScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 3) + 0.5f).toInt()
        config.alphaArray = RecordWaveView.SMALL_ALPHA_ARRAY

        // With scale 1 and density 2, 54 + 10.0 = 64.0, giving 64 px.
        config.contentPadding = (config.contentPadding + appendPadding).toInt()
        findViewById<RecordWaveView>(R.id.x_).init(config)
        // Starts from the idle state, with both loading images invisible and the wave hidden.
        reset()
        typedArray.recycle()
    }

    fun startRecordGuide() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                4777
            ).isSupported
        ) {
            return
        }
        findViewById<PrekLottieAnimationView>(R.id.ok).playAnimation()
    }

    /**
     * Setting progress to 0 after cancelling leaves the guide showing its first frame instead of
     * the frame where it stopped.
     */
    fun stopRecordGuide() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                4778
            ).isSupported
        ) {
            return
        }
        findViewById<PrekLottieAnimationView>(R.id.ok).cancelAnimation()
        findViewById<PrekLottieAnimationView>(R.id.ok).progress = 0f
    }

    /**
     * Shows the wave without changing state.
     */
    override fun onEvalInit() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4779).isSupported) {
            return
        }
        LogDelegator.d(TAG, "onEvalInit, state = $state")
        findViewById<RecordWaveView>(R.id.x_).show()
    }

    /**
     * Recording replaces the guide, so the guide animation is stopped and rewound.
     */
    override fun onRecordStart() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4780).isSupported) {
            return
        }
        state = STATE_RECORD_START
        stopRecordGuide()
        LogDelegator.d(TAG, "onRecordStart, state = $state")
    }

    override fun onRecordError() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4781).isSupported) {
            return
        }
        // Setting state 3 makes any speaking runnable that is still queued skip onStartSpeaking,
        // because it requires state < 3.
        state = STATE_RECORD_END
        findViewById<RecordWaveView>(R.id.x_).hide()
        stopLoading()
        LogDelegator.d(TAG, "onRecordError, state = $state")
    }

    /**
     * Outcomes by current state: 5 hides the wave and returns; 4 returns with nothing changed; 0
     * to 2 become 3; 3 stays 3. In the last two cases the wave is hidden and, if showLoading is
     * true, loading is posted.
     */
    override fun onRecordComplete(showLoading: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>(java.lang.Boolean.valueOf(showLoading)),
                this,
                changeQuickRedirect,
                false,
                4782
            ).isSupported
        ) {
            return
        }
        if (state == STATE_GET_SCORE) {
            findViewById<RecordWaveView>(R.id.x_).hide()
        }
        // Loading or a score is already in progress, so a late completion must not restart
        // loading.
        if (state > STATE_RECORD_END) {
            return
        }
        if (state < STATE_RECORD_END) {
            state = STATE_RECORD_END
        }
        findViewById<RecordWaveView>(R.id.x_).hide()
        if (showLoading) {
            postStartLoading()
        }
        LogDelegator.d(TAG, "onRecordComplete, state = $state")
    }

    override fun onRecordVolumeChanged(volume: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(Integer.valueOf(volume)),
                this,
                changeQuickRedirect,
                false,
                4783
            ).isSupported
        ) {
            return
        }
        findViewById<RecordWaveView>(R.id.x_).onVolumeChange(volume)
        // The state is checked when this is posted, so several loud callbacks can queue several
        // runs before the first one sets STATE_SPEAKING_START. Each run sets the same state, and
        // only while the recording has not yet ended.
        if (volume >= 50 && state != STATE_SPEAKING_START) {
            post(object : Runnable {
                override fun run() {
                    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4799).isSupported) {
                        return
                    }
                    if (state < STATE_RECORD_END) {
                        onStartSpeaking()
                    }
                }
            })
        }
    }

    /**
     * State 5 blocks a later startLoading run and makes any later onRecordComplete return early.
     */
    override fun onGetAudioScoreSuccess() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4784).isSupported) {
            return
        }
        state = STATE_GET_SCORE
        stopLoading()
        LogDelegator.d(TAG, "onGetAudioScoreSuccess, state = $state")
    }

    /**
     * Exposes the raw STATE_ value for callers.
     */
    fun getViewState(): Int {
        return state
    }

    /**
     * Clears state and the loading visuals, but leaves the Lottie guide as it is.
     */
    override fun reset(keepEnabledStatus: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>(java.lang.Boolean.valueOf(keepEnabledStatus)),
                this,
                changeQuickRedirect,
                false,
                4785
            ).isSupported
        ) {
            return
        }
        state = STATE_UNINITIALIZED
        if (hasDisableStatus && !keepEnabledStatus) {
            isEnabled = false
        }
        findViewById<RecordWaveView>(R.id.x_).hide()
        // Cancels a loading run that was posted but has not started, so the spinner cannot appear
        // after a reset.
        removeCallbacks(loadingRunnable)
        findViewById<ImageView>(R.id.ml).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.mm).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.ml).clearAnimation()
        LogDelegator.d(TAG, "reset, state = $state, keepEnabledStatus = $keepEnabledStatus")
    }

    private fun onStartSpeaking() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4786).isSupported) {
            return
        }
        state = STATE_SPEAKING_START
        // Only the visibility is set here, not show(). onEvalInit is the only place that calls
        // show().
        findViewById<RecordWaveView>(R.id.x_).visibility = View.VISIBLE
        LogDelegator.d(TAG, "onStartSpeaking, state = $state")
    }

    /**
     * Removing first keeps at most one run queued, even when onRecordComplete fires repeatedly in
     * state 3.
     */
    private fun postStartLoading() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4787).isSupported) {
            return
        }
        removeCallbacks(loadingRunnable)
        postDelayed(loadingRunnable, LOADING_DELAY)
        LogDelegator.d(TAG, "postStartLoading, state = $state")
    }

    /**
     * The guard makes repeated runs harmless and stops loading from showing after a score has
     * arrived.
     */
    private fun startLoading() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4788).isSupported) {
            return
        }
        if (state != STATE_START_LOADING && state != STATE_GET_SCORE) {
            state = STATE_START_LOADING
            val loadingImg = findViewById<ImageView>(R.id.ml)
            loadingImg.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.mm).visibility = View.VISIBLE
            // The rotation comes from the anim resource. The linear interpolator keeps the spin at
            // a constant speed.
            val rotateAnimation =
                AnimationUtils.loadAnimation(context, R.anim.s) as Animation
            val linearInterpolator =
                LinearInterpolator() as Interpolator
            rotateAnimation.interpolator = linearInterpolator
            loadingImg.startAnimation(rotateAnimation)
            LogDelegator.d(
                TAG,
                "startLoading, state = $state"
            )
        }
    }

    /**
     * Leaves state unchanged, so callers set state themselves before or after calling this.
     */
    private fun stopLoading() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                4789
            ).isSupported
        ) {
            return
        }
        removeCallbacks(loadingRunnable)
        findViewById<ImageView>(R.id.ml).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.mm).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.ml).clearAnimation()
        LogDelegator.d(
            TAG,
            "stopLoading, state = $state"
        )
    }

    /**
     * The listener goes only to the Lottie view, not to this layout, so only taps on that view
     * trigger it.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(onClickListener),
                this,
                changeQuickRedirect,
                false,
                4790
            ).isSupported
        ) {
            return
        }
        findViewById<PrekLottieAnimationView>(R.id.ok).setOnClickListener(onClickListener)
    }

    public override fun setEnabled(enabled: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>(java.lang.Boolean.valueOf(enabled)),
                this,
                changeQuickRedirect,
                false,
                4791
            ).isSupported
        ) {
            return
        }
        super.setEnabled(enabled)
        LogDelegator.d(TAG, "setEnabled, enabled = $enabled")
        findViewById<PrekLottieAnimationView>(R.id.ok).isEnabled = enabled
        // When disabled, the guide is dimmed to 20% opacity.
        findViewById<PrekLottieAnimationView>(R.id.ok).alpha = if (enabled) 1.0f else 0.2f
    }

    /**
     * Changes the layout params that inflation already attached to the view. Assigning them back
     * makes the view use the new size.
     */
    private fun scaleWidthHeight(view: View, width: Int, height: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view, Integer.valueOf(width), Integer.valueOf(height)),
                this,
                changeQuickRedirect,
                false,
                4792
            ).isSupported
        ) {
            return
        }
        val layoutParams = view.layoutParams
        layoutParams.height = height
        layoutParams.width = width
        view.layoutParams = layoutParams
    }
}
