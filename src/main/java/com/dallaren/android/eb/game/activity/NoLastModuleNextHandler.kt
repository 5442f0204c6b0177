package com.dallaren.android.eb.game.activity

import com.airbnb.mvrx.withState
import com.dallaren.android.eb.followread.ModuleControllerDelegate

internal class NoLastModuleNextHandler(
    val activity: GameActivity
) : (Boolean) -> Boolean {
    /**
     * Returns true at once while the activity is finishing, so a repeated request does nothing.
     */
    override fun invoke(byClick: Boolean): Boolean {
        if (activity.isFinishing) {
            return true
        }
        // Test games skip the module state and always open the next module.
        if (activity.isTestGame) {
            activity.finishGame()
            ModuleControllerDelegate.openNextModule(activity.currentModule().key)
            return true
        } else {
            // withState reads the current state synchronously and returns the listener's answer.
            return withState(activity.moduleViewModel(), NoLastModuleStateListener(this, byClick))
        }
    }
}
