/*
 * Reduces an async newcomer-config result for ProfileViewModel: Success stores the response data
 * in the view model's newcomerConf field and logs two of its values, Fail logs the error message
 * and number, and any other state only reaches the copy at the end.
 */
package com.dallaren.android.eb.mine.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.ss.android.ex.network.mvrx.errorMessage
import com.ss.android.ex.network.mvrx.errorNo

class FetchRecommendConfigReducer(private val viewModel: ProfileViewModel) :
    Function2<ProfileState, Async<Pb_Service.GetNewcomerConfResponse>, ProfileState> {
    override fun invoke(state: ProfileState, async: Async<Pb_Service.GetNewcomerConfResponse>): ProfileState {
        if (async is Success) {
            viewModel.newcomerConf = async()?.data
            LogDelegator.d(
                "ProfileViewModel",
                "fetchRecommendConfig:${viewModel.newcomerConf?.recBookDisplayType}" +
                    "}, profileViewModel.recommendConfig:${viewModel.newcomerConf?.recBookMethod}\n"
            )
        } else if (async is Fail) {
            LogDelegator.d(
                "ProfileViewModel",
                "fetchRecommendConfig throw ${async.errorMessage}, error code:${async.errorNo}"
            )
        }
        // The config lives on the view model, not in ProfileState, so every branch returns a plain
        // copy of the incoming state.
        return state.copy()
    }
}
