/*
 * Returns a copy of the feedback state with loadStatus set to 3, leaving every other field
 * unchanged.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState

object LoadedStateUpdater : (FeedbackState) -> FeedbackState {
    override fun invoke(state: FeedbackState) = state.copy(
        loadStatus = 3,
    )
}
