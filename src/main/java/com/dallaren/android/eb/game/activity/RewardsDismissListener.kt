package com.dallaren.android.eb.game.activity

import android.content.DialogInterface

internal class RewardsDismissListener(
    private val outer: RewardsDialogFactory
) : DialogInterface.OnDismissListener {

    /**
     * Dismissal turns input back on and resumes the settle timer; each is skipped if its view is
     * null.
     */
    override fun onDismiss(di: DialogInterface?) {
        outer.outer.activity.rewardsDismissed = true
        outer.outer.activity.eventInterceptView?.setEventEnable(true)
        outer.outer.activity.settleView?.timerResume()
    }
}
