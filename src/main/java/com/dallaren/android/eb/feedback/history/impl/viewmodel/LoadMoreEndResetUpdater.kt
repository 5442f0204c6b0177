/*
 * Returns a copy of the feedback state with the bottom load-more footer cleared to null; all other
 * fields are kept.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState

object LoadMoreEndResetUpdater : (FeedbackState) -> FeedbackState {
    override fun invoke(state: FeedbackState) = state.copy(
        bottomLoadMoreState = null
    )
}
