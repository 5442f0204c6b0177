/*
 * A state reducer that sets loadStatus to 2 and leaves feedbackList and every other field
 * untouched, the same result ReloadReset produces.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState

object ReloadClear : (FeedbackState) -> FeedbackState   {
    override fun invoke(state: FeedbackState): FeedbackState {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(state),
            this,
            changeQuickRedirect,
            false,
            2253
        )
        // A supported PatchProxy result is returned as the state in place of the copy below.
        if (result.isSupported) {
            return result.result as FeedbackState
        }
        return state.copy(
            loadStatus = 2
        )
    }

    var changeQuickRedirect: ChangeQuickRedirect? = null

}
