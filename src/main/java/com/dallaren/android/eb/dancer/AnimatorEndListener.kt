package com.dallaren.android.eb.dancer

import android.animation.Animator
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.R
import com.dallaren.android.ui.lottie.PrekLottieAnimationView
import com.dallaren.android.ui.util.ViewAnimationUtil

/**
 * When the animation on pt ends, this hides that view and starts recording. Repeat, cancel and
 * start do nothing.
 */
class AnimatorEndListener(val fragment: FunnyRecorderFragment) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        // If a Robust patch is registered for this method, PatchProxy runs it instead and the body
        // below is skipped.
        if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false,
                        3127)
                        .isSupported) {
            return
        }
        // Removing the listeners first stops a later replay of the same animation from starting
        // recording again.
        fragment.view?.findViewById<PrekLottieAnimationView>(R.id.pt)?.removeAllAnimatorListeners()
        fragment.view?.findViewById<PrekLottieAnimationView>(R.id.pt)?.let { ViewAnimationUtil.hide(it) }
        fragment.videoRecorderPresenter?.startRecord()
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
