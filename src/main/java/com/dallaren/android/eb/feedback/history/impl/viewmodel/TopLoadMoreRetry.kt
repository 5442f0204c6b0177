/*
 * Delayed task that applies TopLoadMoreStatusReset, which nulls the top load-more state, through
 * runSubmitImages and then sets the controller status to 0.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel


//顶部重新加载
class TopLoadMoreRetry(
    private val successHandler: TopLoadMoreSuccess,
    private val controller: FeedbackHistoryViewModel.LoadMoreController
) : Function0<Unit> {
    override fun invoke() {
        FeedbackHistoryViewModel.runSubmitImages(successHandler.viewModel, TopLoadMoreStatusReset)
        controller.setStatus(0)
    }
}
