package com.dallaren.android.eb.game.activity

/**
 * Runs after the 1000 ms wait tip and only finishes the game; it does not open the next module.
 */
internal class NoLastModuleDelayedAction(
    private val outer: NoLastModuleStateListener
) : () -> Unit {

    override fun invoke() {
        outer.outer.activity.finishGame()
    }
}
