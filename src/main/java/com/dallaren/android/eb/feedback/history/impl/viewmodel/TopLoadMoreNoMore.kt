/*
 * Reducer that sets the top load-more state to a LoadMoreState of 2, the no-more text and false;
 * TopLoadMoreSuccess applies it when a top load returns nothing.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.selrirex.android.common.ui.modelview.LoadMoreView
import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState

// 没有更多数据的状态
object TopLoadMoreNoMore : Function1<FeedbackState, FeedbackState> {
    override fun invoke(state: FeedbackState): FeedbackState {
        return state.copy(
            topLoadMoreState = LoadMoreView.LoadMoreState(
                2, "没有更多了", false
            )
        )
    }

}
