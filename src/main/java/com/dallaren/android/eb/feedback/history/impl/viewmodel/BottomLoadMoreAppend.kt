/*
 * Builds a state reducer that puts the items from a bottom load-more ahead of the existing
 * feedback list and clears the bottom load-more state in the same copy.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.dallaren.android.eb.feedback.history.impl.bean.fetch.FeedbackItem
import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState

//底部加载更多后把新数据放到列表前面
class BottomLoadMoreAppend(private val newData: List<FeedbackItem>) :
    Function1<FeedbackState, FeedbackState> {
    override fun invoke(state: FeedbackState): FeedbackState {
        val currentList = newData.toMutableList() //新数据在前，当前feedback list在后
        // With newData [c] and a current list [a, b], the result is [c, a, b]; newData itself is
        // copied first, not changed.
        currentList += state.feedbackList
        return state.copy(
            bottomLoadMoreState = null,
            feedbackList = currentList //更换feedbackList
        )
    }
}
