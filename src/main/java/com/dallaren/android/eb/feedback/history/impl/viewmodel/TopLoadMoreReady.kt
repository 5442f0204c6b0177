/*
 * Reducer that sets the top load-more state to a LoadMoreState of 2, the load-more prompt and
 * false, differing from TopLoadMoreNoMore only in its text.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.selrirex.android.common.ui.modelview.LoadMoreView
import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState

// 准备加载的状态
object TopLoadMoreReady : Function1<FeedbackState, FeedbackState> {
    override fun invoke(state: FeedbackState): FeedbackState {
        return state.copy(
            topLoadMoreState = LoadMoreView.LoadMoreState(
                2, "加载更多", false
            )
        )
    }

}
