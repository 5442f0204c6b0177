/*
 * Describes one feedback image by its URL, which may be null, and its integer width and height.
 */
package com.dallaren.android.eb.feedback.history.impl.bean.fetch

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class FeedbackImgInfo(
    val image_height: Int,
    val image_url: String?,
    val image_width: Int
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
