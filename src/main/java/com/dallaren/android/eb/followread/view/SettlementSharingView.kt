/*
 * Shows an end-of-session result screen: a book cover, a star rating, a fireworks animation, a
 * recommended-book list and buttons for back, restart and share. The caller runs renderView, which
 * loads the cover, wires the buttons, makes the view visible, starts playAnimation and schedules a
 * sound. The public renderRecommendView fills the list, and the private one later animates the
 * list in only if it has books. Audio is stopped on restart and when the view leaves the window.
 * Every method first asks PatchProxy.proxy and returns early when it reports isSupported.
 */
package com.dallaren.android.eb.followread.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.image.RoundedImageView
import com.selrirex.android.common.ui.lottie.RecycleLottieView
import com.selrirex.android.common.ui.util.a
import com.selrirex.android.common.ui.util.getScale
import com.selrirex.android.common.ui.widget.RecommendBookListView
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.anim.SpringInterpolator
import com.dallaren.android.ui.anim.u
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible
import com.dallaren.android.ui.sound.AudioPoolManager

class SettlementSharingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        // Inflating with this as the root attaches the layout's children to this FrameLayout,
        // which is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.ev, this)
    }

    fun renderView(
        activity: Activity,
        bookCoverUrl: String,
        star: Int,
        backListener: ((View?) -> Unit)? = null,
        replayListener: ((View?) -> Unit)? = null,
        restartListener: (() -> Unit)? = null,
        shareListener: (() -> Unit)? = null
    ) {
        // If the proxy reports isSupported, the method returns before touching any view. Each
        // method below opens with the same guard, each with its own number.
        if (PatchProxy.proxy(
                arrayOf(
                    activity, bookCoverUrl, star,
                    backListener, replayListener, restartListener, shareListener
                ),
                this, changeQuickRedirect, false, 2263
            ).isSupported
        ) {
            return
        }
        // For example, with scale 1 and density 3, the value is 3 × 151 = 453, plus 0.5 gives
        // 453.5, and toInt gives 453. The added 0.5 makes the truncation round to the nearest
        // pixel.
        findViewById<RoundedImageView>(R.id.ns).loadImgFromNet(
            coverUrl = bookCoverUrl,
            // 151dp, scaled to the current screen
            width = (getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 151) + 0.5f).toInt(),
            placeholderResId = R.drawable.bq
        )
        // The back button gets a handler only when a listener is given. The other buttons are
        // always wired and just skip a null listener.
        backListener?.let {
            findViewById<ImageView>(R.id.np).throttleClick(callback = it)
        }
        findViewById<ImageView>(R.id.p_).throttleClick {
            // Audio is stopped before restartListener runs, so the screen's sound cannot overlap
            // whatever the restart begins.
            AudioPoolManager.stopAll()
            restartListener?.invoke()
        }
        findViewById<LinearLayout>(R.id.du).throttleClick {
            shareListener?.invoke()
        }
        // The cover view also carries the image loaded above, and the clicked view is passed on to
        // replayListener.
        findViewById<RoundedImageView>(R.id.ns).throttleClick {
            replayListener?.invoke(it)
        }
        // Set visible before playAnimation, so the animations play on a shown view.
        visibility = View.VISIBLE
        playAnimation(star = star)
        context?.let {
            it.a(500) {
                AudioPoolManager.playWithNewPlayer(R.raw.y)
            }
        }
    }

    fun renderRecommendView(
        bookList: List<Pb_Service.RecPicBook>,
        studyStatus: Int,
        commonParams: Map<Any, Any?>
    ) {
        if (PatchProxy.proxy(
                arrayOf(bookList, studyStatus, commonParams), this,
                changeQuickRedirect, false, 2261
            ).isSupported
        ) {
            return
        }
        findViewById<RecommendBookListView>(R.id.xy).renderView(
            list = bookList,
            pageName = "settlement_4",
            planType = studyStatus,
            showTitle = true,
            commonParams = commonParams
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(event), this, changeQuickRedirect, false, 2260)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else {
            super.onTouchEvent(event)
            // The result of super is ignored and true is always returned, so this view consumes
            // every touch sequence and nothing behind it receives touches.
            true
        }
    }

    fun playAnimation(star: Int) {
        if (PatchProxy.proxy(arrayOf(star), this, changeQuickRedirect, false, 2264).isSupported) {
            return
        }
        // Content, fireworks and stars start in the same call. The recommend step only schedules
        // its work for later.
        renderContentView()
        renderFireworksView()
        renderStarView(star = star)
        renderRecommendView()
    }

    override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2268).isSupported) {
            return
        }
        super.onDetachedFromWindow()
        // Stops sounds started by renderView so they do not keep playing after the view is gone.
        AudioPoolManager.stopAll()
    }

    private fun renderContentView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2266).isSupported) {
            return
        }
        u {
            s {
                targets = listOf(findViewById<ConstraintLayout>(R.id.g3))
                bIz = LinearInterpolator()
                a()
                duration = 200L
                cUZ = {
                    findViewById<ConstraintLayout>(R.id.g3).visible()
                }
            }
        }.asR()
    }

    private fun renderFireworksView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2269).isSupported) {
            return
        }
        val fireworksLayout = findViewById<RecycleLottieView>(R.id.jp)
        fireworksLayout.visible()
        fireworksLayout.playAnimation()
    }

    private fun renderRecommendView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2270).isSupported) {
            return
        }
        context?.a(1400) {
            // The check runs when the scheduled block fires, so the list must already have been
            // filled through the public renderRecommendView. If it has no books at that point,
            // neither animation runs and the list stays as it was.
            if (findViewById<RecommendBookListView>(R.id.xy)?.hasRecommendBooks() == true) {
                u {
                    s {
                        targets = listOf(findViewById<ConstraintLayout>(R.id.ff))
                        // The second control point's y of 1.3 exceeds 1, so this curve overshoots
                        // its end value before settling.
                        bIz = PathInterpolator(0.3f, 1.3f, 0.3f, 1f)
                        // The values come from the list's width at run time. For example, a
                        // 600px-wide list gives 0f and -300f.
                        b(
                            0f, -(findViewById<RecommendBookListView>(R.id.xy).width
                                .toFloat().div(2))
                        )
                        duration = 500L
                    }
                }.asR()
                u {
                    s {
                        targets = listOf(findViewById<RecommendBookListView>(R.id.xy))
                        bIz = SpringInterpolator(1.731f)
                        // Starts from the list's full width and ends at 0f, while the container
                        // above uses half of the same width.
                        b(
                            findViewById<RecommendBookListView>(R.id.xy).width
                                .toFloat(), 0f
                        )
                        duration = 500L
                        cUZ = {
                            findViewById<RecommendBookListView>(R.id.xy).visible()
                        }
                    }
                }.asR()
            }
        }
    }

    private fun renderStarView(star: Int = 3) {
        if (PatchProxy.proxy(arrayOf(star), this, changeQuickRedirect, false, 2265).isSupported) {
            return
        }
        val starLayout = findViewById<RecycleLottieView>(R.id.a1o)
        // Only 2 and 3 have their own files. Any other value, such as 0, 1, 4 or a negative
        // number, falls to one_star.json.
        when (star) {
            2 -> {
                starLayout.setAnimation("star_lottie/two_star.json")
            }
            3 -> {
                starLayout.setAnimation("star_lottie/three_star.json")
            }
            else -> {
                starLayout.setAnimation("star_lottie/one_star.json")
            }
        }
        starLayout.playAnimation()
    }

}
