/*
 * Reduces each step of the gift submission into a new NewUserGiftState. It is an object
 * implementing the function type, so it can be passed straight to execute.
 */
package com.dallaren.android.eb.homepage.main.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.dallaren.android.eb.homepage.main.state.NewUserGiftState
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.ss.android.ex.network.mvrx.errorMessage
import com.ss.android.ex.network.mvrx.errorNo

object ReceiveGiftStateUpdate :
    (NewUserGiftState, Async<Pb_Service.PostUserGgkSubmitResponse>) -> NewUserGiftState {

    override fun invoke(
        state: NewUserGiftState,
        async: Async<Pb_Service.PostUserGgkSubmitResponse>
    ): NewUserGiftState {
        // Read once per call, but only Fail and Success store it. receiveTs therefore marks when a
        // request ended and is untouched while loading.
        val curTime = System.currentTimeMillis()
        return when (async) {
            is Fail -> {
                LogDelegator.d("NewUserGiftViewModel", "receiveGift fail, ${async.errorNo}, ${async.errorMessage}")
                // errorCode is set only here, so a later success keeps an earlier failure's code.
                state.copy(receiveStatus = 3, receiveTs = curTime, errorCode = async.errorNo)
            }
            is Loading -> {
                state.copy(receiveStatus = 1)
            }
            is Success -> {
                LogDelegator.d("NewUserGiftViewModel", "receiveGift success")
                state.copy(receiveStatus = 2, receiveTs = curTime)
            }
            else -> {
                // Uninitialized falls here and yields an equal copy, so no field changes.
                state.copy()
            }
        }
    }
}
