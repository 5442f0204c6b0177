/*
 * Decides where to go once login finishes. It opens the baby info page when the user's level is 0
 * and their info is incomplete. Otherwise it opens a route saved in the launching intent, or else
 * the app home.
 */
package com.dallaren.android.eb.login.api.util

import android.app.Activity
import android.content.Intent
import com.dallaren.android.eb.login.api.AfterLoginBean
import com.bytedance.router.SmartRouter
import com.selrirex.android.standard.ui.BabyInfoRouter
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator

object LoginRouter {
    @JvmField
    var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null

    fun routeAfterLogin(info: Pb_Service.UserInfo?, activity: Activity, enterFrom: String?) {
        LogDelegator.d("router2AfterLogin", "data=${info?.level}")
        // A null info fails the level check and skips baby info. For example, level 0 with
        // hasCompletedInfo false opens baby info, while level 0 with hasCompletedInfo true goes on
        // to routing.
        if (info?.level == 0 && info.hasCompletedInfo.not()) {
            BabyInfoRouter.openBabyInfo(activity, enterFrom ?: "")
        } else {
            // A login that a need_login route asked for goes on to that route, with its extras
            val afterLogin = activity.intent?.getParcelableExtra<AfterLoginBean>("old_router_param")
            if (!afterLogin?.url.isNullOrEmpty()) {
                val route = SmartRouter.buildRoute(activity, afterLogin!!.url)
                // Extras from the saved old_extra intent are copied onto the route when present.
                // The return after open keeps the home route from opening as well.
                activity.intent.getParcelableExtra<Intent>("old_extra")?.extras?.let { route.withParam(it) }
                route.withAnimation(afterLogin.enterAnim, afterLogin.exitAnim).open()
                return
            }
            SmartRouter.buildRoute(activity, "//ggl/home/app_home").open()
        }
    }

}
