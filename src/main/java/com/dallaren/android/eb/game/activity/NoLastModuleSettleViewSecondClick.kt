package com.dallaren.android.eb.game.activity

import android.view.View

/**
 * The settle view's second button leaves the game through backToHome.
 */
internal class NoLastModuleSettleViewSecondClick(
    private val activity: GameActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.backToHome()
    }

}
