package com.dallaren.android.eb.practice.impl.state

import com.airbnb.mvrx.MvRxState
import com.dallaren.android.eb.logic.proto.Pb_Service

/**
 * The practice page's state. Statuses are 0 before a request, 1 while it runs, 2 on success and 3
 * on failure.
 */
data class PracticeState(
    // 练习资源下载进度（0~100）与状态
    val legoResProgress: Int = 0,
    val legoResStatus: Int = 0,

    // 结算页推荐
    val recommendStatus: Int = 0,
    val recommendBooks: List<Pb_Service.RecPicBook>? = null
) : MvRxState
