/*
 * Returns a copy of the state whose bottom footer offers "load more". It shares 2 and false with
 * the end footer; only the text differs.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.selrirex.android.common.ui.modelview.LoadMoreView
import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState

object LoadMoreIdleUpdater : (FeedbackState) -> FeedbackState {
    override fun invoke(state: FeedbackState) = state.copy(
        bottomLoadMoreState = LoadMoreView.LoadMoreState(
            2,
            "加载更多",
            false
        )
    )
}
