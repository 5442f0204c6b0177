/*
 * MvRx state for the account screen, holding the current user info and the status of a user-info
 * submission. When the value is not passed in, userInfo is read from UserManagerDelegator at
 * construction time, and the submission starts as Uninitialized.
 */
package com.dallaren.android.eb.mine.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.account.api.listener.UpdateResponse
import com.dallaren.android.eb.logic.proto.Pb_Service

data class AccountState(
    val userInfo: Pb_Service.UserInfo? = UserManagerDelegator.getUserInfo(),
    val submitUserInfoAsync: Async<UpdateResponse>? = Uninitialized
) : MvRxState {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
