/*
 * Dialog for choosing an English level. onCreate attaches a shared insets listener to the window's
 * decor view and plays the entry animation: alpha 0 to 1 on the FrameLayout R.id.l0 while the
 * LinearLayout R.id.g5 slides from viewHeight to 0. A choice handler calls listener and then
 * startExitAnimationAndExit. That runs the reverse animation and dismisses the dialog from
 * DialogAnimatorListener once it ends.
 */
package com.dallaren.android.eb.mine.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R
import com.dallaren.android.safety.DialogSafetyGuard
import com.dallaren.android.ui.ViewUtils
import com.dallaren.android.ui.anim.SpringInterpolator
import com.dallaren.android.ui.extension.setPaddingBottom
import com.dallaren.android.ui.widget.dialog.CommonDialog
import java.util.WeakHashMap

class SetEnglishLevelDialog protected constructor() : CommonDialog(null, 0) {

    /**
     * Receives the chosen level's Int value; operator invoke lets a non-null listener be called
     * like a function.
     */
    interface DialogCallback {
        operator fun invoke(value: Int)
    }

    var listener: DialogCallback? = null

    /**
     * Slide distance in pixels for both animations; it stays 0 unless set, and with 0 the
     * container does not move, so only the fade shows.
     */
    var viewHeight: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 7132).isSupported) return

        super.onCreate(savedInstanceState)

        window?.decorView?.setOnApplyWindowInsetsListener(BottomInsetsListener)

        // The entry animation starts right after super.onCreate, so the content holding R.id.l0
        // and R.id.g5 must already be in place here.
        showWithAnimation()
    }

    /**
     * A single object serves every dialog instance; the WeakHashMap holds per-view state without
     * keeping views alive after their dialog is gone.
     */
    private object BottomInsetsListener : View.OnApplyWindowInsetsListener {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Bottom padding each view had before any inset was added, keyed by view.
         */
        private val basePaddingBottom = WeakHashMap<View, Int>()

        override fun onApplyWindowInsets(v: View, insets: WindowInsets?): WindowInsets? {
            val result = PatchProxy.proxy(arrayOf(v, insets), this, changeQuickRedirect, false, 7131)
            if (result.isSupported) return result.result as WindowInsets?
            if (insets != null) {
                val naviBarHeight = ViewUtils.getNavigationBarHeight()
                // Padding changes only when the bottom inset equals the navigation bar height; any
                // other bottom inset leaves the padding as it is.
                val insetsBottom = insets.systemWindowInsetBottom
                // 底部有虚拟导航栏
                if (insetsBottom == naviBarHeight) {
                    // The inset is added to the view's original padding rather than replacing it.
                    val basePadding = basePaddingBottom.getOrPut(v) { v.paddingBottom }
                    v.setPaddingBottom(basePadding + insetsBottom)
                    v.requestLayout()
                }
            }
            return insets
        }
    }

    private fun showWithAnimation() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7135).isSupported) return
        val dialogBackgroundAlphaAnimator =
            ObjectAnimator.ofFloat(findViewById<FrameLayout>(R.id.l0), View.ALPHA, 0f, 1f)
        val containerViewTranslateVerticalAnimator =
            ObjectAnimator.ofFloat(
                findViewById<LinearLayout>(R.id.g5),
                View.TRANSLATION_Y,
                viewHeight.toFloat(),
                0f
            )

        val animator = AnimatorSet()
        // Both animators share this spring interpolator and the 490 ms duration, so fade and slide
        // move in step.
        animator.interpolator = SpringInterpolator(2.83f)
        animator.duration = 490

        animator.play(dialogBackgroundAlphaAnimator)
            .with(containerViewTranslateVerticalAnimator)

        animator.start()
    }

    internal fun startExitAnimationAndExit() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7138).isSupported) return
        val dialogBackgroundAlphaAnimator =
            ObjectAnimator.ofFloat(findViewById<FrameLayout>(R.id.l0), View.ALPHA, 1f, 0f)
        val containerViewTranslateVerticalAnimator =
            ObjectAnimator.ofFloat(
                findViewById<LinearLayout>(R.id.g5),
                View.TRANSLATION_Y,
                0f,
                viewHeight.toFloat()
            )

        val animator = AnimatorSet()
        animator.interpolator = SpringInterpolator(2.83f)
        animator.duration = 490

        animator.play(dialogBackgroundAlphaAnimator)
            .with(containerViewTranslateVerticalAnimator)
        // Only the exit animation gets a listener; its end triggers the dismiss, so the dialog
        // stays shown until the 490 ms have run.
        animator.addListener(
            DialogAnimatorListener(this, dialogBackgroundAlphaAnimator, containerViewTranslateVerticalAnimator)
        )

        animator.start()
    }

    class DialogAnimatorListener internal constructor(
        private val dialog: SetEnglishLevelDialog,
        private val animator: ObjectAnimator,
        private val animator1: ObjectAnimator
    ) :
        Animator.AnimatorListener {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onAnimationStart(animation: Animator?) {
            if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 7126)
                    .isSupported
            ) return
            // Clickability of the R.id.l0 FrameLayout is turned off as soon as the exit begins.
            dialog.findViewById<FrameLayout>(R.id.l0).isClickable = false
        }

        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            if(PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 7127)
                    .isSupported
            )return
            DialogSafetyGuard.safeDismiss(dialog)
        }

        override fun onAnimationCancel(animation: Animator?) {
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
