/*
 * A state reducer that returns a copy of the state with loadStatus set to 3 and nothing else
 * changed.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState

object MarkSubmitting :
    (FeedbackState) -> FeedbackState {
    override fun invoke(state: FeedbackState): FeedbackState {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(state),
            this,
            changeQuickRedirect,
            false,
            2248
        )
        // When PatchProxy reports the call as supported, its result is returned as the state
        // instead of the copy below.
        if (result.isSupported) {
            return result.result as FeedbackState
        }
        return state.copy(
            loadStatus = 3,
        )
    }

    var changeQuickRedirect: ChangeQuickRedirect? = null
}
