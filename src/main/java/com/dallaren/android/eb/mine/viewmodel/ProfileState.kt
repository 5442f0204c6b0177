/*
 * Screen state whose userInfo is saved and restored by MvRx through @PersistState, while
 * submitUserInfoAsync starts Uninitialized and tracks one update request.
 */
package com.dallaren.android.eb.mine.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import com.dallaren.android.eb.account.api.listener.UpdateResponse
import com.dallaren.android.eb.logic.proto.Pb_Service

data class ProfileState (
    @PersistState val userInfo: Pb_Service.UserInfo = ProfileViewModel.createDefaultUserInfo(),
    val submitUserInfoAsync: Async<UpdateResponse> = Uninitialized
) : MvRxState
