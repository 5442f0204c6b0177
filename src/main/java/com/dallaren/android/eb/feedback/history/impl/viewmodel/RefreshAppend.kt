/*
 * A state reducer built around one fetched FeedbackResponse that puts the response's data in front
 * of the current feedbackList and sets loadStatus to 2.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.feedback.history.impl.bean.fetch.FeedbackResponse
import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState

class RefreshAppend(private val feedbackResponse: FeedbackResponse?) : (FeedbackState) -> FeedbackState {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(state: FeedbackState): FeedbackState {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(state),
            this,
            changeQuickRedirect,
            false,
            2244
        )
        if (result.isSupported) {
            return result.result as FeedbackState
        }
        // New items come first: data [c, d] with an existing list [a, b] gives [c, d, a, b]. A
        // null response or null data keeps the existing list as it is.
        val feedData = feedbackResponse?.data
        return state.copy(
            loadStatus = 2,
            feedbackList = feedData?.plus(state.feedbackList) ?: state.feedbackList,
        )
    }
}
