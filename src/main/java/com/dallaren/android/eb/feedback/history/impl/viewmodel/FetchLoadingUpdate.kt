/*
 * A state reducer that logs "loading" under the check_img tag and returns a copy of the state with
 * loadStatus set to 1, leaving every other field as it was.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState
import com.dallaren.android.log.LogDelegator

object FetchLoadingUpdate : (FeedbackState) -> FeedbackState {
    override fun invoke(state: FeedbackState): FeedbackState {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(state),
            this,
            changeQuickRedirect,
            false,
            2258
        )
        // A supported PatchProxy result is returned as the new state instead, and the log is
        // skipped.
        if (result.isSupported) {
            return result.result as FeedbackState
        }
        LogDelegator.d("check_img", "loading")
        return state.copy(
            loadStatus = 1
        )
    }

    var changeQuickRedirect: ChangeQuickRedirect? = null

}
