package com.dallaren.android.eb.game.activity

import com.dallaren.android.subwindow.business.DelegateDialogSubWindow

/**
 * Holds the activity so RewardsDialogFactory can reach it through outer.
 */
internal class ScheduleRewardsAction(
    
    val activity: GameActivity
) : () -> Unit {

    override fun invoke() {
        DelegateDialogSubWindow(RewardsDialogFactory(this)).unregister()
    }
}
