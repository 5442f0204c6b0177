/*
 * Returns a copy of the state whose bottom footer shows the "no more" text, using the same 2 and
 * false values as the idle footer.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.selrirex.android.common.ui.modelview.LoadMoreView
import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState

object LoadMoreEndUpdater : (FeedbackState) -> FeedbackState {
    override fun invoke(state: FeedbackState) = state.copy(
        bottomLoadMoreState = LoadMoreView.LoadMoreState(
            2,
            "没有更多了",
            false
        )
    )
}
