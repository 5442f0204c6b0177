/*
 * Receives loaded user info from either the local or the network path. It asks the view model for
 * a new UserInfo carrying only the personal-mode flag, which is true when the input is null, and
 * stores that in state.
 */
package com.dallaren.android.eb.mine.viewmodel

import com.dallaren.android.eb.logic.proto.Pb_Service

class UserInfoLoadedHandler(private val model: AccountViewModel
) : (Pb_Service.UserInfo?) -> Unit {

    override fun invoke(userInfo: Pb_Service.UserInfo?) {
        val user = createUserCopyWithIsPersonalMode(model, userInfo)
        // The value here is never null, so setUserInfo always updates state.
        model.setUserInfo(user)
    }

    companion object {
        private fun createUserCopyWithIsPersonalMode(
            context: AccountViewModel,
            userInfo: Pb_Service.UserInfo?
        ): Pb_Service.UserInfo {
            return context.getUserInfoCopyWithIsPersonalModeOrDefault(userInfo)
        }
    }
}
