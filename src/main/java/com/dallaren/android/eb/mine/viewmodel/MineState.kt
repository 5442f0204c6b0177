/*
 * Holds user info and read-history response data, each null until something sets it.
 */
package com.dallaren.android.eb.mine.viewmodel

import com.airbnb.mvrx.MvRxState
import com.dallaren.android.eb.logic.proto.Pb_Service

data class MineState(
    val userInfo: Pb_Service.UserInfo? = null,
    val readHistoryData: Pb_Service.GetUserHistoryListResponseData? = null,
) : MvRxState
