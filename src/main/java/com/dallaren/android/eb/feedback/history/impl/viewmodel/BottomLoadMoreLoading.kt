package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState
import com.selrirex.android.common.ui.modelview.LoadMoreView

/** The bottom load-more counterpart of TopLoadMoreLoading: shows the bottom row loading. */
object BottomLoadMoreLoading : Function1<FeedbackState, FeedbackState> {
    override fun invoke(state: FeedbackState): FeedbackState {
        return state.copy(
            bottomLoadMoreState = LoadMoreView.LoadMoreState(
                1, "正在加载", true
            )
        )
    }
}
