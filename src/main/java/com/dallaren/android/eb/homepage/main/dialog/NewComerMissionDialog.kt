/*
 * Shows a newcomer mission dialog over a FragmentActivity. Its background is a blurred snapshot of
 * the activity window, and a RewardShowView plays a frame animation picked by dayOrder.
 * Construction inflates the layout and wires two buttons; each one dismisses the dialog and then
 * runs the caller's enter or close callback. show() touches views, so it belongs on the main
 * thread. After show, the blurred cover and one dark layer fade in together, and a second dark
 * layer fades in 1650 ms later through DarkBackFadeRunnable.
 */
package com.dallaren.android.eb.homepage.main.dialog

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.util.ImageBlurUtil
import com.selrirex.android.common.ui.util.SampleSizeHolder
import com.selrirex.android.common.ui.widget.RewardShowView
import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.anim.createSequence
import com.dallaren.android.ui.widget.dialog.CommonDialog

class NewComerMissionDialog(
    private val ct: FragmentActivity,
    private val dayOrder: Int,
    private val onEnterClick: (() -> Unit)?,
    private val onCLoseClick:(() -> Unit)?
) : CommonDialog(ct) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val TAG = "NewComerMissionDialog"
    }

    /**
     * Inflated once at construction with no parent. The listeners set in init and the lookups in
     * show() both search this same view tree.
     */
    private val view = View.inflate(ct, R.layout.f9, null)

    init {
        // findViewById may return null here. In that case the button simply gets no listener.
        view.findViewById<View?>(R.id.qv)?.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 3696).isSupported) {
                return@setOnClickListener
            }
            // The callback is posted rather than called directly. So dismiss() below finishes
            // first, and the caller's code runs on a later main-loop pass after the dialog is
            // gone.
            Handler(Looper.getMainLooper()).post {
                if (PatchProxy.proxy(
                        emptyArray<Any>(),
                        this,
                        changeQuickRedirect,
                        false,
                        3695
                    ).isSupported
                ) {
                    return@post
                }
                if (onEnterClick != null) {
                    onEnterClick.invoke()
                }
            }
            dismiss()
        }
        // This button follows the same order as the enter button: dismiss now, run the close
        // callback later. A null onCLoseClick just dismisses.
        view.findViewById<View?>(R.id.abx)?.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 3698).isSupported) {
                return@setOnClickListener
            }
            Handler(Looper.getMainLooper()).post {
                if (PatchProxy.proxy(
                        emptyArray<Any>(),
                        this,
                        changeQuickRedirect,
                        false,
                        3697
                    ).isSupported
                ) {
                    return@post
                }
                if (onCLoseClick != null) {
                    onCLoseClick.invoke()
                }
            }
            dismiss()
        }

        setContentView(view)
    }

    override fun show() {
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                3707
            ).isSupported
        ) {
            return
        }
        LogDelegator.d(TAG, "show")
        super.show()
        val cover = view.findViewById<ImageView>(R.id.id)
        val rewardShowView = view.findViewById<RewardShowView>(R.id.a0n)
        val bgDark = view.findViewById<View>(R.id.cq)
        val darkBack = view.findViewById<View>(R.id.aby)
        // bgDark starts invisible and becomes visible only when DarkBackFadeRunnable fires 1650 ms
        // later.
        bgDark.alpha = 0f
        // Only dayOrder values listed in SampleSizeHolder.presetSizes select -7. Every other
        // value, including 0 or negatives, selects -2.
        val res: Int = if (SampleSizeHolder.presetSizes.contains(dayOrder)) {
            -7
        } else {
            -2
        }
        rewardShowView.setResourceNumber(res)
        rewardShowView.setOneShotAndRepeatFrame(0, 165, 166, 405)
        rewardShowView.playAnimation()
        // 截取页面并模糊后作为弹窗背景
        val view = ct.window.decorView
        // The local view declared above shadows the layout field. This captures the activity's
        // decor view, not the dialog's own content.
        val bmp = ImageBlurUtil.captureView(view)
        val bg2 = ImageBlurUtil.blur(context, bmp, 25f)
        cover.setImageBitmap(bg2)

        // 模糊背景与暗色背景同时做透明度动画 (each fades in)
        val dismissAnimation = createSequence {
            // Every builder block checks PatchProxy first. When the proxy reports itself
            // supported, that block's setup is skipped entirely.
            if (PatchProxy.proxy(arrayOf<Any?>(this), this@NewComerMissionDialog, changeQuickRedirect, false, 3702).isSupported) {
                return@createSequence
            }
            group {
                if (PatchProxy.proxy(arrayOf<Any?>(this), this@NewComerMissionDialog, changeQuickRedirect, false, 3701).isSupported) {
                    return@group
                }
                animate {
                    if (PatchProxy.proxy(arrayOf<Any?>(this), this@NewComerMissionDialog, changeQuickRedirect, false, 3699).isSupported) {
                        return@animate
                    }
                    targets = listOf(cover)
                    alpha(0f, 1f)
                    duration = 200L
                    interpolator = LinearInterpolator()
                }
                animate {
                    if (PatchProxy.proxy(arrayOf<Any?>(this), this@NewComerMissionDialog, changeQuickRedirect, false, 3700).isSupported) {
                        return@animate
                    }
                    targets = listOf(darkBack)
                    alpha(0f, 1f)
                    duration = 200L
                    interpolator = LinearInterpolator()
                }
            }
        }

        // Both 200 ms linear fades start right away, so the cover and darkBack are fully opaque
        // about 200 ms after show().
        dismissAnimation.start()

        // The delay counts from this post. Adding the runnable's own 200 ms fade, bgDark reaches
        // full opacity about 1850 ms after show().
        Handler(Looper.getMainLooper()).postDelayed(DarkBackFadeRunnable(bgDark), 1650L)
    }

    /**
     * A nested class, not an inner one: it keeps only the view to fade, not the dialog. It reads
     * changeQuickRedirect and TAG from the outer companion.
     */
    private class DarkBackFadeRunnable(private val darkView: View) : Runnable {

        private fun showBackgroundDark() {
            val animation = createSequence {
                if (PatchProxy.proxy(arrayOf<Any?>(this), this@DarkBackFadeRunnable, changeQuickRedirect, false, 3705).isSupported) {
                    return@createSequence
                }
                animate {
                    if (PatchProxy.proxy(arrayOf<Any?>(this), this@DarkBackFadeRunnable, changeQuickRedirect, false, 3704).isSupported) {
                        return@animate
                    }
                    targets = listOf(darkView)
                    alpha(0f, 1f)
                    duration = 200L
                    interpolator = LinearInterpolator()
                    // Setting alpha to 1 here leaves the layer opaque, whatever value the animator
                    // last applied.
                    onEnd = end@{
                        if (PatchProxy.proxy(emptyArray<Any>(), this@DarkBackFadeRunnable, changeQuickRedirect, false, 3703).isSupported) {
                            return@end
                        }
                        //重置暗色遮罩
                        darkView.alpha = 1f
                        LogDelegator.d(TAG, "delay alpha end")
                    }
                }
            }
            animation.start()
        }

        /**
         * Runs on the main looper when the delayed post fires. Its only job is to start the fade.
         */
        override fun run() {
            if (PatchProxy.proxy(
                    emptyArray<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    3706
                ).isSupported
            ) {
                return
            }
            showBackgroundDark()
        }
    }

}
