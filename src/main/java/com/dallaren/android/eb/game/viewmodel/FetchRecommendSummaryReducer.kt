package com.dallaren.android.eb.game.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.dallaren.android.eb.game.state.ModuleState
import com.dallaren.android.eb.logic.proto.Pb_Service

/**
 * Applies the result of posting a finished read mission to the state.
 */
class FetchRecommendSummaryReducer : Function2<ModuleState, Async<Pb_Service.PostReadMissionFinishResponse>, ModuleState> {
    /**
     * Success sets recommendStatus to 2 and Fail sets it to 3. Loading and Uninitialized return an
     * unchanged copy.
     */
    override operator fun invoke(oldState: ModuleState, recommendRequest: Async<Pb_Service.PostReadMissionFinishResponse>) =
        when (recommendRequest) {
            is Success -> oldState.copy(
                recommendStatus = 2
            )
            is Fail -> oldState.copy(recommendStatus = 3)
            else -> oldState.copy()
        }
}
