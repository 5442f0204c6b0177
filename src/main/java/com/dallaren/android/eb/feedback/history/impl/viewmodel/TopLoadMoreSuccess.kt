/*
 * Handles the result of a top load-more by clearing the view model's loading and has-more flags,
 * then branching on the data. Non-empty data is appended to the end of the list by
 * TopLoadMoreAppend, each id is offered to both id queues in order, and the controller status is
 * set to 0.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.dallaren.android.eb.feedback.history.impl.bean.fetch.FeedbackItem
import com.dallaren.android.executor.TaskRunner

class TopLoadMoreSuccess(val viewModel: FeedbackHistoryViewModel) :
    Function2<FeedbackHistoryViewModel.LoadMoreController, List<FeedbackItem>?, Unit> {

    override fun invoke(
        controller: FeedbackHistoryViewModel.LoadMoreController,
        data: List<FeedbackItem>?
    ) {
        viewModel.isLoadingMore.set(false)
        viewModel.hasMore.set(false)
        // Null or empty data shows the no-more state, then after a delay of 500 TopLoadMoreRetry
        // clears it and resets the controller.
        if (data.isNullOrEmpty()) {
            FeedbackHistoryViewModel.runSubmitImages(viewModel, TopLoadMoreNoMore)
            TaskRunner.runDelayed(
                500,
                TopLoadMoreRetry(this, controller)
            )
        } else {
            FeedbackHistoryViewModel.runSubmitImages(
                viewModel,
                TopLoadMoreAppend(data)
            )
            for (item in data) {
                viewModel.feedbackIds.offer(item.id)
                viewModel.sortedFeedbackIds.offer(item.id)
            }
            controller.setStatus(0)
        }

    }
}
