/*
 * Turns the cover view's one-argument stage callback into the two-argument listener by adding
 * whether the dialog's dayOrder is among the preset sizes.
 */
package com.dallaren.android.eb.game.dialog

import com.selrirex.android.common.ui.util.SampleSizeHolder

class StepChangeListener(
        private val dialog: RewardsDialog,
        private val callback: (stage: Int, anim: Boolean) -> Unit
) : (Int) -> Unit {

    override fun invoke(stage: Int) {
        callback(stage, SampleSizeHolder.presetSizes.contains(dialog.dayOrder))
    }
}
