package com.dallaren.android.eb.extension.state

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.dallaren.android.eb.logic.proto.Pb_Service

/**
 * The fun-record list of one type, page by page; as TopicListState.
 */
data class RecordListState(
    val recordListResponse: Async<Pb_Service.GetExpandPgcFunnyRecordListResponse> = Uninitialized,
    val recordListData: List<Pb_Service.PGCFunnyRecord>? = null,
    val hasMore: Boolean = true,
    val currentPageIndex: Int = 0,
    val recordListStatus: Int = 0
) : MvRxState
