package com.dallaren.android.eb.game.activity

import android.view.View

/**
 * Replays the game from the settle view, passing null to replayGame.
 */
internal class NoLastModuleSettleViewClick(
    private val activity: GameActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.replayGame(null)
    }

}
