/*
 * Shows a full-window dialog whose R.id.g5 content slides up from below while R.id.l0 fades in,
 * and whose click listeners close it with the reverse animation before running their own work. The
 * constructor sets the layout and the window position. On first show, onCreate widens the window
 * and starts animateIn. Every listener calls the shared animateOut, which leaves dismissal to
 * DismissAnimatorListener once the spring animation ends. SaveImageClickListener also downloads an
 * image on an IO thread and reports a hint string back on the main thread.
 */
package com.dallaren.android.eb.jsbridge

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallaren.android.eb.R
import com.dallaren.android.image.PreKImage
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.safety.DialogSafetyGuard
import com.dallaren.android.ui.anim.SpringInterpolator
import com.dallaren.android.ui.extension.getDimensionPixelSize
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class BottomActionDialog(private val activity: Activity) : Dialog(activity, R.style.f8) {

    /**
     * SaveImageClickListener passes these hints to its callback: the first on success, the other
     * two as error messages.
     */
    companion object {
        private const val SUCCESS_HINT = "下载成功"
        private const val FAIL_HINT = "保存失败"
        private const val DOWNLOAD_FAIL_HINT = "下载失败"

        @JvmStatic
        private fun animateOut(dialog: BottomActionDialog) {
            // R.id.g5 slides from rest down by R.dimen.rv pixels while R.id.l0 fades from opaque
            // to transparent. Both play together for 490 ms under the same spring interpolator as
            // animateIn, so closing mirrors opening.
            val translationDimen = getDimensionPixelSize(R.dimen.rv)
            val translateViewAnimator = ObjectAnimator.ofFloat(
                dialog.findViewById<ConstraintLayout>(R.id.g5),
                View.TRANSLATION_Y, 0f, translationDimen.toFloat()
            )
            val alphaViewAnimator =
                ObjectAnimator.ofFloat(dialog.findViewById<FrameLayout>(R.id.l0), View.ALPHA, 1.0f, 0.0f)
            val dialogTranslateAnimator = AnimatorSet().apply {
                interpolator = SpringInterpolator(2.83f)
                duration = 490L
                play(alphaViewAnimator).with(translateViewAnimator)
            }
            // 防止动画过程中重复dismiss
            dialogTranslateAnimator.addListener(
                DismissAnimatorListener(
                    dialog,
                    alphaViewAnimator,
                    translateViewAnimator
                )
            )
            // Dismissal happens only in the listener's end callback, so the dialog stays visible
            // until the slide-out finishes.
            dialogTranslateAnimator.start()
        }
    }

    init {
        // resetDialog places the window at x 0 and y equal to the screen height in pixels (1920 on
        // a 1080x1920 display), with full width and wrap height.
        setContentView(R.layout.d2)
        resetDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs after init, so this setLayout replaces resetDialog's width and height with
        // MATCH_PARENT in both directions. The transparent background leaves the animated views as
        // the only visible content.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        animateIn()
    }

    private fun animateIn() {
        // Reverse of animateOut: R.id.g5 starts R.dimen.rv pixels below and settles at 0, while
        // R.id.l0 fades from 0 to 1.
        val translationDimen = getDimensionPixelSize(R.dimen.rv)
        val translateViewAnimator = ObjectAnimator.ofFloat(
            findViewById<ConstraintLayout>(R.id.g5),
            View.TRANSLATION_Y, translationDimen.toFloat(), 0f
        )
        val alphaViewAnimator =
            ObjectAnimator.ofFloat(findViewById<FrameLayout>(R.id.l0), View.ALPHA, 0.0f, 1.0f)

        val dialogTranslateAnimator = AnimatorSet().apply {
            interpolator = SpringInterpolator(2.83f)
            duration = 490L
            play(alphaViewAnimator).with(translateViewAnimator)
        }
        dialogTranslateAnimator.start()
    }

    private fun resetDialog() {
        val window = window ?: return
        val dp = DisplayMetrics()
        this.activity.windowManager.defaultDisplay.getMetrics(dp)
        val height = dp.heightPixels
        val params = window.attributes
        params.x = 0
        params.y = height
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        onWindowAttributesChanged(params)
    }

    class DismissAnimatorListener(
        private val dialog: BottomActionDialog,
        private val alphaAnimator: ObjectAnimator,
        private val translationAnimator: ObjectAnimator
    ) : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator?) {
            dialog.findViewById<FrameLayout>(R.id.l0).isClickable = false
        }

        override fun onAnimationEnd(animation: Animator?) {
            DialogSafetyGuard.dismissSafely(dialog)
        }

        /**
         * Cancel and repeat do nothing here; dismissal relies on onAnimationEnd alone.
         */
        override fun onAnimationCancel(animation: Animator?) = Unit
        override fun onAnimationRepeat(animation: Animator?) = Unit
    }

    class SaveImageClickListener(
        private val url: String,
        private val dialog: BottomActionDialog,
        private val callback: (String) -> Unit
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            // The exit animation starts before the download, so the dialog closes whatever the
            // download's outcome.
            animateOut(dialog)
            val TAG = "SaveImageDialog"
            LogDelegator.d(TAG, "save web view image: $url")
            // downloadBitmap runs on an IO thread. Its success callback emits SUCCESS_HINT, its
            // failure callback signals an error carrying FAIL_HINT, and an exception thrown by the
            // call itself becomes DOWNLOAD_FAIL_HINT.
            Observable.create(ObservableOnSubscribe<String> { emitter ->
                try {
                    PreKImage.downloadBitmap(url, {
                        emitter.onNext(SUCCESS_HINT)
                    }, {
                        emitter.onError(Exception(FAIL_HINT))
                    })
                    emitter.onComplete()
                } catch (e: Exception) {
                    emitter.onError(Exception(DOWNLOAD_FAIL_HINT))
                }
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<String> {
                        callback.invoke(it)
                    },
                    Consumer<Throwable> {
                        LogDelegator.e(TAG, it, "web view image download error: $url , Exception: ${it.message}")
                        // callback gets the error's message, e.g. DOWNLOAD_FAIL_HINT when
                        // downloadBitmap throws. It falls back to FAIL_HINT only when the message
                        // is null.
                        callback.invoke(it.message ?: FAIL_HINT)
                    }
                )
        }

    }

    /**
     * The positive, negative and neutral listeners share one body. Each starts the exit animation
     * and runs action straight away, so action runs while the dialog is still on screen, before
     * the end callback dismisses it.
     */
    class PositiveClickListener(
        private val dialog: BottomActionDialog,
        private val action: () -> Unit
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            animateOut(dialog)
            action.invoke()
        }
    }

    class NegativeClickListener(
        private val dialog: BottomActionDialog,
        private val action: () -> Unit
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            animateOut(dialog)
            action.invoke()
        }
    }

    class NeutralClickListener(
        private val dialog: BottomActionDialog,
        private val action: () -> Unit
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            animateOut(dialog)
            action.invoke()
        }
    }
}
