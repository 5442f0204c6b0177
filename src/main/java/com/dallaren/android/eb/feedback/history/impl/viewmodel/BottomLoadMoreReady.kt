package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState
import com.selrirex.android.common.ui.modelview.LoadMoreView

/** The bottom load-more counterpart of TopLoadMoreReady: shows the bottom row ready to load more. */
object BottomLoadMoreReady : Function1<FeedbackState, FeedbackState> {
    override fun invoke(state: FeedbackState): FeedbackState {
        return state.copy(
            bottomLoadMoreState = LoadMoreView.LoadMoreState(
                2, "加载更多", false
            )
        )
    }
}
