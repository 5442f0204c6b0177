/*
 * A home-page card that shows a book cover, forwards clicks on the card and on its title, and
 * plays two kinds of animation. The read-button pulse loops on its own: each run schedules the
 * next through a main-looper handler until stopReadButtonAnimation removes the pending run. The
 * cover gets a one-shot entrance built from three animators started together. Before doing
 * anything, each method asks PatchProxy whether a redirect handles the call and returns early if
 * it does. Children are looked up by id on every call, so they must already exist inside this
 * view.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.selrirex.android.common.ui.util.getScale
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.view.titlebar.HomePageItemTitle
import com.dallaren.android.executor.postUI
import com.dallaren.android.ui.anim.quickAnimate
import com.dallaren.android.ui.extension.onSafeClick
import com.dallaren.android.ui.extension.onVisible

class HomePageAccompanyView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Bound to the main looper, so the delayed pulse always runs on the UI thread, whichever
     * thread started the loop.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Re-enters startReadButtonAnimation, which posts this same runnable again, forming the
     * repeating loop.
     */
    private val readButtonAnimation = Runnable {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5781).isSupported) {
            return@Runnable
        }
        startReadButtonAnimation()
    }

    fun setCoverImg(url: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 5770).isSupported) {
            return
        }

        findViewById<AccompanyBookCoverView>(R.id.g1).setBookCover(url)
    }

    fun onCardClick(action: (() -> Unit)?) {
        if (PatchProxy.proxy(arrayOf<Any?>(action), this, changeQuickRedirect, false, 5771).isSupported) {
            return
        }
        // The click is registered on the whole card, separately from the title handler set in
        // onTitleClick.
        onSafeClick { action?.invoke() }
    }

    fun onTitleClick(action: (() -> Unit)?) {
        if (PatchProxy.proxy(arrayOf<Any?>(action), this, changeQuickRedirect, false, 5772).isSupported) {
            return
        }
        findViewById<HomePageItemTitle>(R.id.title).onSafeClick { action?.invoke() }
    }

    /**
     * Each pulse scales through 1, 1.05, 0.97, 1.03 and back to 1 over 600 ms. The next pulse is
     * posted 3600 ms after this start, which leaves about 3 s of rest between pulses.
     */
    fun startReadButtonAnimation() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5773).isSupported) {
            return
        }
        quickAnimate {
            action {
                withTarget(listOf<View>(findViewById<LinearLayout>(R.id.vk)))
                interpolator = LinearInterpolator()
                scale(1f, 1.05f, 0.97f, 1.03f, 1f)
                duration = 600
            }
        }.start()
        mHandler.postDelayed(readButtonAnimation, 3600)
    }

    fun stopReadButtonAnimation() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5774).isSupported) {
            return
        }
        // Removes every pending posting of the runnable, so one call ends the loop even if start
        // ran more than once. A pulse already running still finishes.
        mHandler.removeCallbacks(readButtonAnimation)
    }

    fun showBook() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5775).isSupported) {
            return
        }
        // Posted through postUI, so the visibility change happens on the UI thread.
        postUI {
            findViewById<AccompanyBookCoverView>(R.id.g1).onVisible()
        }
    }

    fun startBookAnimation() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5776).isSupported) {
            return
        }
        // The slide runs 150 dp to -4 dp in 250 ms, then -4 dp to 0 in 150 ms; that delay is set
        // on the outer builder, not on the action.
        quickAnimate {
            /********************
             * 滑入，略越过原位
             ********************/
            action {
                withTarget(listOf(findViewById<AccompanyBookCoverView>(R.id.g1)))
                interpolator = LinearInterpolator()
                // With scale 1 and density 3, 150.dp is 450 px, while -4.dp becomes -11 px,
                // because toInt truncates -11.5 toward zero.
                motion(150.dp.toFloat(), -4.dp.toFloat())
                duration = 250

            }
            /********************
             * 回到原位
             ********************/
            action {
                withTarget(listOf(findViewById<AccompanyBookCoverView>(R.id.g1)))
                interpolator = LinearInterpolator()
                motion(-4.dp.toFloat(), 0f)
                duration = 150
                this@quickAnimate.delay(250)
            }
        }.start()

        // Starts at the same moment as the slide. It tilts from -10 to 8 degrees and settles at 4
        // over 600 ms.
        quickAnimate {
            action {
                withTarget(listOf(findViewById<AccompanyBookCoverView>(R.id.g1)))
                interpolator = LinearInterpolator()
                rotate(-10f, -10f, 4f, 8f, 4f)
                duration = 600
            }
        }.start()

        // Eases the cover from 1.03 down to 1, delayed to line up with the return to rest.
        quickAnimate {
            action {
                this@quickAnimate.delay(250)
                withTarget(listOf<View>(findViewById<AccompanyBookCoverView>(R.id.g1)))
                interpolator = LinearInterpolator()
                scale(1.03f, 1f)
                duration = 150
            }
        }.start()
    }


}

// dp -> px, taking the UI scale factor into account
private val Int.dp: Int
    get() = (getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * this) + 0.5f).toInt()
