/*
 * Runs one load-more request for a LoadMoreController on whatever thread executes it. It waits 500
 * ms, fires the controller's onLoadMoreDoing hook, picks a minId or maxId bound from the view
 * model's id queues by trigger type, and calls fetchFeedbackHistory with those bounds. Success
 * goes to onLoadMoreSuccess and then onDone. An empty queue or a thrown error reports through
 * onResult with false and a message.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.feedback.history.impl.viewmodel.FeedbackHistoryViewModel.FeedbackPlusType
import com.dallaren.android.eb.feedback.history.impl.viewmodel.FeedbackHistoryViewModel.LoadMoreTriggerType
import com.dallaren.android.log.LogDelegator

class LoadMoreRunnable(
    private val task: FeedbackHistoryViewModel.LoadMoreController,
    private val onResult: (Boolean, String) -> Unit,
    private val onDone: () -> Unit
) : Runnable {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2235).isSupported) return
        try {
            // Blocks the running thread for 500 ms; an interrupt here lands in the catch below.
            Thread.sleep(500)
            task.onLoadMoreDoing?.invoke(task)

            val minId: Int
            val maxId: Int
            when (task.triggerType) {
                LoadMoreTriggerType.FINGER_DOWN -> {
                    // FINGER_DOWN sends the head of feedbackIds as minId with maxId 0. If peek
                    // yields null, the run ends with the no-more-history message, and onDone is
                    // not called.
                    minId = task.viewModel.feedbackIds.peek() ?: run {
                        onResult(false, "无更多历史记录")
                        return
                    }
                    maxId = 0
                }

                LoadMoreTriggerType.FINGER_UP -> {
                    // FINGER_UP mirrors this, using the head of sortedFeedbackIds as maxId with
                    // minId 0.
                    maxId = task.viewModel.sortedFeedbackIds.peek() ?: run {
                        onResult(false, "无更多历史记录")
                        return
                    }
                    minId = 0
                }

                else -> {
                    // Any other trigger sends both bounds as 0.
                    minId = 0
                    maxId = 0
                }
            }

            task.viewModel.fetchFeedbackHistory(
                minId,
                maxId,
                onComplete = {
                    if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 2234).isSupported)
                        return@fetchFeedbackHistory
                    // 先执行任务内自定义成功逻辑
                    task.onLoadMoreSuccess?.invoke(task, it)
                    onDone()

                },
                onResult = onResult,
                feedbackType = FeedbackPlusType.NO_CHANGE
            )
        } catch (e: Throwable) {
            LogDelegator.d("check_img", "loadMoreException: $e")
            // Any Throwable thrown in the try block, including one from the hooks, reports the
            // network-retry message; onDone is not called on this path.
            task.onLoadMoreNetError?.invoke(task, e)
            onResult(false, "您的网络遇到了问题，请重试")
        }
    }
}
