/*
 * Holds MvRx state for optional user info, a guide tag list, an integer status and the result of
 * submitting user info.
 */
package com.dallaren.android.eb.homepage.main.state

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.account.api.listener.UpdateResponse
import com.dallaren.android.eb.logic.proto.Pb_Service

data class InterestState(
        val userInfo: Pb_Service.UserInfo?= null,
        val data: List<Pb_Service.GuideSchemeTag>? = null,
        val submitUserInfoAsync: Async<UpdateResponse> = Uninitialized,
        val status: Int = 0
) : MvRxState {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
