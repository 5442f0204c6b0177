package com.dallaren.android.eb.game.activity

internal class RewardsStepListener(
    private val outer: RewardsDialogFactory
) : (Int, Boolean) -> Unit {
    override fun invoke(current: Int, touchEnter: Boolean) {
        // Step 5 ends the rewards flow. Resetting the step and count makes the next dialog start
        // fresh.
        if (current == 5) {
            outer.outer.activity.rewardsStep = -1
            outer.outer.activity.rewardsCount = 0
            outer.outer.activity.onRewardsFinished()
            // Only entries from "login_rec" also close the game.
            if (outer.outer.activity.enterFrom == "login_rec") {
                outer.outer.activity.finishGame()
            }
        }
    }
}
