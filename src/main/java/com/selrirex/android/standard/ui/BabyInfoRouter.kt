/*
 * Opens the baby info screen through the SmartRouter route "//mine/baby_info", passing the
 * caller's enterFrom as "enter_from".
 */
package com.selrirex.android.standard.ui

import android.content.Context
import com.bytedance.router.SmartRouter

/**
 * 宝宝信息
 */
object BabyInfoRouter {

    fun openBabyInfo(context: Context, enterFrom: String) {
        SmartRouter.buildRoute(context, "//mine/baby_info")
            .withParam("enter_from", enterFrom)
            .open()
    }

}
