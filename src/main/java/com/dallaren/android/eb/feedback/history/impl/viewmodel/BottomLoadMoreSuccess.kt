/*
 * Handles the result of a bottom load-more by first clearing the view model's loading and has-more
 * flags, then branching on the data. Null or empty data applies BottomLoadMoreLoading and, after a
 * delay of 500, runs BottomLoadMoreRetry with this handler and the same controller. Otherwise
 * BottomLoadMoreAppend merges the items into the state, each id is queued, and the controller
 * status is set to 0.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import android.util.Log
import com.dallaren.android.eb.feedback.history.impl.bean.fetch.FeedbackItem
import com.dallaren.android.executor.TaskRunner

// 底部加载更多成功的回调
class BottomLoadMoreSuccess(val viewModel: FeedbackHistoryViewModel) :
    Function2<FeedbackHistoryViewModel.LoadMoreController, List<FeedbackItem>?, Unit> {
    override fun invoke(
        controller: FeedbackHistoryViewModel.LoadMoreController,
        data: List<FeedbackItem>?
    ) {
        Log.d("check_state", "onLoadMoreSuccess")
        viewModel.isLoadingMore.set(false) //设置isLoadingMore.set为false，代表未在加载
        viewModel.hasMore.set(false) //设置hasMore.set为false
        //若数据为空，则无法加载数据
        if (data.isNullOrEmpty()) {
            FeedbackHistoryViewModel.runSubmitImages(viewModel, BottomLoadMoreLoading)
            TaskRunner.runDelayed(
                500, BottomLoadMoreRetry(this, controller)
            )
        } else {
            FeedbackHistoryViewModel.runSubmitImages(viewModel, BottomLoadMoreAppend(data))
            for (item in data) {
                //顺序添加
                viewModel.feedbackIds.offer(item.id)
                viewModel.sortedFeedbackIds.offer(item.id)
            }
            controller.setStatus(0)
        }

    }
}
