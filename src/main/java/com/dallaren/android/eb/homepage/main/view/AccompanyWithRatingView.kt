/*
 * Combines a book cover, a rating area and a title in one constraint layout, and lets callers wire
 * them up and animate the rating area. setCoverImg forwards a URL to the MiddleBookCoverView
 * child, and each click setter attaches a listener that runs an optional action. startAnimation
 * builds two timed, eased sequences on the same vh child. Children are looked up by id on every
 * call, so they must already be present when these methods run. Every method and lambda here first
 * asks PatchProxy and returns early when it reports the call as supported.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.selrirex.android.common.ui.util.getScale
import com.selrirex.android.common.ui.widget.book.MiddleBookCoverView
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.view.titlebar.HomePageItemTitle
import com.dallaren.android.ui.a.b
import com.dallaren.android.ui.anim.s

class AccompanyWithRatingView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * This is the duration of the eight-value sequence in startAnimation. The second sequence
         * uses SCALE_ANIM_DURATION, so the two durations differ by 150.
         */
        private const val SHAKE_ANIM_DURATION = 1200L
        private const val SCALE_ANIM_DURATION = 1050L
    }

    fun setCoverImg(url: String){
        if (PatchProxy.proxy(arrayOf<Any>(url), this, changeQuickRedirect, false, 5447).isSupported) {
            return
        }

        findViewById<MiddleBookCoverView>(R.id.vq).setBookCover(url)
    }

    fun onRatingClick(action: (() -> Unit)?){
        if (PatchProxy.proxy(arrayOf<Any?>(action), this, changeQuickRedirect, false, 5448).isSupported) {
            return
        }
        // The listener is attached even when action is null, and a click then does nothing.
        findViewById<FrameLayout>(R.id.vh).b {
            if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 5455).isSupported) {
                return@b
            }

            action?.invoke()
        }
    }

    fun onBookClick(action: (() -> Unit)?){
        if (PatchProxy.proxy(arrayOf<Any?>(action), this, changeQuickRedirect, false, 5449).isSupported) {
            return
        }

        findViewById<ConstraintLayout>(R.id.px).b {
            if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 5454).isSupported) {
                return@b
            }

            action?.invoke()
        }
    }

    fun onTitleClick(action: (() -> Unit)?){
        if (PatchProxy.proxy(arrayOf<Any?>(action), this, changeQuickRedirect, false, 5450).isSupported) {
            return
        }
        findViewById<HomePageItemTitle>(R.id.title).b {
            if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 5456).isSupported) {
                return@b
            }

            action?.invoke()
        }
    }

    fun startAnimation(){
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5451).isSupported) {
            return
        }

        s {
            if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 5457).isSupported) {
                return@s
            }

            it.r {
                if (PatchProxy.proxy(arrayOf<Any>(this), this, changeQuickRedirect, false, 5458).isSupported) {
                    return@r
                }

                // Both sequences target the same vh child that onRatingClick wires up.
                bg(listOf(findViewById<FrameLayout>(R.id.vh)))
                // These control points form the common ease-in-out cubic curve, which is slow at
                // the start and end and fastest in the middle.
                bzL = PathInterpolator(0.42f, 0f, 0.58f, 1f)
                // The eight values alternate between 1 and -1, starting and ending at 0.
                d(0f, 1f, -1f, 1f, -1f, 1f, -1f, 0f)
                duration = SHAKE_ANIM_DURATION
            }
        }.aoR()

        s {
            if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 5459).isSupported) {
                return@s
            }


            it.r {
                if (PatchProxy.proxy(arrayOf<Any>(this), this, changeQuickRedirect, false, 5460).isSupported) {
                    return@r
                }

                bg(listOf(findViewById<FrameLayout>(R.id.vh)))
                bzL = PathInterpolator(0.42f, 0f, 0.58f, 1f)
                // offset by 4dp (scaled, rounded to whole pixels) and back
                b(0f, -(getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 4) + 0.5f).toInt().toFloat(),
                    -(getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 4) + 0.5f).toInt().toFloat(), 0f)
                // The offset above works out like this: with scale 1 and density 2.0, 1 × 8 + 0.5
                // = 8.5, which truncates to 8 and gives the values 0, -8, -8, 0. The + 0.5 rounds
                // the positive value before the minus is applied, because unary minus binds after
                // the toInt call.
                duration = SCALE_ANIM_DURATION
            }
        }.aoR()
    }

}
