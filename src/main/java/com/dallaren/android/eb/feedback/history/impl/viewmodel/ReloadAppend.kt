/*
 * A state reducer that puts the data of one fetched FeedbackResponse in front of the current
 * feedbackList and sets loadStatus to 2, computing the same result as RefreshAppend.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.feedback.history.impl.bean.fetch.FeedbackResponse
import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState

class ReloadAppend(private val feedbackResponse: FeedbackResponse?) : (FeedbackState) -> FeedbackState {
    override fun invoke(state: FeedbackState): FeedbackState {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(state),
            this,
            changeQuickRedirect,
            false,
            2252
        )
        if (result.isSupported) {
            return result.result as FeedbackState
        }
        // For example, data [x] over an existing [a, b] gives [x, a, b]. With a null response or
        // null data, the existing list is kept unchanged.
        return state.copy(
            loadStatus = 2,
            feedbackList = feedbackResponse?.data?.plus(state.feedbackList)
                                                ?: state.feedbackList,
        )
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
