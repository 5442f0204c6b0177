/*
 * MvRx screen state for the feedback history list, holding the items, the user avatar, a numeric
 * load status and separate load-more states for the list's top and bottom.
 */
package com.dallaren.android.eb.feedback.history.impl.state

import com.airbnb.mvrx.MvRxState
import com.selrirex.android.common.ui.modelview.LoadMoreView
import com.dallaren.android.eb.feedback.history.impl.bean.fetch.FeedbackItem

data class FeedbackState(
    val loadStatus: Int = 0,
    val userAvatar: String? = null,
    val topLoadMoreState: LoadMoreView.LoadMoreState? = null,
    val bottomLoadMoreState: LoadMoreView.LoadMoreState? = null,
    val feedbackList: List<FeedbackItem> = emptyList(),
    val feedbackImgStringList: MutableList<String?> = mutableListOf()
) : MvRxState
