/*
 * Forwards requests to open the feedback history page to the IFeedbackHistoryPage implementation
 * that the service manager's impl lookup returns. Each call is first offered to PatchProxy, which
 * can handle it in place of the delegate.
 */
package com.dallaren.android.eb.feedback.history.api.entry

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ext.impl

object FeedbackHistoryPageDelegator : IFeedbackHistoryPage {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * The lookup runs once, when the object is initialized, and the !! throws if it returns null.
     */
    private val delegate = impl(IFeedbackHistoryPage::class)!!

    override fun enterFeedbackHistoryPage(context: Context?, enterFrom: String, feedbackId: String, originFeedbackId: String) {
        // A hotfix patch may take over this call.
        if (PatchProxy.proxy(arrayOf(context, enterFrom, feedbackId, originFeedbackId), this, changeQuickRedirect, false, 1925).isSupported) {
            return
        }
        // Reached only when PatchProxy reports that it did not handle the call.
        delegate.enterFeedbackHistoryPage(context, enterFrom, feedbackId, originFeedbackId)
    }
}
