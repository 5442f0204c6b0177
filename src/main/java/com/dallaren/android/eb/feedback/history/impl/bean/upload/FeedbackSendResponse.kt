/*
 * Holds the reply to a feedback submission: a nullable message plus non-null integer feedback_id
 * and err_code.
 */
package com.dallaren.android.eb.feedback.history.impl.bean.upload

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class FeedbackSendResponse(
    val message: String?,
    val feedback_id: Int,
    val err_code: Int
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect?=null
    }
}
