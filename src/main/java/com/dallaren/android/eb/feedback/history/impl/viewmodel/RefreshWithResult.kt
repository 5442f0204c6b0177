/*
 * A state reducer that replaces feedbackList with the data of one fetched FeedbackResponse and
 * sets loadStatus to 2.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.feedback.history.impl.bean.fetch.FeedbackResponse
import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState

class RefreshWithResult(private val feedbackResponse: FeedbackResponse?) : (FeedbackState) -> FeedbackState {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(state: FeedbackState): FeedbackState {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(state),
            this,
            changeQuickRedirect,
            false,
            2242
        )
        if (result.isSupported) {
            return result.result as FeedbackState
        }
        // Unlike RefreshAppend, the old list is dropped. A null response or null data leaves an
        // empty list, not the previous items.
        return state.copy(
            loadStatus = 2,
            feedbackList = feedbackResponse?.data ?: emptyList(),
        )
    }
}
