/*
 * Holds the immutable MvRx state of a paged song list within a topic, along with the selected song
 * and video, its VIP and permit values, and flags for full screen and purchase prompts.
 */
package com.dallaren.android.eb.extension.state

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.dallaren.android.eb.logic.proto.Pb_Service

/**
 * The defaults mean no request sent yet, no list loaded and nothing selected, with more pages
 * assumed; currentVidPermit starts at 1, not 0.
 */
data class VideoPlayState(
    val songListResponse: Async<Pb_Service.GetExpandSongTopicDetailResponse> = Uninitialized,
    val songListData: List<Pb_Service.SongInTopic>? = null,
    val hasMore: Boolean = true,
    val currentPageIndex: Int = 0,
    val songListStatus: Int = 0,
    val currentSongId: String? = null,
    val currentVid: String? = null,
    val currentVideoModel: String? = null,
    val currentVidName: String? = null,
    val currentVidIsVip: Boolean = false, //currentVid是否是VIP
    val currentVidPermit: Int = 1,
    val currentVipDuration: Int = 0,
    val changeByAuto: Boolean = true,
    val enterFullScreen: Boolean = true,
    val hideVipToast: Boolean = true,
    val showVipPurchase: Boolean = false
) : MvRxState
