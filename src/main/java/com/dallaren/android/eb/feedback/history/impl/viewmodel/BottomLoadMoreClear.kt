/*
 * Reducer that returns a copy of the state with only the bottom load-more state set to null,
 * leaving the feedback list untouched.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState

//底部加载更多状态的清空
object BottomLoadMoreClear : Function1<FeedbackState, FeedbackState> {
    override fun invoke(state: FeedbackState): FeedbackState {
        return state.copy(
            bottomLoadMoreState = null
        )
    }

}
