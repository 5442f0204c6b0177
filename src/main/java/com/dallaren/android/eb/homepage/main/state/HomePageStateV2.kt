/*
 * Holds the whole home page's MvRx state: load status, optional error message, home data and a tab
 * list that starts empty rather than null.
 */
package com.dallaren.android.eb.homepage.main.state

import com.airbnb.mvrx.MvRxState
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.logic.proto.Pb_Service

data class HomePageStateV2(
    val homepageLoadStatus: Int = 0,
    val errorMessage: String? = null,
    val homepageData: Pb_Service.HomeDataV3? = null,
    val tabListData: List<Pb_Service.HomepageTab> = arrayListOf()
) : MvRxState {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
