/*
 * Plays a one-to-three-star reward overlay. show() clamps the star count, picks a Lottie folder
 * and a voice clip for it, fades in a background tint and starts the main animation on R.id.s0. In
 * game mode it also posts timed steps on one main-thread Handler: the R.id.wi–wk fade and shrink
 * steps, the R.id.a46–a48 views flying toward destStarView, and a fixed-time finish. Otherwise it
 * finishes when the R.id.s0 animator ends or is cancelled. Each finish goes through invokeEnd(),
 * which runs the caller's callback, marks the run complete and drops all pending posts, so a new
 * show() cuts off the previous one.
 */
package com.selrirex.android.common.ui.lottie

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.bytedance.minddance.android.common.extend.setGone
import com.selrirex.android.common.ui.LifecycleHelper
import com.selrirex.android.common.ui.util.ScaleUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.sound.AudioPoolManager

class MotivateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), LifecycleObserver {

    /**
     * Callback passed to the current show(). invokeEnd() and onDetachedFromWindow() both run it
     * and then null it, so it fires at most once per show().
     */
    private var currentEndAnimationListener: (() -> Unit)? = null
    /**
     * Non-game listener on R.id.s0, kept so the next non-game show() can remove it first. Without
     * that, listeners would pile up and each one would call invokeEnd().
     */
    private var mainEndListener: Animator.AnimatorListener? = null
    /**
     * Carries every delayed step of a game-mode run. removeCallbacksAndMessages(null) in
     * invokeEnd() and onDestroy() cancels all of them at once.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Target for the R.id.a46–a48 views in playStarDismissAnimator(). When it is null, they head
     * to 0 minus the offset on both axes.
     */
    var destStarView: View? = null
    /**
     * Goes to START in show(), from START to PAUSED on ON_STOP, and to COMPLETE in invokeEnd().
     * Only PAUSED makes ON_RESUME end the run.
     */
    private var state: Int = STATE_PREPARE

    /**
     * Read only while show() runs, so it must be set before the call. It picks between the timed
     * game sequence and ending on the R.id.s0 animator's end.
     */
    var isGame = true

    init {
        inflate(context, R.layout.ff, this)
        // Registers for the events handled by pause(), resume() and onDestroy().
        // onAttachedToWindow() registers again after a detach has removed the observer.
        LifecycleHelper.findLifecycle(context)?.addObserver(this)
    }

