/*
 * Reducer that sets the top load-more state to a LoadMoreState built from 1, the loading text and
 * true, keeping every other field unchanged.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.selrirex.android.common.ui.modelview.LoadMoreView
import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState

// 加载中的状态
object TopLoadMoreLoading : Function1<FeedbackState, FeedbackState> {
    override fun invoke(state: FeedbackState): FeedbackState {
        return state.copy(
            topLoadMoreState = LoadMoreView.LoadMoreState(
                1, "正在加载", true
            )
        )
    }

}
