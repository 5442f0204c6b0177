package com.dallaren.android.eb.game.activity

import android.view.ViewGroup
import com.bytedance.router.SmartRouter
import com.selrirex.android.common.ui.widget.ExpMoreSettleView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.game.track.GameReadingTracker
import com.dallaren.android.eb.game.view.EventInterceptView

/**
 * All three lateinit properties must be set before run, or reading them throws
 * UninitializedPropertyAccessException.
 */
class ExpMoreSettleViewRunnable: Runnable {
    lateinit var activity: GameActivity
    lateinit var onVoiceDone: (() -> Unit)
    lateinit var onSettleReady: (() -> Unit)

    override fun run() {
        activity.settleView = ExpMoreSettleView(activity).withVoiceCallback { onVoiceDone.invoke() }
        onSettleReady.invoke()
        (activity.settleView as ExpMoreSettleView).renderView{
            GameReadingTracker.reportButtonClick("explore_more")
            SmartRouter.buildRoute(activity, "//ggl/home/app_home").open()
            activity.finishGame()
        }
        // Unlike the standard settlement, this view is attached only after onSettleReady and
        // renderView have run.
        activity.findViewById<EventInterceptView>(R.id.h1).addView(activity.settleView, ViewGroup.LayoutParams(-1, -1))

        GameReadingTracker.reportSettlement(true, activity.gameData.studyStatus, true, "", activity.moduleData.status)
    }
}
