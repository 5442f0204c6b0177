/*
 * Reducer that nulls only the top load-more state in a copied FeedbackState; the list and all
 * other fields stay as they were.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState

//顶部加载更多状态的清空
object TopLoadMoreClear : Function1<FeedbackState, FeedbackState> {
    override fun invoke(state: FeedbackState): FeedbackState {
        return state.copy(
            topLoadMoreState = null
        )
    }

}
