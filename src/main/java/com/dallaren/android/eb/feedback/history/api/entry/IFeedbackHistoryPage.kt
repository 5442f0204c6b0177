/*
 * Declares the service contract for opening the feedback history page, registered through
 * IService.
 */
package com.dallaren.android.eb.feedback.history.api.entry

import android.content.Context
import com.bytedance.news.common.service.manager.IService

interface IFeedbackHistoryPage : IService {
    fun enterFeedbackHistoryPage(context: Context?, enterFrom: String, feedbackId: String, originFeedbackId: String)
}
