/*
 * Loads user info from a local copy or, failing that, from the network, and uploads the
 * personal-mode flag. Either source hands its result to UserInfoLoadedHandler. The handler calls
 * back into this view model to build a new UserInfo holding only the personal-mode flag, then
 * passes it to setUserInfo. Upload outcomes land in submitUserInfoAsync as Success or Fail.
 */
package com.dallaren.android.eb.mine.viewmodel

import android.os.SystemClock
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.bytedance.rpc.RpcException
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.account.api.listener.UpdateCallback
import com.dallaren.android.eb.account.api.listener.UpdateResponse
import com.dallaren.android.eb.logic.proto.Pb_Service

class AccountViewModel(
    accountState: AccountState
) : MvRxViewModel<AccountState>(accountState) {

    companion object

    /** The user's info from the local copy, else from the net, into the state. */
    fun getUserInfoFromLocalOrNet() {
        val local = UserManagerDelegator.getUserInfo()
        if (local != null) {
            UserInfoLoadedHandler(this).invoke(local)
        } else {
            // The same handler type serves as the network callback, so both paths reach state the
            // same way.
            UserManagerDelegator.refreshUserInfoFromNet(UserInfoLoadedHandler(this))
        }
    }

    fun setUserInfo(userInfo: Pb_Service.UserInfo?) {
        // Null input leaves state unchanged; values coming from UserInfoLoadedHandler are never
        // null.
        if (userInfo == null) return
        setState { copy(userInfo = userInfo) }
    }

    fun uploadPersonalMode(isPersonalMode: Boolean) {
        withState { state ->
            UserManagerDelegator.updateUserInfo(HashMap<String, Any>().apply { this["is_personal_mode"] = isPersonalMode }, object : UpdateCallback {
                override fun onResult(response: UpdateResponse?, e: RpcException?) {
                    // Success needs a response with err_no 0. A null response or any other err_no
                    // counts as failure, even when e is null, in which case the message text
                    // starts with "null".
                    if (response != null && response.err_no == 0) {
                        val updateResponse = UpdateResponse("${SystemClock.currentThreadTimeMillis()}", "", 0)
                        setState {
                            copy(submitUserInfoAsync = Success(updateResponse))
                        }
                    } else {
                        setState {
                            val error = RpcException.from(Throwable("${e?.message}" + SystemClock.currentThreadTimeMillis())).Hv()
                            copy(submitUserInfoAsync = Fail(error))
                        }
                    }
                }
            })
        }
    }

    internal fun getUserInfoCopyWithIsPersonalModeOrDefault(userInfo: Pb_Service.UserInfo?): Pb_Service.UserInfo {
        // Only isPersonalMode is set; every other field keeps whatever the UserInfo constructor
        // gives.
        val user = Pb_Service.UserInfo()
        // Personal mode is on unless the given user info says otherwise
        user.isPersonalMode = userInfo?.isPersonalMode ?: true
        return user
    }
}
