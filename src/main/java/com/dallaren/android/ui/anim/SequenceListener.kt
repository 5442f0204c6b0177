/*
 * Relays the set's start and end events to the sequence's onStart and onEnd, read when each event
 * fires.
 */
package com.dallaren.android.ui.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class SequenceListener(private val sequence: SequenceBuilder) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        sequence.onStart?.invoke()

    }

    override fun onAnimationEnd(animation: Animator) {
        sequence.onEnd?.invoke()
    }
}
