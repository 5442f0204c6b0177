/*
 * Immutable MvRx screen state for one picture book: an integer load status, the loaded book, its
 * mission rewards and the async detail request, all starting at 0, null or Uninitialized.
 */
package com.dallaren.android.eb.followread.state

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.dallaren.android.eb.followread.bean.MissionRewards
import com.dallaren.android.eb.logic.proto.Pb_Service

data class BookDetailState constructor(
    val loadStatus: Int = 0,
    val bookDetail: Pb_Service.PicBook? = null,
    val missionRewards: MissionRewards? = null,
    val bookDetailResponse: Async<Pb_Service.GetPicbookDetailResponse> = Uninitialized
) : MvRxState
