/*
 * Delayed task that applies BottomLoadMoreStatusReset through the view model's runSubmitImages,
 * then sets the controller's status to 0, in that order.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel


//底部重新加载
class BottomLoadMoreRetry(
    private val successHandler: BottomLoadMoreSuccess,
    private val controller: FeedbackHistoryViewModel.LoadMoreController
) : Function0<Unit> {
    override fun invoke() {
        FeedbackHistoryViewModel.runSubmitImages(successHandler.viewModel, BottomLoadMoreStatusReset)
        controller.setStatus(0)
    }
}
