/*
 * Shows a toast-like message with an optional icon in its own overlay window, fading in and out
 * with two 200 ms alpha animators. setContent fills the text and icon and may start a spinning
 * animation. show adds the view to the WindowManager when it is not attached and fades it in;
 * dismiss fades it out and removes the view when the fade ends. The removeWhenHidden flag links
 * the two: show clears it, so an interrupted fade-out leaves the view attached. Instances come
 * only from create, which sets the content first.
 */
package com.selrirex.android.standard.ui.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.minddance.android.common.ui2.ExViewUtil
import com.dallaren.android.eb.R
import com.dallaren.android.executor.TaskRunner
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.visible

class ToastDialog private constructor(
    private val context: Context
) {
    val rootView: View = View.inflate(context, R.layout.fz, null)
    val messageView: TextView = this.rootView.findViewById(R.id.a_d)
    val iconView: ImageView = this.rootView.findViewById(R.id.r8)
    var windowManager: WindowManager? = null
    /**
     * dismiss resets this to 0 as soon as the fade-out starts.
     */
    var priority: Int = 0

    private var loadingAnim: ObjectAnimator? = null
    private var removeWhenHidden = true
    /**
     * True from the start to the end of the fade-out, so isShowing reports false while the view is
     * still attached and fading.
     */
    private var isDismissing = false

    private val showAnimator = ObjectAnimator.ofFloat(this.rootView, View.ALPHA, 0f, 1f).apply {
        duration = 200
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {
                rootView.visible()
            }
            override fun onAnimationCancel(animation: Animator) {}
        })
    }

    private val dismissAnimator = ObjectAnimator.ofFloat(this.rootView, View.ALPHA, 1f, 0f).apply {
        duration = 200
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            // Cancelling the animator also lands here, so the view is hidden either way; the show
            // animator's start makes it visible again.
            override fun onAnimationEnd(animation: Animator) {
                isDismissing = false
                rootView.gone()

                if (removeWhenHidden) {
                    TaskRunner.runGuardedAction(action = {
                        loadingAnim?.cancel()
                        windowManager?.removeView(rootView)
                    })
                }
            }

            override fun onAnimationStart(animation: Animator) {
                isDismissing = true
            }

            override fun onAnimationCancel(animation: Animator) {}
        })
    }

    fun setContent(type: Int, text: String, icon: Int?, priority: Int) {
        this.priority = priority
        this.messageView.text = text

        // -1 picks the default icon for the toast type
        (if (icon == -1) {
            // Types outside 1 to 4 give null and hide the icon; any explicit icon other than -1
            // skips this lookup.
            when (type) {
                1 -> R.drawable.rw
                2 -> R.drawable.ru
                3 -> R.drawable.rv
                4 -> R.drawable.rx
                else -> null
            }
        } else {
            icon
        })?.let { resId ->
            this.iconView.visible()
            this.iconView.setImageResource(resId)
        } ?: this.iconView.gone()

        // type 3 spins the icon as a loading indicator
        if (type == 3) {
            // The previous spinner is cancelled first so two animators never rotate the same icon.
            this.loadingAnim?.cancel()
            this.loadingAnim = ObjectAnimator.ofFloat(this.iconView, View.ROTATION, 0f, 360f).apply {
                // One full turn every 2000 ms until cancelled.
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                duration = 2000
                start()
            }
        } else {
            // Cancelling leaves the icon at whatever angle it had reached, so rotation is reset to
            // 0.
            this.loadingAnim?.cancel()
            this.iconView.rotation = 0f
        }
    }

    fun show() {
        TaskRunner.runGuardedAction(action = {
            if (removeWhenHidden) {
                // Must be cleared before cancel, because cancel runs the dismiss end listener,
                // which would otherwise remove the view from the window.
                removeWhenHidden = false
                this.dismissAnimator.cancel()
            }

            if (!rootView.isAttachedToWindow) {
                windowManager = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).apply {
                    addView(
                        rootView,
                        WindowManager.LayoutParams().apply {
                            height = WindowManager.LayoutParams.WRAP_CONTENT
                            width = WindowManager.LayoutParams.WRAP_CONTENT
                            // Not focusable and not touchable, so input passes through.
                            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            // Translucent, so the faded alpha blends with what is underneath.
                            format = PixelFormat.TRANSLUCENT
                            title = "Toast"
                            // Offsets the window by a twentieth of the window height; for example,
                            // a height of 2000 gives y = -100.
                            y = -ExViewUtil.getWindowHeight() / 20
                        }
                    )
                }
            }

            showAnimator.start()
        })
    }

    fun dismiss() {
        removeWhenHidden = true
        dismissAnimator.start()
        priority = 0
    }

    /**
     * False during a fade-out, so callers treat a dismissing toast as no longer shown.
     */
    fun isShowing() = rootView.isAttachedToWindow && !isDismissing

    companion object {
        fun create(context: Context, type: Int, text: String, icon: Int, priority: Int): ToastDialog {
            return ToastDialog(context).also {
                it.setContent(type, text, icon, priority)
            }
        }
    }
}
