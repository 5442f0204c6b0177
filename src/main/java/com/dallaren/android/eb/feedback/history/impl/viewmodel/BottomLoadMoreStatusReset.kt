package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState

/** The bottom load-more counterpart of TopLoadMoreStatusReset: clears the bottom row's state. */
object BottomLoadMoreStatusReset : Function1<FeedbackState, FeedbackState> {
    override fun invoke(state: FeedbackState): FeedbackState {
        return state.copy(
            bottomLoadMoreState = null
        )
    }
}
