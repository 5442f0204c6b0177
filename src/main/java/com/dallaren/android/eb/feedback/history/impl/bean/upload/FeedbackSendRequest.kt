/*
 * Holds one feedback submission as an immutable value. aid is the only required non-null field,
 * and every field from channel onward defaults to null so callers may leave it out.
 */
package com.dallaren.android.eb.feedback.history.impl.bean.upload

import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * The generated equals, hashCode and copy cover every constructor field. Image and cover sizes are
 * kept as strings rather than numbers.
 */
data class FeedbackSendRequest(
        //app id
        val aid: Int,
        //设备 id
        val device_id: String?,
        //app 安装 id
        val iid: String?,
        //app名
        val app_name: String?,
        val app_key: String?,

        //反馈内容
        val content: String?,
        //图片列表
        val multi_image: String?,
        val image_list: String?,
        //app 渠道
        val channel: String? = null,
        val biz_id: String? = null,
        //二维码id
        val qr_id: String? = null,
        val image_uri: String? = null,
        val image_width: String? = null,
        val image_height: String? = null,
        //以下为视频相关元信息
        val video_play_url: String? = null,// 视频播放地址
        val video_cover_url: String? = null,// 视频封面地址
        val video_cover_width: String? = null,
        val video_cover_height: String? = null,
        //联系方式
        val contact: String? = null,
        //来源
        val from: String? = null,
        //网络类型
        val network_type: String? = null,
        val extra_params: String? = null,
        val extra_persistent_params: String? = null,
        val user_extra: String? = null,
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect?=null
    }
}
