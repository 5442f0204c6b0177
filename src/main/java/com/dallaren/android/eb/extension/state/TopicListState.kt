/*
 * Holds the immutable MvRx state of a paged topic list, so each change produces a new instance.
 */
package com.dallaren.android.eb.extension.state

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.dallaren.android.eb.logic.proto.Pb_Service

/**
 * The defaults mean no request sent yet, no list loaded, page index 0 and more pages assumed.
 */
data class TopicListState(
    val topicListResponse: Async<Pb_Service.GetExpandSongTopicListResponse> = Uninitialized,
    val topicListData: List<Pb_Service.SongTopicSimple>? = null,
    val hasMore: Boolean = true,
    val currentPageIndex: Int = 0,
    val topicListStatus: Int = 0
) : MvRxState
