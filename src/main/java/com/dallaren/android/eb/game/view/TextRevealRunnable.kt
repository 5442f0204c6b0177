/*
 * Runnable that builds and starts a sequence with a single 200 ms linear fade of the cover view's
 * TextView R.id.a9w from alpha 0 to alpha 1.
 */
package com.dallaren.android.eb.game.view

import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R
import com.dallaren.android.ui.anim.createSequence

internal class TextRevealRunnable(private val rewardsCoverView: RewardsCoverView) : Runnable {
    override fun run() {
        // When the patch proxy reports the call as handled, no sequence is created or started.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3260).isSupported) {
            return
        }
        createSequence {
            if (PatchProxy.proxy(arrayOf(this), this, changeQuickRedirect, false, 3259).isSupported) {
                return@createSequence
            }
            animate {
                if (PatchProxy.proxy(arrayOf(this), this, changeQuickRedirect, false, 3258).isSupported) {
                    return@animate
                }
                // The text view is looked up when the sequence is built, at run time, not when the
                // runnable is created.
                targets = listOf(rewardsCoverView.findViewById<TextView>(R.id.a9w))
                alpha(0f, 1f)
                interpolator = LinearInterpolator()
                duration = 200L
            }
        }.start()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
