/*
 * Android animator listener for the icon wobble set that MineFunctionLayout builds. When the set
 * starts, it stores true under its key in MineSharedPs, so startIconAnimator, which reads that
 * flag, skips the wobble on later calls with the same key.
 */
package com.dallaren.android.eb.mine.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.mine.util.MineSharedPs
import com.dallaren.android.ui.anim.AnimatorAdapter

class IconAnimationListener(
    private val animator: ObjectAnimator,
    private val animator1: ObjectAnimator,
    private val animator2: ObjectAnimator,
    private val animator3: ObjectAnimator,
    private val animator4: ObjectAnimator,
    private val animator5: ObjectAnimator,
    private val iconAnimationKey: String,
) : AnimatorAdapter() {
    override fun onAnimationStart(animation: Animator) {
        // When PatchProxy.proxy reports isSupported, the handler returns at once and skips both
        // the superclass call and the save.
        if (PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 7919)
                .isSupported
        ) {
            return
        }
        super.onAnimationStart(animation)
        // Remember that the animation for this key has been shown
        MineSharedPs.save(iconAnimationKey, true)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
