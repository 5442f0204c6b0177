/*
 * Adapts a user info function to LevelViewModel, forwarding each value to setUserInfo.
 */
package com.dallaren.android.eb.homepage.main.viewmodel

import com.dallaren.android.eb.logic.proto.Pb_Service

private class UserInfoCallback(private val model: LevelViewModel) : Function1<Pb_Service.UserInfo, Unit> {

    override fun invoke(userInfo: Pb_Service.UserInfo) {
        model.setUserInfo(userInfo)
    }
}
