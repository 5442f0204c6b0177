/*
 * Returns a copy of the state whose bottom footer shows "loading". It is the only footer here that
 * uses 1 and true instead of 2 and false.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.selrirex.android.common.ui.modelview.LoadMoreView
import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState

object LoadMoreLoadingUpdater : (FeedbackState) -> FeedbackState {
    override fun invoke(state: FeedbackState) = state.copy(
        bottomLoadMoreState = LoadMoreView.LoadMoreState(
            1,
            "正在加载",
            true
        )
    )
}
