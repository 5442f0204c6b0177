package com.dallaren.android.eb.login.api.util

import android.app.Activity
import com.bytedance.router.SmartRouter
import com.selrirex.android.standard.ui.BabyInfoRouter
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator

object LoginRouter {
    fun routeAfterLogin(info: Pb_Service.UserInfo?, activity: Activity, enterFrom: String?) {
        LogDelegator.d("router2AfterLogin", "data=${info?.level}")
        // Only a level-0 user with incomplete info goes to the baby info page. A null info fails
        // the first check and goes home.
        if (info?.level == 0 && info.hasCompletedInfo.not()) {
            BabyInfoRouter.instance.openBabyInfo(activity, enterFrom)
        } else {
            SmartRouter.buildRoute(activity, "//ggl/home/app_home").open()
        }
    }

}
