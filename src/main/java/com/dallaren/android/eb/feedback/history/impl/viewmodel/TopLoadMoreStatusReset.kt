/*
 * Reducer that nulls the top load-more state, making the same copy as TopLoadMoreClear;
 * TopLoadMoreRetry applies it before resetting the controller.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState

//顶部加载更多状态的重置
object TopLoadMoreStatusReset : Function1<FeedbackState, FeedbackState> {
    override fun invoke(state: FeedbackState): FeedbackState {
        return state.copy(
            topLoadMoreState = null
        )
    }

}
