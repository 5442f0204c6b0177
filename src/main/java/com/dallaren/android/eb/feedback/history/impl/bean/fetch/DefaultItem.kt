/*
 * Holds a piece of feedback text and its pub_date string, either of which may be null.
 */
package com.dallaren.android.eb.feedback.history.impl.bean.fetch

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class DefaultItem(
    val content: String?,
    val pub_date: String?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
