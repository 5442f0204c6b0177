/*
 * Shows a full-screen list of device names and reports the one the user taps. onCreate adds one
 * row per entry of deviceList to the t9 container, then showWithAnimation fades in the l0 backdrop
 * and slides t9 up by viewHeight. Tapping a row calls onDeviceSelected and then
 * dismissWithAnimation; tapping l0 only dismisses. The exit animation plays the entry in reverse,
 * and its listener locks input when it starts and closes the dialog through DialogSafetyGuard when
 * it ends.
 */
package com.dallaren.android.eb.homepage.main.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.dallaren.android.ui.extension.throttleClick
import android.widget.TextView
import android.view.LayoutInflater
import com.selrirex.android.common.ui.util.ScaleUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.safety.DialogSafetyGuard
import com.dallaren.android.ui.anim.SpringInterpolator

class DeviceSelectDialog(
    val activity: Activity,
    val deviceList: List<String>,
    private val onDeviceSelected: (device: String) -> Unit
) : Dialog(activity, R.style.f8) {

    companion object

    /**
     * Runs showWithAnimation in reverse with the same interpolator and duration. The dialog is
     * closed only from the listener's onAnimationEnd, so it stays on screen until the 490 ms slide
     * finishes.
     */
    private fun dismissWithAnimation() {
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat<View>(findViewById<FrameLayout>(R.id.l0), View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat<View>(
                    findViewById<LinearLayout>(R.id.t9),
                    View.TRANSLATION_Y,
                    0f,
                    viewHeight.toFloat()
                )
            )
            interpolator = SpringInterpolator(2.83f)
            duration = 490L
            addListener(ShowAnimationListener(this@DeviceSelectDialog))
            start()
        }
    }

    // 66dp converted to pixels and multiplied by the UI scale
    var viewHeight: Int = (ScaleUtil.getScale() *
            (AppConfigDelegate.getContext().resources.displayMetrics.density * 66) + 0.5f).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // A transparent, full-screen window lets the l0 backdrop cover the whole screen, so any
        // tap outside the rows reaches its dismiss listener.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The device list: one row per device, picked with a tap; a tap outside the list closes it
        setContentView(R.layout.device_select_dialog)
        findViewById<FrameLayout>(R.id.l0).setOnClickListener(DismissClickListener(this))
        val deviceItemContainer: LinearLayout = findViewById(R.id.t9)
        // With an empty deviceList no rows are added, and only a backdrop tap closes the dialog.
        for (device in deviceList) {
            // Passing the container as parent with attachToRoot false gives the row the
            // container's layout params without attaching it, so addView attaches it only once.
            // The cast fails if the item layout's root is not a TextView.
            val item = LayoutInflater.from(context).inflate(R.layout.device_select_item, deviceItemContainer, false) as TextView
            item.text = device
            item.throttleClick(block = DeviceItemClickListener(device, this))
            deviceItemContainer.addView(item)
        }
        showWithAnimation()
    }

    /**
     * The container starts viewHeight pixels below its resting place and springs up to 0 while the
     * backdrop goes from transparent to opaque. For example, with density 3 and scale 1,
     * viewHeight is (198 + 0.5).toInt() = 198.
     */
    private fun showWithAnimation() {
        val container: FrameLayout = findViewById(R.id.l0)
        val deviceItemContainer: LinearLayout = findViewById(R.id.t9)
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(container, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(
                    deviceItemContainer,
                    View.TRANSLATION_Y,
                    viewHeight.toFloat(),
                    0f
                )
            )
            interpolator = SpringInterpolator(2.83f)
            duration = 490L
            start()
        }
    }

    private class DismissClickListener(private val deviceSelectDialog: DeviceSelectDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            deviceSelectDialog.dismissWithAnimation()
        }

    }

    private class DeviceItemClickListener(
        private val device: String,
        private val deviceSelectDialog: DeviceSelectDialog,
    ) : (View) -> Unit {
        override fun invoke(view: View) {
            // The caller receives the device before the exit animation starts, while the dialog is
            // still showing.
            deviceSelectDialog.onDeviceSelected.invoke(device)
            deviceSelectDialog.dismissWithAnimation()
        }
    }

    private class ShowAnimationListener(private val deviceSelectDialog: DeviceSelectDialog) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // Once the exit animation starts, the container and the rows take no more clicks, so a
            // second tap cannot report another device or start another dismiss.
            deviceSelectDialog.findViewById<FrameLayout>(R.id.l0).isClickable = false
            val items = deviceSelectDialog.findViewById<LinearLayout>(R.id.t9)
            // Each row is disabled on its own because rows carry their own click handlers; making
            // only l0 unclickable would leave them live.
            for (i in 0 until items.childCount) {
                items.getChildAt(i).isEnabled = false
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            DialogSafetyGuard.safeDismiss(deviceSelectDialog)
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

    }
}
