package com.dallaren.android.eb.game.activity

import com.dallaren.android.eb.game.state.ModuleState
import com.dallaren.android.eb.game.track.GameReadingTracker
import com.dallaren.android.eb.logic.proto.Pb_Service

internal class NoLastModuleSettleViewTracker(
    private val activity: GameActivity,
    private val followSummary: Pb_Service.FollowModuleSummary?
) : (ModuleState) -> Unit {
    /**
     * A null summary is reported as not first, and the third argument is always false.
     */
    override fun invoke(state: ModuleState) {
        GameReadingTracker.reportSettlement(
            followSummary?.isFirst ?: false,
            activity.studyInfo().studyStatus,
            false,
            GameReadingTracker.joinRecMethods(state.recommendBooks),
            activity.currentModule().status
        )
    }
}
