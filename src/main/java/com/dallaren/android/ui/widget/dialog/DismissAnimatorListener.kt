/*
 * Closes a CommonDialog without animation once the animator it listens to ends or is cancelled,
 * through dismissDirectly, which reaches the dialog's private superDismiss. Start and repeat
 * events are ignored.
 */
package com.dallaren.android.ui.widget.dialog

import android.animation.Animator

internal class DismissAnimatorListener(
    private val duration: Long,
    private val dialog: CommonDialog,
    private val isShow: Boolean,
    private val animatorList: MutableList<Animator>
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        CommonDialog.dismissDirectly(dialog)
    }

    override fun onAnimationCancel(animation: Animator) {
        CommonDialog.dismissDirectly(dialog)
    }

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
