/*
 * Adds entry and exit animations to a full-screen BaseDialog whose layout holds a dim view and one
 * content view. DialogBuilder registers the content through setContentTarget. Show then plays
 * either a bottom-sheet slide or a centre scale, and dismiss plays the reverse, fading the dim
 * view to or from half opacity. The window itself closes only when the content fade-out ends or is
 * cancelled, through superDismiss. Touching the dim view closes the dialog when touch-outside
 * cancel is on, and a show that follows hide skips the entry animation.
 */
package com.dallaren.android.ui.widget.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import com.dallaren.android.device.ApiLevelUtil
import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.resource.ActivityResolver
import com.dallaren.android.ui.ViewUtils
import com.dallaren.android.ui.anim.SpringInterpolator

open class CommonDialog(
    context: Context,
    themeResId: Int = R.style.ob
) : BaseDialog(context, themeResId) {

    /**
     * Set by setContentTarget. Without content, show skips animation and dismiss closes the window
     * at once.
     */
    var hasContentView: Boolean = false

    /**
     * Holds the current show or exit set. Each new run cancels it first, so two runs do not drive
     * the same views at once.
     */
    private var animatorSet: AnimatorSet? = null
    private var dimView: View? = null
    private var contentView: View? = null
    /**
     * Slide distance for bottom mode: 250 dp in pixels, for example 750 px at density 3.
     */
    private val translationDistance = ViewUtils.dp2px(context, 250f)

    /**
     * Set by hide and cleared at the end of show. Showing a hidden dialog again calls
     * onShowAnimationEnd without replaying the entry animation.
     */
    private var hiding = false
    private var showBottom = false

    init {
        // Dialogs start non-cancelable with touch-outside off. The second call also sets
        // attrsRead, so the dim click uses this value rather than the theme.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    constructor(context: Context, themeResId: Int, bottom: Boolean) : this(context, themeResId) {
        showBottom = bottom
    }

    fun setContentTarget(contentView: View) {
        this.contentView = contentView
        this.hasContentView = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Full-screen window, so the dialog layout, dim view included, fills the display.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        window?.let {
            // layoutInDisplayCutoutMode 需要 API 28 以上
            if (ApiLevelUtil.isApi28OrAbove()) {
                val layoutParams = it.attributes
                layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                // Assigning the attributes back is what pushes the new cutout mode to the window.
                it.attributes = layoutParams
            }
        }

        dimView = findViewById(R.id.x1)
        dimView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Only when no explicit value was stored, the theme's windowCloseOnTouchOutside is
                // read once, defaulting to true, and cached.
                if (!attrsRead) {
                    val attrs =
                        context.obtainStyledAttributes(intArrayOf(android.R.attr.windowCloseOnTouchOutside))
                    val indexCloseOnTouchOutside = 0
                    canceledOnTouchOutside = attrs.getBoolean(indexCloseOnTouchOutside, true)
                    attrs.recycle()
                    attrsRead = true
                }
                if (canceledOnTouchOutside) {
                    // With content the exit animation runs; without content, BaseDialog closes the
                    // window directly.
                    if (hasContentView) {
                        startDismissAnimation(this@CommonDialog)
                    } else {
                        dismissDialog(true)
                    }
                }
            }
        })
    }

    /**
     * true goes straight to BaseDialog.dismiss with no animation or host check; false takes this
     * class's dismiss.
     */
    fun dismissDialog(dismissDirect: Boolean) {
        if (dismissDirect) {
            super.dismiss()
        } else {
            dismiss()
        }
    }

    override fun show() {
        super.show()
        if (!this.hasContentView || this.hiding) {
            onShowAnimationEnd()
        } else {
            if (this.showBottom) {
                animateBottomSheet(true)
            } else {
                animateCenter(true)
            }
        }
        this.hiding = false
    }

    override fun hide() {
        this.hiding = true
        super.hide()
    }

    /**
     * Every dismiss, including cancel, runs the exit animation when there is content, unless the
     * owning activity is finishing or changing configuration, in which case the window closes at
     * once. Otherwise the window is only really closed when the content fade ends or is cancelled.
     */
    override fun dismiss() {
        if (isHostGoingAway()) {
            superDismiss()
            return
        }
        animateDismiss()
    }

    /**
     * Uses the owner activity, or else one resolved from the context. With neither, it returns
     * false and dismiss animates.
     */
    private fun isHostGoingAway(): Boolean {
        val activity = ownerActivity ?: ActivityResolver.getActivity(context) ?: return false
        return activity.isFinishing || activity.isChangingConfigurations
    }

    private fun animateDismiss() {
        if (hasContentView) {
            if (this.showBottom) {
                animateBottomSheet(false)
            } else {
                animateCenter(false)
            }
        } else {
            superDismiss()
        }
    }

    /**
     * On show, the dim fades from 0 to 0.5 and the content fades from 0 to 1 over 120 ms, while
     * the content slides up from translationDistance to 0 over 700 ms on a spring curve. Exit
     * reverses each range with the same durations.
     */
    private fun animateBottomSheet(isShow: Boolean) {
        val animatorList: MutableList<Animator> = ArrayList()
        dimView?.let {
            val alphaStart = if (isShow) 0f else DIM_ALPHA
            val alphaEnd = if (isShow) DIM_ALPHA else 0f
            val dimAnimator = ObjectAnimator.ofFloat(it, View.ALPHA, alphaStart, alphaEnd)
            dimAnimator.interpolator = LinearInterpolator()
            dimAnimator.duration = BOTTOM_FADE_ANIMATOR_DIM_DURATION
            animatorList.add(dimAnimator)
        }

        contentView?.let {
            val contentAlphaStart = if (isShow) 1f else 0f
            val contentAlphaEnd = if (isShow) 0f else 1f

            val verticalTranslationStart = if (isShow) translationDistance else 0f
            val verticalTranslationEnd = if (!isShow) translationDistance else 0f

            // Runs from contentAlphaEnd to contentAlphaStart, so the content fades in on show (0
            // to 1) and out on exit (1 to 0).
            val alphaAnimator = ObjectAnimator.ofFloat(it, View.ALPHA, contentAlphaEnd, contentAlphaStart)
            alphaAnimator.interpolator = LinearInterpolator()
            alphaAnimator.duration = BOTTOM_FADE_ANIMATOR_DIM_DURATION
            if (!isShow) {
                // Only the exit fade closes the window, when it ends or is cancelled, so the fade
                // rather than the slide decides when the window goes.
                alphaAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super@CommonDialog.dismiss()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        super@CommonDialog.dismiss()
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }
            animatorList.add(alphaAnimator)

            val downAnimator = ObjectAnimator.ofFloat(it, View.TRANSLATION_Y, verticalTranslationStart, verticalTranslationEnd)
            downAnimator.interpolator = SpringInterpolator(DEFAULT_DOWN_FACTOR)
            downAnimator.duration = BOTTOM_DOWN_ANIMATOR_DIM_DURATION
            animatorList.add(downAnimator)
        }
        animatorSet?.cancel()
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorList)
        // Only an entry run reports onShowAnimationEnd; an exit run ends by closing the window.
        if (isShow) {
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    onShowAnimationEnd()
                }
            })
        }
        animatorSet.start()

        this.animatorSet = animatorSet
    }

    /**
     * On show, the dim and content fade in over 180 ms while the content scales from 0 to 1 on
     * both axes over 509 ms with a spring curve. On exit the fades take 120 ms and the scale runs
     * from 1 to 0.
     */
    private fun animateCenter(isShow: Boolean) {
        val animatorList: MutableList<Animator> = ArrayList()

        dimView?.let {
            val alphaStart = if (isShow) 0f else DIM_ALPHA
            val alphaEnd = if (isShow) DIM_ALPHA else 0f
            val duration = if (isShow) CENTER_FADE_DIM_ANIMATOR_DURATION else BOTTOM_FADE_ANIMATOR_DIM_DURATION
            val dimAnimator = ObjectAnimator.ofFloat(it, View.ALPHA, alphaStart, alphaEnd)
            dimAnimator.interpolator = LinearInterpolator()
            dimAnimator.duration = duration
            animatorList.add(dimAnimator)
        }

        contentView?.let {
            val alphaStart = if (isShow) 0f else 1f
            val alphaEnd = if (isShow) 1f else 0f
            val duration = if (isShow) CENTER_FADE_DIM_ANIMATOR_DURATION else BOTTOM_FADE_ANIMATOR_DIM_DURATION
            val scaleStart = if (isShow) 0f else 1f
            val scaleEnd = if (isShow) 1f else 0f

            val alphaAnimator = ObjectAnimator.ofFloat(it, View.ALPHA, alphaStart, alphaEnd)
            alphaAnimator.interpolator = LinearInterpolator()
            alphaAnimator.duration = duration
            // Dismiss the dialog once the fade-out finishes
            if (!isShow) {
                // DismissAnimatorListener closes the window through dismissDirectly on cancel as
                // well as on end.
                alphaAnimator.addListener(DismissAnimatorListener(duration, this, isShow, animatorList))
            }
            animatorList.add(alphaAnimator)

            val scaleXAnimator = ObjectAnimator.ofFloat(it, View.SCALE_X, scaleStart, scaleEnd)
            scaleXAnimator.interpolator = SpringInterpolator(DEFAULT_FACTOR)
            scaleXAnimator.duration = CENTER_SCALE_DIM_ANIMATOR_DURATION.toLong()
            animatorList.add(scaleXAnimator)

            val scaleYAnimator = ObjectAnimator.ofFloat(it, View.SCALE_Y, scaleStart, scaleEnd)
            scaleYAnimator.interpolator = SpringInterpolator(DEFAULT_FACTOR)
            scaleYAnimator.duration = CENTER_SCALE_DIM_ANIMATOR_DURATION.toLong()
            animatorList.add(scaleYAnimator)
        }

        animatorSet?.cancel()
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorList)
        if (isShow) {
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    onShowAnimationEnd()
                }
            })
        }
        animatorSet.start()
        this.animatorSet = animatorSet
    }

    /**
     * Hook for subclasses. It runs after the entry animation, or straight after show when there is
     * no content or the dialog was only hidden.
     */
    protected open fun onShowAnimationEnd() {
        LogDelegator.d(TAG, "onShowAnimationEnd")
    }

    /**
     * Lets the companion and DismissAnimatorListener reach BaseDialog.dismiss, which closes
     * without animation and logs instead of throwing.
     */
    private fun superDismiss() {
        super.dismiss()
    }

    companion object {
        private const val TAG = "CommonDialog"
        /**
         * Durations are in milliseconds. The bottom fade value also times every exit fade in
         * centre mode.
         */
        private const val CENTER_FADE_DIM_ANIMATOR_DURATION: Long = 180L
        private const val BOTTOM_FADE_ANIMATOR_DIM_DURATION: Long = 120L
        private const val BOTTOM_DOWN_ANIMATOR_DIM_DURATION: Long = 700L
        private const val CENTER_SCALE_DIM_ANIMATOR_DURATION = 509
        private const val DEFAULT_FACTOR = 1.78f
        private const val DEFAULT_DOWN_FACTOR = 0.92f
        private const val DIM_ALPHA = 0.5f
        /**
         * Lets the dim click listener start the private exit animation, skipping the
         * host-going-away check in dismiss.
         */
        private fun startDismissAnimation(dialog: CommonDialog) {
            dialog.animateDismiss()
        }

        @JvmStatic
        fun dismissDirectly(dialog: CommonDialog) {
            dialog.superDismiss()
        }
    }
}
