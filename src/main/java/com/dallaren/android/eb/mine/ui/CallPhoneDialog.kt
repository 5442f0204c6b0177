/*
 * Shows a bottom-sheet dialog offering to call the customer service number read from MineSettings.
 * create inflates the layout, computes the slide distance into viewHeight and wires the three
 * click listeners; onCreate then fills in the number, installs the navigation bar inset listener
 * and plays the entrance animation. Every way out goes through dismissWithAnimation, which
 * reverses that animation and dismisses only when it ends; the call path first notifies the
 * Callback. Each method first asks PatchProxy.proxy with its own number and returns early when the
 * result reports isSupported.
 */
package com.dallaren.android.eb.mine.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.settings.SettingsManager
import com.selrirex.android.common.ui.util.ScaleUtil
import com.dallaren.android.eb.R
import com.dallaren.android.mine.tracking.MineSettings
import com.dallaren.android.safety.DialogSafetyGuard
import com.dallaren.android.ui.ViewUtils
import com.dallaren.android.ui.anim.SpringInterpolator
import com.dallaren.android.ui.extension.setPaddingBottom
import com.dallaren.android.ui.widget.dialog.CommonDialog

/**
 * @Description: 拨打电话确认弹窗
 */
class CallPhoneDialog(private val activity: Activity,
                      private val callback: Callback?) : CommonDialog(activity, R.style.f8) {

    /**
     * Invoked when the number text is tapped, before the exit animation starts, so the dialog is
     * still on screen while the receiver acts.
     */
    interface Callback {
        fun onCallConfirmed()
    }

    /**
     * Stays 0 unless create sets it, and a 0 value means the sheet only fades with no slide; both
     * animations read it.
     */
    private var viewHeight = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 6932).isSupported) return
        super.onCreate(savedInstanceState)

        // The number comes from settings on every onCreate, so the text follows the current
        // settings each time the dialog is created.
        val phone = SettingsManager.obtain(MineSettings::class.java).getSettings().customerServiceTel
        findViewById<TextView>(R.id.f5).text = "\u547c\u53eb $phone"

        // 导航栏间距适配
        window?.decorView?.setOnApplyWindowInsetsListener(NavigationBarPaddingListener)

        // Needs viewHeight already set, which create does before the dialog is shown.
        showWithAnimation()
    }

    private fun showWithAnimation() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6937).isSupported) return
        // The FrameLayout fades from transparent to opaque while the ConstraintLayout rises from
        // viewHeight below its resting place to 0.
        val backgroundAnimator = ObjectAnimator.ofFloat(findViewById<FrameLayout>(R.id.hi), View.ALPHA, 0f, 1f)
        val contentAnimator = ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.hh), View.TRANSLATION_Y, viewHeight.toFloat(), 0f)
        AnimatorSet().apply {
            interpolator = SpringInterpolator(2.83f)
            duration = 490
            play(backgroundAnimator).with(contentAnimator)
            start()
        }
    }

    /**
     * One instance serves every dialog, so the original padding is kept on each view's tag rather
     * than in this object.
     */
    private object NavigationBarPaddingListener : View.OnApplyWindowInsetsListener {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun onApplyWindowInsets(v: View?, insets: WindowInsets?): WindowInsets? {
            val patchRet =
                PatchProxy.proxy(arrayOf(v, insets), this, changeQuickRedirect, false, 6931)
            if (patchRet.isSupported) {
                return patchRet.result as WindowInsets?
            }
            insets?.let { windowInsets ->
                val currentNavigationBarHeight = ViewUtils.getNavigationBarHeight()
                val bottomInset = windowInsets.systemWindowInsetBottom
                // Padding is only adjusted when the bottom inset matches the navigation bar
                // height; any other bottom inset leaves padding as it was.
                if (bottomInset == currentNavigationBarHeight) {
                    // The first pass records the layout padding in the tag, and later passes reuse
                    // it so insets never accumulate. For example, padding 16 with a 48 inset gives
                    // 64 each time, not 64 then 112.
                    val basePadding = v?.tag as? Int ?: v?.paddingBottom ?: 0
                    v?.tag = basePadding
                    v?.setPaddingBottom(basePadding + bottomInset)
                    v?.requestLayout()
                }
            }
            // The insets are passed on unchanged rather than consumed.
            return insets
        }

    }

    /**
     * Leaves without notifying the callback.
     */
    private class CancelClickListener(private val dialog: CallPhoneDialog) : View.OnClickListener {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onClick(v: View) {
            if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 6930).isSupported) return
            dismissWithAnimation(dialog)
        }

    }

    private class CallClickListener(private val dialog: CallPhoneDialog) : View.OnClickListener {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onClick(v: View) {
            if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 6929).isSupported) return
            // Turning off clicks before the callback stops a second tap during the 490 ms exit
            // from calling onCallConfirmed again.
            v.isClickable = false
            dialog.callback?.onCallConfirmed()
            dismissWithAnimation(dialog)
        }

    }

    /**
     * Attached to the FrameLayout behind the sheet, so a tap outside the content leaves the same
     * way as cancel.
     */
    private class DismissClickListener(private val dialog: CallPhoneDialog) : View.OnClickListener {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onClick(v: View) {
            if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 6928).isSupported) return
            dismissWithAnimation(dialog)
        }

    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The dialog with its sheet (the number to call, call and cancel) over a backdrop that
         * closes it; the sheet slides over its own height.
         */
        fun create(activity: Activity, callback: Callback?): CallPhoneDialog {
            val dialog = CallPhoneDialog(activity, callback)
            dialog.setContentView(R.layout.call_phone_dialog)
            // Converts 190 dp to pixels and applies the app scale, rounding by adding 0.5 before
            // truncating. For example, scale 1 and density 3 give 570.5, stored as 570.
            dialog.viewHeight = (ScaleUtil.getScale() * (activity.resources.displayMetrics.density * 190) + 0.5f).toInt()
            dialog.findViewById<FrameLayout>(R.id.hi).setOnClickListener(DismissClickListener(dialog))
            dialog.findViewById<TextView>(R.id.f5).setOnClickListener(CallClickListener(dialog))
            dialog.findViewById<TextView>(R.id.call_cancel).setOnClickListener(CancelClickListener(dialog))
            return dialog
        }

        private fun dismissWithAnimation(dialog: CallPhoneDialog) {
            if (PatchProxy.proxy(arrayOf(dialog), null, changeQuickRedirect, true, 6936).isSupported) return
            dialog.run {
                // return@run leaves only the run block, skipping the animation for this dialog.
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6939).isSupported) return@run
                val backgroundAnimator = ObjectAnimator.ofFloat(findViewById<FrameLayout>(R.id.hi), View.ALPHA, 1f, 0f)
                // The exact reverse of showWithAnimation, using the same interpolator and
                // duration.
                val contentAnimator = ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.hh), View.TRANSLATION_Y, 0f, viewHeight.toFloat())
                AnimatorSet().apply {
                    interpolator = SpringInterpolator(2.83f)
                    duration = 490
                    play(backgroundAnimator).with(contentAnimator)
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 6926).isSupported) return
                            // Disabling the FrameLayout stops further taps on it from starting
                            // another exit while this one runs.
                            findViewById<FrameLayout>(R.id.hi).isClickable = false
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 6927).isSupported) return
                            // The dialog stays up until the slide finishes; Android's Animator
                            // calls onAnimationEnd after a cancel too, so a cancelled exit still
                            // dismisses.
                            DialogSafetyGuard.dismiss(dialog)
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
                    start()
                }
            }
        }

    }

}
