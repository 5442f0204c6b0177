/*
 * Shows a full-screen dialog with a save button that downloads an image from a URL, writes it to
 * storage and reports the outcome as a message string to a caller's callback. The public
 * constructor inflates the layout and wires the button. onCreate plays the entrance animation,
 * which fades in the background view and springs the panel up. A click plays the reverse
 * animation, whose end listener dismisses the dialog, and at the same time starts an RxJava
 * pipeline that loads the bitmap on the io scheduler and delivers the result on the main thread.
 */
package com.ss.android.ex.webview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallaren.android.eb.R
import com.dallaren.android.image.PreKImage
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.safety.DialogSafetyGuard
import com.dallaren.android.ui.anim.SpringInterpolator
import com.dallaren.android.ui.extension.getDimensionPixelSize
import com.ss.android.ex.webview.utils.ImageSaveUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SaveImageDialog protected constructor(
    context: Context,
    themeResId: Int
) :
    Dialog(context, themeResId) {
    /**
     * The content view is set in the constructor, before onCreate runs, so the button can be
     * looked up at once and onCreate can find the animated views; the theme is always the fixed
     * style resource.
     */
    constructor(
        context: Context,
        url: String,
        callback: (String) -> Unit
    ) : this(context, R.style.ku) {
        this.setContentView(R.layout.aw)
        // The listener holds the dialog itself so it can animate the same views and later dismiss
        // it.
        findViewById<TextView>(R.id.iv).setOnClickListener(SaveClickListener(url, callback, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置窗口属性
        window?.run {
            // A transparent window background and MATCH_PARENT size let the layout's own
            // background view, rather than the platform frame, cover the whole screen so it can be
            // faded.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            // 去除自带背景框
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 对话框宽高
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
        // Slide distance in pixels: the panel starts this far below its laid-out position and
        // moves to 0.
        val trans = getDimensionPixelSize(R.dimen.rv)
        // 背景动画
        val bg = ObjectAnimator.ofFloat(
            findViewById<FrameLayout>(R.id.l0),
            View.ALPHA,
            0f,
            1f
        )
        val slide = ObjectAnimator.ofFloat(
            findViewById<ConstraintLayout>(R.id.g5),
            View.TRANSLATION_Y,
            trans.toFloat(),
            0f
        )

        // 动画合集
        AnimatorSet().apply {
            // 自定义插值器
            interpolator = SpringInterpolator(SPRING_FACTOR)
            // 播放动画
            duration = 490
            // Both animators run together for 490 ms under the set's shared spring interpolator;
            // the exit animation in onClick uses the same values reversed.
            play(bg).with(slide)
            start()
        }
    }


    /**
     * 点击保存按钮
     */
    private class SaveClickListener(
        private val mUrl: String,
        private val mCallback: (msg: String) -> Unit,
        private val mDialog: SaveImageDialog
    ) : View.OnClickListener {
        /**
         * The exit animation and the download start in the same call, so the dialog may be gone
         * before the image is saved; that is why the result goes to the callback and not to the
         * dialog's views.
         */
        override fun onClick(view: View) {
            val dialog: Dialog = mDialog

            val trans = getDimensionPixelSize(R.dimen.rv)
            // 背景动画
            val bg = ObjectAnimator.ofFloat(
                dialog.findViewById<FrameLayout>(R.id.l0),
                View.ALPHA,
                1f,
                0f
            )
            val slide = ObjectAnimator.ofFloat(
                dialog.findViewById<ConstraintLayout>(R.id.g5),
                View.TRANSLATION_Y,
                0f,
                trans.toFloat()
            )
            // 动画合集
            AnimatorSet().apply {
                // 自定义插值器
                interpolator = SpringInterpolator(SPRING_FACTOR)
                // 播放动画
                duration = 490
                play(bg).with(slide)
                // Dismissal is left to the listener's animation end, so the panel stays visible
                // while it slides out.
                addListener(DialogAnimatorListener(mDialog, bg, slide))
                start()
            }
            LogDelegator.d(TAG, "save web view image: $mUrl")
            // The subscriber body runs on an io thread; both the success and error lambdas run on
            // the main thread, so the callback may touch UI.
            Observable.create(ImageLoadSubscriber(mUrl, mDialog))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { msg: String ->
                        mCallback.invoke(msg)
                    }
                ) { throwable: Throwable ->
                    LogDelegator.e(
                        TAG,
                        throwable,
                        "web view image download error: $mUrl , Exception: " + throwable.message
                    )
                    // Every error lands here: the subscriber's download or save failure messages,
                    // or any other throwable, with the fixed save-failed text used when its
                    // message is null.
                    mCallback.invoke(throwable.message ?: "保存失败")
                }
        }

        /**
         * Bridges the two callbacks of PreKImage.loadBitmap into the emitter: the first lambda
         * receives the bitmap, the trailing lambda is the failure path.
         */
        private class ImageLoadSubscriber(private val mUrl: String, private val mDialog: SaveImageDialog) :
            ObservableOnSubscribe<String> {
            override fun subscribe(emitter: ObservableEmitter<String>) {
                PreKImage.loadBitmap(
                    mUrl,
                    { bitmap ->
                        if (bitmap != null) {
                            // 保存
                            if (ImageSaveUtil.saveImage(mDialog.context, bitmap)) {
                                emitter.onNext("下载成功")
                            } else {
                                emitter.onError(Exception("保存失败"))
                            }
                            emitter.onComplete()
                        } else {
                            // A null bitmap is treated the same as a load failure and reported as
                            // a download error.
                            emitter.onError(Exception("下载失败"))
                        }
                        Unit
                    }
                ) {
                    emitter.onError(Exception("下载失败"))
                }
            }
        }
    }

    /**
     * 监听器
     */
    private class DialogAnimatorListener(
        private val mDialog: SaveImageDialog,
        private val mBg: ObjectAnimator,
        private val mSlide: ObjectAnimator
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // The background view stops being clickable as soon as the exit animation starts, for
            // the rest of the dialog's life.
            mDialog.findViewById<View>(R.id.l0).isClickable = false
        }

        override fun onAnimationEnd(animation: Animator) {
            DialogSafetyGuard.dismissSafely(mDialog)
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    companion object {
        private const val TAG = "SaveImageDialog"

        // 回弹因子
        private const val SPRING_FACTOR = 2.83f
    }
}
