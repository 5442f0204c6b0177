/*
 * Opens the feedback history screen through SmartRouter, passing the entry source, feedback id and
 * original feedback id as route parameters.
 */
package com.dallaren.android.eb.feedback.history.impl.entry

import android.content.Context
import com.bytedance.router.SmartRouter
import com.dallaren.android.eb.feedback.history.api.entry.IFeedbackHistoryPage

class FeedbackHistoryPage : IFeedbackHistoryPage {

    override fun enterFeedbackHistoryPage(
        context: Context?,
        enterFrom: String,
        feedbackId: String,
        originFeedbackId: String
    ) {
        // The route path is fixed here, and each non-null argument below is attached under its own
        // key.
        val builder = SmartRouter.buildRoute(context, "//eb/mine/feedback_history")
        enterFrom?.let {
            builder.withParam("enter_from", it)
        }
        feedbackId?.let {
            builder.withParam("feedback_id", it)
        }
        originFeedbackId?.let {
            builder.withParam("origin_feedback_id", it)
        }
        // Called last so that the opened route carries every parameter added above.
        builder.open()
    }
}
