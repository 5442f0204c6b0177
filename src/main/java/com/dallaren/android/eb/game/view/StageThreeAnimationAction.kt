/*
 * Adds a group to a caller's animation sequence: one view fades out over 200 ms, and an image and
 * a text view scale in from zero over 400 ms. The scale animation's start hook is an inner
 * ReadRightCardAction of the same view.
 */
package com.dallaren.android.eb.game.view

import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.widget.RewardShowView
import com.dallaren.android.eb.R
import com.dallaren.android.ui.anim.SequenceBuilder

class StageThreeAnimationAction(private val view: RewardsCoverView) :
    (SequenceBuilder) -> Unit {
    override fun invoke(rootSequence: SequenceBuilder) {
        if (PatchProxy.proxy(arrayOf<Any>(rootSequence), this, changeQuickRedirect, false, 3285).isSupported) {
            return
        }
        // Both animate blocks below are added to this one group instead of being appended to
        // rootSequence one by one.
        rootSequence.group {
            if (PatchProxy.proxy(arrayOf<Any>(this), this@StageThreeAnimationAction, changeQuickRedirect, false, 3284).isSupported) {
                return@group
            }
            animate {
                if (PatchProxy.proxy(arrayOf<Any>(this), this@StageThreeAnimationAction, changeQuickRedirect, false, 3281).isSupported) {
                    return@animate
                }
                targets = listOf(view.findViewById<RewardShowView>(R.id.m1))
                alpha(1f, 0f)
                interpolator = LinearInterpolator()
                duration = 200
            }

            animate {
                if (PatchProxy.proxy(arrayOf<Any>(this), this@StageThreeAnimationAction, changeQuickRedirect, false, 3283).isSupported) {
                    return@animate
                }
                targets = listOf(
                    view.findViewById<ImageView>(R.id.r9),
                    view.findViewById<TextView>(R.id.a8e)
                )
                scale(0f, 1f)
                // A second control-point y of 1.3 lets the scale pass full size before it settles
                // at 1.
                interpolator = PathInterpolator(0.3f, 1.3f, 0.3f, 1f)
                duration = 400
                // A new ReadRightCardAction is created for this animation and tied to the view
                // instance it belongs to.
                onStart = view.ReadRightCardAction()
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
