/*
 * Models one entry in the fetched feedback list: its text, date, type and id, plus optional image,
 * video, avatar and user_extra data.
 */
package com.dallaren.android.eb.feedback.history.impl.bean.fetch

import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * Only pub_date, content, type and id have no defaults, so each construction must supply them.
 */
data class FeedbackItem(
    val uuid: String? = null,
    val pub_date: String?,
    val app_key: String? = null,
    val content: String?,
    val avatar_url: String? = null,
    val type: Int,
    val image_list: List<FeedbackImgInfo>? = emptyList(),
    val multi_image: Int? = 0,
    val id: Int,
    val image_url: String? = null,
    val question_feedback_id: Int? = 0,
    val video_play_url: String? = null,
    val video_cover_url: String? = null,
    val video_cover_height: Int? = 0,
    val video_cover_width: Int? = 0,
    val user_extra: String? = null,
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
