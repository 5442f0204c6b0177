/*
 * Builds an end-of-session screen with a book cover, back, restart and share-or-complete buttons,
 * entrance animations, a delayed sound and a recommended-book list. The host calls renderView with
 * a module type and listeners. That call wires the clicks, changes the button and hides some views
 * unless isFollowRead holds (module type 4), makes the view visible, starts playAnimation and
 * schedules a sound 500 ms later whose end fires the callback from withVoiceDoneCallback.
 * renderRecommendView fills the list, which playAnimation slides in 1400 ms later if it then holds
 * books. The view consumes every touch and stops audio when detached.
 */
package com.selrirex.android.common.ui.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.minddance.android.common.extend.setGone
import com.selrirex.android.common.ui.image.RoundedImageView
import com.selrirex.android.common.ui.lottie.RecycleLottieView
import com.selrirex.android.common.ui.util.DelayActionUtil
import com.selrirex.android.common.ui.util.ScaleUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.anim.SpringInterpolator
import com.dallaren.android.ui.anim.createSequence
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible
import com.dallaren.android.ui.sound.AudioPoolManager

class SettlementSharingView : CommonSettleView {
    /**
     * Read only when the delayed sound finishes, so it can be set any time before then; if it
     * stays null, nothing is called.
     */
    private var onVoiceDone: (() -> Unit)? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.fp, this)
    }

    /**
     * Returns this view through apply so the setter can be chained onto construction.
     */
    public fun withVoiceDoneCallback(callback: () -> Unit) = apply {
        onVoiceDone = callback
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
        // Requests the cover at 151 dp converted to pixels, multiplied by ScaleUtil.getScale() and
        // rounded by adding 0.5 before truncation; for example, density 2 and scale 1 give 302.
        findViewById<RoundedImageView>(R.id.pg).loadImgFromNetV2(
            bookCoverUrl.orEmpty(),
            (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 151) + 0.5f).toInt(),
            R.drawable.br
        )
        // With no back listener, the back button gets no click handler at all.
        backListener?.let { findViewById<ImageView>(R.id.pc).throttleClick(block = it) }
        findViewById<ImageView>(R.id.qu).throttleClick {
            // Stops audio that is already playing before the restart listener runs.
            AudioPoolManager.stopAll()
            restartListener?.invoke()
        }
        // The same button shares when isFollowRead holds and completes otherwise, so only one of
        // the two listeners is ever used for a given module type.
        findViewById<ShareOrCompleteBtn>(R.id.e_).throttleClick {
            if (isFollowRead(moduleType)) {
                shareListener?.invoke()
            } else {
                completeListener?.invoke()
            }
        }
        // Tapping the cover replays only for module type 4. For other types the tap is consumed
        // and does nothing.
        findViewById<RoundedImageView>(R.id.pg).throttleClick {
            if (isFollowRead(moduleType)) {
                replayListener?.invoke(it)
            }
        }
        // Module type 4 keeps the share icon and the views xw and a_i. Any other type shows the
        // alternative text, hides the icon and removes both views from the layout.
        if (isFollowRead(moduleType)) {
            findViewById<ShareOrCompleteBtn>(R.id.e_).setButtonText(context.getString(R.string.qx))
        } else {
            findViewById<ShareOrCompleteBtn>(R.id.e_).setButtonText(context.getString(R.string.cg))
            findViewById<ShareOrCompleteBtn>(R.id.e_).hideShareIcon(true)
            findViewById<ImageView>(R.id.xw).setGone()
            findViewById<TextView>(R.id.a_i).setGone()
        }
        visibility = View.VISIBLE
        playAnimation(star, moduleType)
        // The sound starts 500 ms after rendering. onVoiceDone fires only when playback completes,
        // not when it is scheduled.
        context?.let {
            DelayActionUtil.postDelayAction(it, 500) {
                AudioPoolManager.playWithNewPlayer(R.raw.a6) {
                    onVoiceDone?.invoke()
                }
            }
        }
    }

    override fun renderView(bookCoverUrl: String?, backListener: ((View) -> Unit)?, picBook: Pb_Service.PicBook, moduleType: Int, restartListener: ((View) -> Unit)?, nextStepListener: ((Boolean) -> Boolean)?) {

    }

    override fun renderRecommendView(
        bookList: List<Pb_Service.RecPicBook>,
        studyStatus: Int,
        commonParams: Map<Any, Any>,
        moduleType: Int
    ) {
        // Converts the module type to a settlement type string. The slide-in in
        // renderRecommendView() only runs if the list reports books at its 1400 ms check, so this
        // call has to happen before then.
        findViewById<RecommendBookListView>(R.id.a03).renderView(bookList, getSettlementType(moduleType), studyStatus, true, commonParams)
    }

    //动画
    public fun playAnimation(star: Int, moduleType: Int) {
        renderContentView()
        renderFireworksView()
        if (isFollowRead(moduleType)) {
            renderStarView(star)
        }
        renderRecommendView()
    }

    private fun renderContentView() {
        createSequence {
            animate {
                targets = listOf(findViewById<ConstraintLayout>(R.id.h1))
                interpolator = LinearInterpolator()
                alpha(0f, 1f)
                duration = 200L
                // The container becomes visible only once the fade starts, so it never appears at
                // full opacity first.
                onStart = {
                    findViewById<ConstraintLayout>(R.id.h1).visible()
                }
            }
        }.start()
    }

    private fun renderFireworksView() {
        findViewById<RecycleLottieView>(R.id.kp).apply {
            visible()
            playAnimation()
        }
    }

    private fun renderRecommendView() {
        context?.let {
            DelayActionUtil.postDelayAction(it, 1400) {
                // The safe call and the == true comparison make a missing list or an empty one
                // skip both slides.
                if (findViewById<RecommendBookListView>(R.id.a03)?.hasRecommendBooks() == true) {
                    //内容左移
                    createSequence {
                        animate {
                            targets = listOf(findViewById<ConstraintLayout>(R.id.g9))
                            // The second control point's y of 1.3 makes the curve overshoot past
                            // the end before settling.
                            interpolator = PathInterpolator(0.3f, 1.3f, 0.3f, 1.0f)
                            // Shifts the content left by half the list's width. For a list 600 px
                            // wide, the content ends at -300.
                            translationX(
                                0f,
                                -findViewById<RecommendBookListView>(R.id.a03).width / 2.0f
                            )
                            duration = 500L
                        }
                    }.start()
                    //推荐从右侧滑入
                    createSequence {
                        animate {
                            targets = listOf(findViewById<RecommendBookListView>(R.id.a03))
                            interpolator = SpringInterpolator(1.731f)
                            // The list starts offset by its own full width, for example +600 px,
                            // and springs back to 0.
                            translationX(findViewById<RecommendBookListView>(R.id.a03).width.toFloat(), 0f)
                            duration = 500L
                            onStart = { findViewById<RecommendBookListView>(R.id.a03).visible() }
                        }
                    }.start()
                }
            }
        }
    }

    private fun renderStarView(star: Int = 3) {
        findViewById<RecycleLottieView>(R.id.a49).apply {
            // A star count outside 1 to 3, including 0, falls back to the one-star animation.
            when(star) {
                1 -> setAnimation("star_lottie/one_star.json")
                2 -> setAnimation("star_lottie/two_star.json")
                3 -> setAnimation("star_lottie/three_star.json")
                else -> setAnimation("star_lottie/one_star.json")
            }
            playAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Keeps sounds started from this screen from continuing after the view leaves the window.
        AudioPoolManager.stopAll()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)
        // Returning true consumes every touch, so taps never reach views underneath this overlay.
        return true
    }

    private fun getSettlementType(moduleType: Int) : String {
        return when(moduleType) {
            // Any module type other than 1 to 4 maps to an empty string.
            1 -> "settlement_1"
            2 -> "settlement_2"
            3 -> "settlement_3"
            4 -> "settlement_4"
            else -> ""
        }
    }

    private fun isFollowRead(moduleType: Int): Boolean {
        return moduleType == 4
    }
}
