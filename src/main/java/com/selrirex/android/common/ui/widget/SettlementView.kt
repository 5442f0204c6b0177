/*
 * Shows the settlement screen that closes a module. renderView wires the back, restart and
 * next-step buttons, sets the cover and the next-module icon, and starts an animation sequence.
 * When the countdown's fade-in ends, that sequence starts a one-second timer, and renderView also
 * posts a random sound half a second later. Each tick reaches minuteTime, which counts seconds
 * down from DEFAULT_TIME; at zero it releases the view and calls the next-step listener with
 * false. release is the shared stop path for the buttons, the countdown and ON_DESTROY, and the
 * hasRelease flag it sets lets the fade-in end and the sound-load callback stop themselves if they
 * finish late.
 */
package com.selrirex.android.common.ui.widget

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.common.utility.StringUtils
import com.bytedance.minddance.android.common.extend.setVisible
import com.selrirex.android.common.ui.LifecycleHelper
import com.selrirex.android.common.ui.lottie.RecycleLottieView
import com.selrirex.android.common.ui.sound.SoundEffectPlayer
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.widget.book.BookCoverView
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.anim.SequenceBuilder
import com.dallaren.android.ui.anim.createSequence
import com.dallaren.android.ui.extension.throttleClick
import com.ss.android.ugc.bytex.pthread.base.proxy.PthreadTimer
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SettlementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonSettleView(context, attrs, defStyleAttr), LifecycleObserver {

    init {
        View.inflate(context, R.layout.gg, this)
        // The view observes the host lifecycle only when LifecycleHelper finds one for the
        // context; with none, the ON_DESTROY cleanup never runs and release must come from a
        // button or the countdown.
        LifecycleHelper.findLifecycle(context)?.addObserver(this)
    }

    /**
     * Kept so onDestroy can cancel the sequence while it is still running.
     */
    private var mAnimatorController: SequenceBuilder.Starter? = null
    var timer: Timer? = null
    /**
     * Reset to DEFAULT_TIME each time the fade-in ends; decremented only on the main thread in
     * minuteTime.
     */
    var seconds = DEFAULT_TIME
    /**
     * A true return means the caller wants this view released; the button passes true and the
     * countdown passes false.
     */
    private var nextStepListener: ((Boolean) -> Boolean)? = null
    var onVoiceDone: (() -> Unit)? = null
    /**
     * Set only from the load callback while the view is not released, so release can stop the
     * stream that is playing.
     */
    var streamID: Int = 0//音效ID
    private val playVoiceRunnable = RandomVoicePlayTask()

    /**
     * Returns this so the setter can be chained after construction.
     */
    fun withVoiceDoneCallback(callback: () -> Unit): SettlementView {
        onVoiceDone = callback
        return this
    }

    //私有方法，返回下一个环节
    private fun getNextModule(picBook: Pb_Service.PicBook, moduleType: Int): Int {
        picBook.course?.let { course ->
            //最后一个匹配环节之后的位置
            var index = -1
            // Example: module types [1, 2, 1, 3] with moduleType 1 give index 3, one past the last
            // 1, so 3 is returned; moduleType 3 gives index 4, equal to the size, so -1; with no
            // match index stays -1.
            course.modules?.forEachIndexed { i, courseModule ->
                if (courseModule.moduleType == moduleType) {
                    index = i + 1
                }
            }
            if (index >= 0 && index < course.modules.size) {
                return course.modules[index].moduleType
            }
        }
        return -1
    }

    override fun renderView(
        bookCoverUrl: String?,
        backListener: ((View) -> Unit)?,
        picBook: Pb_Service.PicBook,
        moduleType: Int,
        restartListener: ((View) -> Unit)?,
        nextStepListener: ((Boolean) -> Boolean)?
    ) {
        // Stored so minuteTime can call it when the countdown reaches zero.
        this.nextStepListener = nextStepListener
        // A render after a restart on the same view (the practice page) counts down again.
        hasRelease = false
        // Back and restart release first, so the timer and sound stop before the caller navigates.
        backListener?.let {
            findViewById<ImageView>(R.id.qz).throttleClick { view ->
                release()
                backListener.invoke(view)
            }
        }
        restartListener?.let {
            findViewById<ImageView>(R.id.qu).throttleClick { view ->
                release()
                restartListener.invoke(view)
            }
        }
        nextStepListener?.let {
            findViewById<LinearLayout>(R.id.g_).throttleClick { view ->
                val hasReleased = nextStepListener.invoke(true)
                if (hasReleased) {
                    release()
                }
            }
        }
        if (!StringUtils.isEmpty(bookCoverUrl)) {
            findViewById<BookCoverView>(R.id.df).setBookCover(bookCoverUrl!!)
        }
        visibility = View.VISIBLE
        // Only next-module types 2, 3 and 4 change the icon; any other value, including -1 from
        // getNextModule, leaves the layout's default.
        when (getNextModule(picBook, moduleType)) {
            2 -> {
                findViewById<ImageView>(R.id.wd).setImageResource(R.drawable.vu)
                findViewById<TextView>(R.id.we).text = ""
            }
            3 -> {
                findViewById<ImageView>(R.id.wd).setImageResource(R.drawable.vt)
                findViewById<TextView>(R.id.we).text = ""
            }
            4 -> {
                findViewById<ImageView>(R.id.wd).setImageResource(R.drawable.vv)
                findViewById<TextView>(R.id.we).text = ""
            }
        }
        findViewById<RecycleLottieView>(R.id.ko).playAnimation()

        mAnimatorController = createSequence {
            this.group {
                //封面平移
                this.animate {
                    this.targets = (listOf(
                        findViewById<BookCoverView>(R.id.df),
                        findViewById<AppCompatImageView>(R.id.a2m)
                    ))
                    this.interpolator = PathInterpolator(0.34f, 0.69f, 0.1f, 1.0f)
                    // Slides 180 dp left, scaled by ScaleUtil.scale; with scale 1 and density 2
                    // this is -360 + 0.5 = -359.5 px.
                    val width =
                        ScaleUtil.scale * (AppConfigDelegate.context.resources.displayMetrics.density * -180) + 0.5f
                    this.translationX(*floatArrayOf(0f, width))
                    this.duration = 400
                }
                //下落并播放动画
                this.animate {
                    this.targets = (listOf(findViewById<View>(R.id.gp)))
                    this.interpolator = PathInterpolator(0.34f, 0.69f, 0.1f, 1.0f)
                    // Starts 105 dp above; with scale 1 and density 2, 210.5 truncates to 210, so
                    // the view drops from -210 px to 0.
                    val height =
                        (ScaleUtil.scale * (AppConfigDelegate.context.resources.displayMetrics.density * 105) + 0.5f).toInt()
                    this.translationY(*floatArrayOf(-height.toFloat(), 0f))
                    this.duration = 650
                    this.onStart = {
                        findViewById<RecycleLottieView>(R.id.gp)
                            .playAnimation()
                    }
                }

                //结束后开始倒计时
                this.animate {
                    this.targets = (listOf(findViewById<View>(R.id.wg)))
                    this.interpolator = LinearInterpolator()
                    // the countdown fades in (an animator needs at least one value)
                    this.alpha(0f, 1f)
                    this@group.wait(50)
                    this.duration = 200
                    this.onEnd = onEnd@{
                        // Back, restart or destroy before the fade-in ends has released the view.
                        if (hasRelease) return@onEnd
                        // Any earlier timer is cancelled so a second render never leaves two
                        // timers ticking.
                        timer?.let {
                            timer?.cancel()
                        }
                        seconds = DEFAULT_TIME
                        timer = PthreadTimer()
                        // Runs on the timer thread. Ticks are skipped while timerPauseFlag is set,
                        // so seconds holds still.
                        val timerTask: TimerTask = object : TimerTask() {
                            override fun run() {
                                if (timerPauseFlag.not()) {
                                    minuteTime()
                                }
                            }
                        }
                        // The first tick comes after 1 s and then one every second; starting from
                        // 5, the fifth tick, about 5 s after the fade-in, reaches 0.
                        timer?.scheduleAtFixedRate(timerTask, 1000, 1000)
                    }
                }

                this.animate {
                    this.targets = (listOf(findViewById<View>(R.id.cz)))
                    this.interpolator = LinearInterpolator()
                    this@group.wait(50)
                    // Spins at one turn per 8 s until onDestroy cancels the sequence.
                    this.repeatCount = ObjectAnimator.INFINITE
                    this.rotation(*floatArrayOf(0f, 360f))
                    this.duration = 8000
                    this.onStart = {
                        findViewById<FrameLayout>(R.id.m6).setVisible()
                        findViewById<RecycleLottieView>(R.id.m5).playAnimation()
                    }
                }

            }
        }.start()
        //音效播放
        postDelayed(playVoiceRunnable, 500)
    }

    //音效
    private inner class RandomVoicePlayTask : Runnable {
        override fun run() {
            // The range 0..3 is inclusive, so each of the four sounds can be picked.
            val random = (0..3).random()
            val resId = when (random) {
                0 -> R.raw.az
                1 -> R.raw.b0
                2 -> R.raw.b1
                else -> R.raw.b2
            }
            // Loading is asynchronous: if the view was released before the sound was ready, the
            // stream is stopped at once instead of being recorded.
            SoundEffectPlayer.loadSound(resId) { soundId: Int ->
                if (hasRelease) {
                    SoundEffectPlayer.stopStream(soundId)
                } else {
                    streamID = soundId
                }
            }
            // This is a separately posted lambda, not playVoiceRunnable, so removeCallbacks in
            // release does not remove it; onVoiceDone runs 3 s after the task ran.
            postDelayed({
                onVoiceDone?.invoke()
            }, 3000)
        }
    }

    /**
     * Set by release and cleared only by renderView; checked by the fade-in end and the sound-load
     * callback.
     */
    var hasRelease = false
    /**
     * Stops the pending sound task, the countdown timer and the current stream; only onDestroy
     * cancels the animation sequence.
     */
    private fun release() {
        hasRelease = true
        removeCallbacks(playVoiceRunnable)
        timer?.cancel()
        streamID?.let {
            SoundEffectPlayer.stopStream(streamID.toInt())
        }
    }

    fun minuteTime() {
        // Timer ticks arrive on a background thread, so the decrement, the text update and the
        // next-step call run on Dispatchers.Main.
        GlobalScope.launch(Dispatchers.Main) {
            seconds -= 1
            findViewById<TextView>(R.id.a8n).text = String.format("即将进入下一个环节：%d s", seconds)
            LogDelegator.d(TAG, "minuteTime seconds=$seconds")
            // Releasing before the listener is called cancels the timer before the caller moves
            // on.
            if (seconds <= 0) {
                release()
                nextStepListener?.invoke(false)

            }
        }
    }

    companion object {
        const val TAG = "SettlementView"
        const val DEFAULT_TIME = 5//进入下个环节的时间每秒
    }

    /**
     * ON_RESUME and ON_STOP have empty handlers; only ON_DESTROY does cleanup.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Releases first, then cancels the sequence only while it is still running, which also
        // ends the infinite rotation.
        release()
        if (mAnimatorController != null && SequenceBuilder.isRunning(mAnimatorController!!.sequence)) {
            mAnimatorController?.let { SequenceBuilder.cancel(it.sequence) }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        // Always reports the touch as handled, so touches are never passed to views behind this
        // one.
        return true
    }

    /**
     * This override and the star-based renderView overload have empty bodies; only the
     * six-argument renderView fills this view.
     */
    override fun renderRecommendView(
        bookList: List<Pb_Service.RecPicBook>,
        studyStatus: Int,
        commonParams: Map<Any, Any>,
        moduleType: Int
    ) {
    }

    override fun renderView(
        moduleType: Int,
        activity: Activity,
        bookCoverUrl: String?,
        star: Int,
        backListener: ((View) -> Unit)?,
        replayListener: ((View) -> Unit)?,
        restartListener: (() -> Unit)?,
        shareListener: (() -> Unit)?,
        completeListener: (() -> Unit)?
    ) {
    }
}
