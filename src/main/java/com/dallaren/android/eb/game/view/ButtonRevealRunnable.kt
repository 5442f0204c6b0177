/*
 * Runnable that builds and starts a one-group animation sequence on the cover view's button
 * R.id.e3. One animation moves the button from an offset of R.dimen.acc pixels back to its layout
 * position with ease-in-out timing. The other fades it from transparent to opaque on a linear
 * curve. Each animation lasts 200 ms.
 */
package com.dallaren.android.eb.game.view

import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.Button
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R
import com.dallaren.android.ui.anim.createSequence
import com.bytedance.minddance.android.common.extend.getDimensionPixelSize

internal class ButtonRevealRunnable(private val rewardsCoverView: RewardsCoverView) : Runnable {
    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3265).isSupported) {
            return
        }
        createSequence {
            if (PatchProxy.proxy(arrayOf(this), this, changeQuickRedirect, false, 3264).isSupported) {
                return@createSequence
            }
            group {
                if (PatchProxy.proxy(arrayOf(this), this, changeQuickRedirect, false, 3263).isSupported) {
                    return@group
                }
                animate {
                    if (PatchProxy.proxy(arrayOf(this), this, changeQuickRedirect, false, 3261).isSupported) {
                        return@animate
                    }
                    // The button is looked up when this block is built, at run time, so R.id.e3
                    // must already exist in the cover view by then.
                    targets = listOf(rewardsCoverView.findViewById<Button>(R.id.e3))
                    // A positive translationY places the button that many pixels below its layout
                    // position, and it ends at 0, its layout position.
                    translationY(R.dimen.acc.getDimensionPixelSize().toFloat(), 0f)
                    // The control points (0.42, 0) and (0.58, 1) give a curve that starts slowly
                    // and ends slowly.
                    interpolator = PathInterpolator(0.42f, 0f, 0.58f, 1f)
                    duration = 200L
                }
                animate {
                    if (PatchProxy.proxy(arrayOf(this), this, changeQuickRedirect, false, 3262).isSupported) {
                        return@animate
                    }
                    targets = listOf(rewardsCoverView.findViewById<Button>(R.id.e3))
                    alpha(0f, 1f)
                    interpolator = LinearInterpolator()
                    duration = 200L
                }
            }
        }.start()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