    fun show(star: Int, onAnimationEnd: () -> Unit) {
        LogDelegator.d(TAG, "show() called with: star = [$star]")
        // Ends any run still in progress before new steps are posted, so its callback fires and
        // its pending Handler steps are dropped.
        invokeEnd()
        // Out-of-range counts are clamped: 0 or a negative count plays as 1 star, and 5 plays as
        // 3.
        val star2 = star.coerceAtLeast(1).coerceAtMost(3)
        this.state = STATE_START
        this.currentEndAnimationListener = onAnimationEnd
        // With ArgbEvaluator, each colour channel blends from fully transparent 0 to R.color.vc,
        // rather than the animator counting through the raw int values.
        ObjectAnimator.ofInt(
            this,
            "backgroundColor", 0, resources.getColor(R.color.vc)
        ).apply {
            setEvaluator(ArgbEvaluator())
            duration = 120
        }.start()
        when (star2) {
            1 -> {
                // Picks from the list without the type used last time for this star count. With
                // two types this alternates, and because the choice lives in the companion, it
                // carries across instances.
                currentOneStarAudioType = oneStarList.filter { it != currentOneStarAudioType }.random()
                // Images and JSON come from the same subfolder. For example, star2 = 2 with type 1
                // gives motivate_dragon/2/1/images/ and motivate_dragon/2/1/data.json.
                findViewById<RecycleLottieView>(R.id.s0).setImageAssetsFolder("${LOTTIE_FOLDER}1/${currentOneStarAudioType}/images/")
                findViewById<RecycleLottieView>(R.id.s0).setAnimation("${LOTTIE_FOLDER}1/${currentOneStarAudioType}/data.json")

            }
            2 -> {
                currentTwoStarAudioType = twoStarList.filter { it != currentTwoStarAudioType }.random()
                findViewById<RecycleLottieView>(R.id.s0).setImageAssetsFolder("${LOTTIE_FOLDER}2/${currentTwoStarAudioType}/images/")
                findViewById<RecycleLottieView>(R.id.s0).setAnimation("${LOTTIE_FOLDER}2/${currentTwoStarAudioType}/data.json")
            }
            3 -> {
                currentThreeStarAudioType = threeStarList.filter { it != currentThreeStarAudioType }.random()
                findViewById<RecycleLottieView>(R.id.s0).setImageAssetsFolder("${LOTTIE_FOLDER}3/${currentThreeStarAudioType}/images/")
                findViewById<RecycleLottieView>(R.id.s0).setAnimation("${LOTTIE_FOLDER}3/${currentThreeStarAudioType}/data.json")
            }
        }

        // The voice is skipped while the host activity is in the background
        val isBack = if (context is FragmentActivity) {
            // Any state below STARTED, such as CREATED after ON_STOP, counts as background.
            val state = (context as FragmentActivity).lifecycle.currentState
            !state.isAtLeast(Lifecycle.State.STARTED).also {
                LogDelegator.d(TAG, "state is $state")
            }
        } else {
            // A context that is not a FragmentActivity is treated as foreground, so the voice
            // plays.
            false
        }
        LogDelegator.d(TAG, "isBack is $isBack")
        if (!isBack) {
            when (star2) {
                1 -> {
                    // Voices are drawn at random each time and may repeat, unlike the animation
                    // type above.
                    AudioPoolManager.play(oneStarVoice.random())
                }
                2 -> {
                    AudioPoolManager.play(twoStarVoice.random())
                }
                3 -> {
                    AudioPoolManager.play(threeStarVoice.random())
                }

            }
        }
        // Starts after the asset calls above, so it plays the folder just chosen.
        findViewById<RecycleLottieView>(R.id.s0).playAnimation()

        if (isGame) {

            // Each finish time is when the last star view's fade-out ends. For 3 stars, a46 starts
            // moving at 2150 ms, fades from 2450 ms for 250 ms, and finishes at 2700 ms; for 1
            // star the same gives 1850 + 300 + 250 = 2400.
            val finishDelayTime = when (star2) {
                1 -> 2400L
                2 -> 2550L
                else -> 2700L
            }

            mHandler.postDelayed({
                invokeEnd()
            }, finishDelayTime)

            // The tint fades back to transparent over 250 ms from 2000 ms, while the star views
            // are still moving.
            mHandler.postDelayed({
                ObjectAnimator.ofInt(
                    this,
                    "backgroundColor", resources.getColor(R.color.vc), 0
                ).apply {
                    setEvaluator(ArgbEvaluator())
                    duration = 250
                }.start()
            }, 2000)

            // An earlier run on this view left the balls hidden or shrunk and the stars moved and
            // faded: each starts again as the layout has it.
            listOf(R.id.wi, R.id.wj, R.id.wk, R.id.a46, R.id.a47, R.id.a48).forEach { id ->
                findViewById<View>(id).apply {
                    visibility = View.VISIBLE
                    scaleX = 1f
                    scaleY = 1f
                    translationX = 0f
                    translationY = 0f
                }
            }
            // Alpha is reset only on these three; R.id.wi–wk get theirs from the 0-to-1 fade that
            // starts right after.
            listOf(R.id.a46, R.id.a47, R.id.a48).forEach { findViewById<View>(it).alpha = 1f }

            // All three of R.id.wi–wk fade in together over 200 ms, whatever the star count.
            val triggerBallAnimatorSet = AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(
                        findViewById<AppCompatImageView>(R.id.wi),
                        "alpha", 0f, 1f
                    ),
                    ObjectAnimator.ofFloat(
                        findViewById<AppCompatImageView>(R.id.wj),
                        "alpha", 0f, 1f
                    ),
                    ObjectAnimator.ofFloat(
                        findViewById<AppCompatImageView>(R.id.wk),
                        "alpha", 0f, 1f
                    )
                )
                duration = 200
                interpolator = LinearInterpolator()
            }
            // When the fade-in ends, R.id.a46 plays at once, then R.id.a47 follows 150 ms later
            // for 2 or more stars and R.id.a48 300 ms later for 3. A cancel of the set also
            // reaches this method through AnimatorEndListener.
            triggerBallAnimatorSet.addListener(object : AnimatorEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<RecycleLottieView>(R.id.a46).playAnimation()
                    if (star2 >= 2) {
                        mHandler.postDelayed({
                            findViewById<RecycleLottieView>(R.id.a47).playAnimation()
                        }, 150L)
                    }
                    if (star2 >= 3) {
                        mHandler.postDelayed({
                            findViewById<RecycleLottieView>(R.id.a48).playAnimation()
                        }, 300)
                    }
                }
            })
            triggerBallAnimatorSet.start()

            // At 1500–1600 ms, 1 star hides wi and shrinks wj and then wk 100 ms apart. 2 stars
            // hides wi and wj and shrinks wk. 3 stars hides all three at once.
            when (star2) {
                1 -> {
                    mHandler.postDelayed({
                        findViewById<AppCompatImageView>(R.id.wi).setGone()
                        AnimatorSet().apply {
                            playTogether(
                                ObjectAnimator.ofFloat(
                                    findViewById<AppCompatImageView>(R.id.wj),
                                    "scaleX",
                                    1f,
                                    0f
                                ),
                                ObjectAnimator.ofFloat(
                                    findViewById<AppCompatImageView>(R.id.wj),
                                    "scaleY",
                                    1f,
                                    0f
                                ),
                                ObjectAnimator.ofFloat(
                                    findViewById<AppCompatImageView>(R.id.wj),
                                    "alpha",
                                    1f,
                                    0f
                                )
                            )
                            duration = 200
                            // This curve is an ease-in: it starts slowly and speeds up toward the
                            // end.
                            interpolator = PathInterpolator(0.42f, 0f, 1f, 1f)
                        }.start()

                    }, 1500L)
                    mHandler.postDelayed({
                        AnimatorSet().apply {
                            playTogether(
                                ObjectAnimator.ofFloat(
                                    findViewById<AppCompatImageView>(R.id.wk),
                                    "scaleX",
                                    1f,
                                    0f
                                ),
                                ObjectAnimator.ofFloat(
                                    findViewById<AppCompatImageView>(R.id.wk),
                                    "scaleY",
                                    1f,
                                    0f
                                ),
                                ObjectAnimator.ofFloat(
                                    findViewById<AppCompatImageView>(R.id.wk),
                                    "alpha",
                                    1f,
                                    0f
                                )
                            )
                            duration = 200
                            interpolator = PathInterpolator(0.42f, 0f, 1f, 1f)
                        }.start()
                    }, 1600L)
                }
                2 -> {
                    mHandler.postDelayed({
                        findViewById<AppCompatImageView>(R.id.wi).setGone()
                        findViewById<AppCompatImageView>(R.id.wj).setGone()
                        AnimatorSet().apply {
                            playTogether(
                                ObjectAnimator.ofFloat(
                                    findViewById<AppCompatImageView>(R.id.wk),
                                    "scaleX",
                                    1f,
                                    0f
                                ),
                                ObjectAnimator.ofFloat(
                                    findViewById<AppCompatImageView>(R.id.wk),
                                    "scaleY",
                                    1f,
                                    0f
                                ),
                                ObjectAnimator.ofFloat(
                                    findViewById<AppCompatImageView>(R.id.wk),
                                    "alpha",
                                    1f,
                                    0f
                                )
                            )
                            duration = 200
                            interpolator = PathInterpolator(0.42f, 0f, 1f, 1f)
                        }.start()
                    }, 1600L)
                }
                else -> {
                    mHandler.postDelayed({
                        findViewById<AppCompatImageView>(R.id.wi).setGone()
                        findViewById<AppCompatImageView>(R.id.wj).setGone()
                        findViewById<AppCompatImageView>(R.id.wk).setGone()
                    }, 1600L)
                }
            }


            // List order sets the delay, so the highest star present leaves first. 3 stars give
            // a48 at 1850 ms, a47 at 2000 ms and a46 at 2150 ms; 1 star sends a46 alone at 1850
            // ms.
            val targetList = mutableListOf<View>()
            if (star2 >= 3) {
                targetList.add(findViewById(R.id.a48))
            }
            if (star2 >= 2) {
                targetList.add(findViewById(R.id.a47))
            }
            targetList.add(findViewById(R.id.a46))

            targetList.forEachIndexed { index, view ->
                playStarDismissAnimator(view, 1850L + index * 150)
            }
        } else {
            // Drops the listener from an earlier non-game show(), so only one end listener stays
            // on R.id.s0.
            mainEndListener?.let { findViewById<RecycleLottieView>(R.id.s0).removeAnimatorListener(it) }
            val endListener = object : AnimatorEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    invokeEnd()
                }
            }
            mainEndListener = endListener
            findViewById<RecycleLottieView>(R.id.s0).addAnimatorListener(endListener)
        }
    }

    /**
     * Posts two steps for one view. At delayTime it shrinks to half size and moves over 550 ms;
     * 300 ms later it fades over 250 ms, so the move and the fade end together at delayTime + 550.
     */
    private fun playStarDismissAnimator(target: View, delayTime: Long) {

        mHandler.postDelayed({
            LogDelegator.d(
                TAG,
                "star1Lottie=${target.x}, ${target.y}, ${destStarView?.x}, ${destStarView?.y}, ${destStarView?.y ?: (0f - (400 * AppConfigDelegate.context.resources.displayMetrics.density * ScaleUtil.getScale() + 0.5f).toInt())}"
            )

            AnimatorSet().apply {
                // The offset is 50 dp times ScaleUtil.getScale(), rounded to whole pixels. Density
                // 2 and scale 1 give (100 + 0.5).toInt() = 100, so the view stops 100 px left of
                // and above destStarView. Start positions are read when the step runs.
                playTogether(
                    ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.5f),
                    ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.5f),
                    ObjectAnimator.ofFloat(
                        target,
                        "x",
                        target.x,
                        (destStarView?.x ?: 0f) - (50f * AppConfigDelegate.context.resources.displayMetrics.density * ScaleUtil.getScale() + 0.5f).toInt()
                    ),
                    ObjectAnimator.ofFloat(
                        target,
                        "y",
                        target.y,
                        (destStarView?.y ?: 0f) - (50f * AppConfigDelegate.context.resources.displayMetrics.density * ScaleUtil.getScale() + 0.5f).toInt()
                    )
                )
                duration = 550
                interpolator = PathInterpolator(0.42f, 0f, 1f, 1f)
            }.start()
        }, delayTime)

        // Posted on the same Handler, so invokeEnd() cancels this step as well.
        mHandler.postDelayed(FadeOutRunnable(target), delayTime + 300)
    }

    /**
     * Shared end path for the game timeout, the non-game end listener, resume after a background
     * stop, and the start of each show(). With no callback pending, it only sets COMPLETE and
     * clears the Handler.
     */
    private fun invokeEnd() {
        currentEndAnimationListener?.invoke()
        currentEndAnimationListener = null
        state = STATE_COMPLETE
        mHandler.removeCallbacksAndMessages(null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun pause() {
        // Only a running show is marked. A finished or never-started view stays as it is, so a
        // later ON_RESUME leaves it alone.
        if (state == STATE_START) {
            state = STATE_PAUSED
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        // A run that saw ON_STOP is ended as soon as the host resumes, not continued. Its callback
        // runs and its remaining steps are dropped.
        if (state == STATE_PAUSED) {
            invokeEnd()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Cancels pending steps without running the callback; state and callback are left
        // unchanged.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Runs the pending callback so the caller is not left waiting, then stops all
        // AudioPoolManager playback.
        currentEndAnimationListener?.invoke()
        currentEndAnimationListener = null
        AudioPoolManager.stopAll()
        LifecycleHelper.findLifecycle(context)?.removeObserver(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LifecycleHelper.findLifecycle(context)?.addObserver(this)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // While the view is disabled, every touch is consumed here and never reaches the children.
        if (!isEnabled) return true
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Always reports the touch as handled, so touches reaching this view are not passed on to
        // views behind it.
        super.onTouchEvent(event)
        return true
    }

    /**
     * Subclasses implement only onAnimationEnd. A cancel is routed to it too, so a cancelled
     * animator still runs the end logic.
     */
    private abstract class AnimatorEndListener : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
            onAnimationEnd(animation)
        }

        override fun onAnimationStart(animation: Animator) {

        }
    }

    companion object {
        private const val LOTTIE_FOLDER = "motivate_dragon/"

        private const val TAG = "MotivateView"
        private const val STATE_PREPARE = 0
        private const val STATE_START = 1
        private const val STATE_PAUSED = 2
        private const val STATE_COMPLETE = 3

        /**
         * Animation subfolder numbers per star count. Each current* value holds the last one used,
         * starts random and is shared by every instance.
         */
        private val threeStarList = listOf(1, 2)
        private var currentThreeStarAudioType = threeStarList.random()

        private val twoStarList = listOf(1, 2)
        private var currentTwoStarAudioType = twoStarList.random()

        private val oneStarList = listOf(1, 2)
        private var currentOneStarAudioType = oneStarList.random()

        /**
         * Voice clips per star count, drawn at random in show().
         */
        private val oneStarVoice = listOf(R.raw.a, R.raw.b)
        private val twoStarVoice = listOf(R.raw.c, R.raw.d, R.raw.e)
        private val threeStarVoice = listOf(R.raw.f, R.raw.g, R.raw.h)
    }
}
