/*
 * Reducer for a top load-more that appends the new items after the current feedback list and
 * clears the top load-more state.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.dallaren.android.eb.feedback.history.impl.bean.fetch.FeedbackItem
import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState

class TopLoadMoreAppend(private val newData: List<FeedbackItem>) :
    Function1<FeedbackState, FeedbackState> {
    override fun invoke(state: FeedbackState): FeedbackState {
        val currentList = state.feedbackList.toMutableList()
        // A current list [a, b] plus new data [c] gives [a, b, c].
        currentList += newData
        return state.copy(
            topLoadMoreState = null, feedbackList = currentList
        )
    }
}
