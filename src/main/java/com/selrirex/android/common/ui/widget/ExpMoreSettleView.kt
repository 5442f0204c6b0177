/*
 * Shows a settlement overlay that, once renderView is called, plays a cake animation and then runs
 * an animation sequence: the side Lottie views drop into place, the text fades in, and the button
 * background spins without end. When the text fade ends, a one-second fixed-rate timer counts down
 * from DEFAULT_TIME. When the count reaches zero or the text is clicked, the listener is invoked
 * and release runs. A posted voice task requests a sound and fires the voice callback three
 * seconds later. The view observes its lifecycle, and on destroy it releases these resources and
 * cancels a running sequence.
 */
package com.selrirex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.bytedance.minddance.android.common.extend.setVisible
import com.bytedance.minddance.android.common.ui2.throttleMutexClick
import com.selrirex.android.common.ui.LifecycleHelper
import com.selrirex.android.common.ui.lottie.RecycleLottieView
import com.selrirex.android.common.ui.sound.SoundEffectPlayer
import com.selrirex.android.common.ui.util.ScaleUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.anim.SequenceBuilder
import com.dallaren.android.ui.anim.createSequence
import com.ss.android.ugc.bytex.pthread.base.proxy.PthreadTimer

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ExpMoreSettleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonSettleView(context, attrs, defStyleAttr), LifecycleObserver {
    companion object {
        const val TAG = "SettlementView"
        const val DEFAULT_TIME = 4
    }

    private var onVoiceDone: (() -> Unit)? = null
    private var mAnimatorController: SequenceBuilder.Starter? = null
    private var streamID: Int = 0

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_exp_more_settle, this)
        // Registering as an observer is what makes onDestroy run; if no lifecycle is found,
        // cleanup only happens through release on click or countdown end.
        LifecycleHelper.findLifecycle(context)?.addObserver(this)
    }

    /**
     * These getters call findViewById on every access; nothing is cached.
     */
    private val cake: RecycleLottieView get() = findViewById(R.id.cake)
    private val lottieLeft: RecycleLottieView get() = findViewById(R.id.lottieLeft)
    private val lottieRight: RecycleLottieView get() = findViewById(R.id.lottieRight)
    private val text: TextView get() = findViewById(R.id.text)
    private val btnBg: ImageView get() = findViewById(R.id.btnBg)
    private val btnShine: View get() = findViewById(R.id.btnShine)
    private val btnShineAnim: RecycleLottieView get() = findViewById(R.id.btnShineAnim)
    private val countdownText: TextView get() = findViewById(R.id.countdownText)

    /**
     * Returns this so it can be chained before renderView; the callback runs 3000 ms after the
     * voice task starts.
     */
    fun withVoiceCallback(callback: () -> Unit): ExpMoreSettleView {
        onVoiceDone = callback
        return this
    }

    fun renderView(exPMoreListener: ((View) -> Unit)? = null) {
        cake.playAnimation()

        mAnimatorController = createSequence {
            group {
                animate {
                    targets = listOf(lottieLeft, lottieRight)
                    interpolator =
                        PathInterpolator(0.34f, 0.69f, 0.1f, 1.0f)
                    // The start offset is rounded to whole pixels before negation: with scale 1
                    // and density 2, 210 + 0.5 = 210.5, which truncates to 210, giving -210f, so
                    // the views slide down to 0.
                    translationY(
                        -(ScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 105) + 0.5f).toInt().toFloat(),
                        0f
                    )
                    duration = 650
                    onStart = {
                        lottieLeft.playAnimation()
                        lottieRight.playAnimation()
                    }
                }
                animate {
                    targets = listOf<View>(text)
                    interpolator = LinearInterpolator()
                    alpha(0f, 1f)
                    wait(50)

                    duration = 200
                    // Cancelling any previous timer and resetting seconds keeps a second
                    // renderView call from stacking two countdowns; the first tick comes 1000 ms
                    // after the fade ends.
                    onEnd = {
                        // restart the countdown once the button has appeared
                        timer?.cancel()
                        seconds = DEFAULT_TIME
                        timer = PthreadTimer()
                        timer?.scheduleAtFixedRate(object : TimerTask() {
                            override fun run() {
                                // TimerTask runs off the main thread; ticks are skipped, not
                                // queued, while timerPauseFlag is set, so a pause stretches the
                                // countdown.
                                if (!timerPauseFlag) {
                                    minuteTime(exPMoreListener)
                                }
                            }
                        }, 1000, 1000)
                    }
                }
                animate {
                    targets = listOf<View>(btnBg)
                    interpolator = LinearInterpolator()
                    wait(50)
                    // The spin repeats forever at 8000 ms per turn; only the sequence cancel in
                    // onDestroy stops it.
                    repeatCount = Animation.INFINITE
                    rotation(0f, 360f)
                    duration = 8000
                    onStart = {
                        btnShine.setVisible()
                        btnShineAnim.playAnimation()
                    }
                }
            }
        }.start()
        // A click hands the clicked text view to the listener, then cancels the timer and stops
        // the sound.
        text.throttleMutexClick {
            exPMoreListener?.invoke(it)
            release()
        }
        // Posting defers the voice task to the view's message queue, so release can still remove
        // it if it has not run yet.
        post(playVoiceRunnable)
    }

    private inner class VoicePlayTask : Runnable {
        override fun run() {
            SoundEffectPlayer.loadSound(R.raw.exp_more_voice) {
                streamID = it
            }
            postDelayed({
                onVoiceDone?.invoke()
            }, 3000)
        }
    }

    private val playVoiceRunnable: Runnable = VoicePlayTask()

    private var seconds = DEFAULT_TIME
    private var timer: Timer? = null

    private fun minuteTime(exPMoreListener: ((View) -> Unit)? = null) {
        // The tick hops to the main dispatcher because it updates countdownText. Starting from 4,
        // it shows 3s, 2s, 1s, 0s, and on the fourth tick it passes this view to the listener.
        GlobalScope.launch(Dispatchers.Main) {
            seconds--
            countdownText.text = String.format("%ds", seconds)
            LogDelegator.d(
                TAG, "minuteTime seconds=$seconds"
            )
            if (seconds <= 0) {
                exPMoreListener?.invoke(this@ExpMoreSettleView)
                release()
            }
        }

    }

    /**
     * Can run several times, from a click, from the countdown end and from ON_DESTROY; streamID
     * stays 0 until the loadSound callback sets it.
     */
    private fun release() {
        timer?.cancel()
        removeCallbacks(playVoiceRunnable)
        SoundEffectPlayer.stopStream(streamID)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        release()
        // Cancels the sequence only while SequenceBuilder reports it running.
        if (mAnimatorController?.run { SequenceBuilder.isRunning(sequence) } == true) {
            mAnimatorController?.let { SequenceBuilder.cancel(it.sequence) }
        }
    }

}
