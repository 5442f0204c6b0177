package com.dallaren.android.eb.game.activity

import androidx.fragment.app.FragmentActivity
import com.dallaren.android.eb.game.dialog.RewardsDialog

internal class RewardsDialogFactory(
    
    val outer: ScheduleRewardsAction
) : () -> RewardsDialog {

    /**
     * The dialog resumes from the activity's saved rewardsStep and rewardsCount.
     */
    override fun invoke(): RewardsDialog {
        return RewardsDialog(
            (outer.activity as FragmentActivity), 
            outer.activity.rewardsInfo(), 
            outer.activity.rewardsStep, 
            outer.activity.rewardsCount
        ).apply {
            // Both listeners are attached before show(), so an early dismiss or step change is not
            // missed.
            addOnDismissListener(RewardsDismissListener(this@RewardsDialogFactory))
            setOnStepChangeListener(RewardsStepListener(this@RewardsDialogFactory))
            show()
        }
    }
}
