package com.dallaren.android.eb.game.activity

import com.selrirex.android.standard.ui.extension.showToast
import com.dallaren.android.eb.R
import com.dallaren.android.eb.followread.ModuleControllerDelegate
import com.dallaren.android.eb.game.state.ModuleState
import com.dallaren.android.eb.game.track.GameReadingTracker
import com.dallaren.android.log.LogDelegator

/**
 * Decides what happens next from the summary status; byClick separates a user tap from the
 * automatic path.
 */
internal class NoLastModuleStateListener(
    val outer: NoLastModuleNextHandler,
    private val byClick: Boolean
) : (ModuleState) -> Boolean {

    override fun invoke(state: ModuleState): Boolean {
        val summaryStatus = state.summaryStatus
        LogDelegator.d("EbGameActivity", "nextStepListener byClick=${byClick}, summaryStatus=${summaryStatus}")
        // On the automatic path, status 2 moves on at once. Any other status shows the wait tip
        // and finishes the game one second later.
        if (!byClick) {
            when (summaryStatus) {
                2 -> {
                    outer.activity.finishGame()
                    ModuleControllerDelegate.openNextModule(outer.activity.currentModule().key)
                    return false
                }

                else -> {
                    outer.activity.showToast(outer.activity.getString(R.string.game_next_wait_tip))
                    // This listener is passed along so the delayed action can reach the activity
                    // through outer.
                    outer.activity.postDelayAction(1000L, NoLastModuleDelayedAction(this@NoLastModuleStateListener))
                    return true
                }
            }
        } else {
            // Every tap is reported, whatever the status turns out to be.
            GameReadingTracker.reportStatus("settlement_next")
            when (summaryStatus) {
                2 -> {
                    outer.activity.finishGame()
                    ModuleControllerDelegate.openNextModule(outer.activity.currentModule().key)
                    return true
                }
                3 -> {
                    // Status 3 refreshes the summary before showing the locked tip, so a later tap
                    // can see a changed status.
                    outer.activity.refreshModuleSummary()
                    outer.activity.showToast(outer.activity.getString(R.string.game_next_locked_tip))
                    return false
                }
                else -> {
                    outer.activity.showToast(outer.activity.getString(R.string.game_next_locked_tip))
                    return false
                }
            }
        }
    }
}
