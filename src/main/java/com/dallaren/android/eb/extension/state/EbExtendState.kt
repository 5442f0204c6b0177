package com.dallaren.android.eb.extension.state

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.dallaren.android.eb.logic.proto.Pb_Service

/**
 * The extension tab: the home answer (recommended fun record, brands) and, with a single brand, its
 * song topics page by page. Statuses are 0 before a request, 1 loading, 2 loaded, 3 failed.
 */
data class EbExtendState(
    val homeAsync: Async<Pb_Service.GetExpandHomeResponse?> = Uninitialized,
    val recFunnyRecord: Pb_Service.RecFunnyRecord? = null,
    val brandList: List<Pb_Service.Brand>? = null,
    val homeStatus: Int = 0,
    val singleTopicList: List<Pb_Service.SongTopicSimple>? = null,
    val singleHasMore: Boolean = true,
    val singleCurrentPageIndex: Int = 0,
    val singleTopicStatus: Int = 0
) : MvRxState
