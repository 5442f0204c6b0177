package com.dallaren.android.eb.dancer

import android.animation.ValueAnimator
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.lottie.PrekLottieAnimationView
import com.dallaren.android.ui.sound.SoundManager
import kotlin.jvm.internal.Ref

/**
 * soundPlayed is a shared reference, so the once-only flag persists across frames and is visible
 * to whoever created this listener.
 */
class FrameUpdateListener(val fragment: FunnyRecorderFragment, val soundPlayed: Ref.BooleanRef) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator?) {
        if (PatchProxy.proxy(arrayOf(animator), this, Companion.changeQuickRedirect, false,
                        3128)
                        .isSupported) {
            return
        }

        // play the sound once, after frame 90, unless paused
        if (fragment.view?.findViewById<PrekLottieAnimationView>(R.id.pt)!!.frame > 90
                        && !soundPlayed.element && !fragment.paused) {
            SoundManager.instance.play(R.raw.v)
            // The flag is set only after playing. While paused, the sound is postponed rather than
            // dropped, and plays on the first unpaused frame above 90.
            soundPlayed.element = true
        }
        // Runs on every frame. The !! throws if the fragment view or pt is gone.
        LogDelegator.d("DanceRecorderFragment",
                "current frame ${fragment.view?.findViewById<PrekLottieAnimationView>(R.id.pt)!!.frame}")
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
