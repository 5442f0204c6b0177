package com.dallaren.android.eb.extension.state

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.dallaren.android.eb.logic.proto.Pb_Service

/**
 * The songs of one topic, page by page; as TopicListState.
 */
data class SongListState(
    val songListResponse: Async<Pb_Service.GetExpandSongTopicDetailResponse> = Uninitialized,
    val songListData: List<Pb_Service.SongInTopic>? = null,
    val hasMore: Boolean = true,
    val currentPageIndex: Int = 0,
    val songListStatus: Int = 0
) : MvRxState
