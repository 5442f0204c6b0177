/*
 * Function object for a SequenceBuilder that adds one group growing the given reward view from
 * zero size to full size while fading it in. It only adds the group to the builder it receives and
 * starts nothing itself, so the caller owns starting the sequence.
 */
package com.dallaren.android.eb.game.view

import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.ui.anim.SequenceBuilder

internal class RewardCardAnimationAction(private val rewardView: View) : (SequenceBuilder) -> Unit {
    override fun invoke(sequenceBuilder: SequenceBuilder) {
        if (PatchProxy.proxy(arrayOf(sequenceBuilder), this, changeQuickRedirect, false, 3257).isSupported) {
            return
        }
        sequenceBuilder.group {
            if (PatchProxy.proxy(arrayOf(this), this, changeQuickRedirect, false, 3256).isSupported) {
                return@group
            }
            animate {
                if (PatchProxy.proxy(arrayOf(this), this, changeQuickRedirect, false, 3254).isSupported) {
                    return@animate
                }
                targets = listOf(rewardView)
                // The scale runs over 400 ms.
                scale(0f, 1f)
                duration = 400L
                // The second control point's y of 1.3 lies above 1, so the curve overshoots: the
                // view grows past full size before settling at scale 1.
                interpolator = PathInterpolator(0.3f, 1.3f, 0.3f, 1.0f)
            }
            animate {
                if (PatchProxy.proxy(arrayOf(this), this, changeQuickRedirect, false, 3255).isSupported) {
                    return@animate
                }
                targets = listOf(rewardView)
                // The fade takes 200 ms, half the scale's duration.
                alpha(0f, 1f)
                duration = 200L
                interpolator = LinearInterpolator()
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
