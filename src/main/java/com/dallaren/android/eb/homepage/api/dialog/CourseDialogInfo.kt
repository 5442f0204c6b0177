package com.dallaren.android.eb.homepage.api.dialog

import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * 领取营期dialog数据类
 * @property title 指示对话框标题
 * @property subtitle 指示对话框副标题
 * @property buttonDesc 指示点击对话框下方按钮的说明
 * @property jumpUrl 指示跳转的schema链接
 * @property bgPic 指示对话框的背景图
 */
data class CourseDialogInfo(
    var title: String?,
    var subtitle: String?,
    var buttonDesc: String? = null,
    var jumpUrl: String? = null,
    var bgPic: String? = null,
) {
    /**
     * Title and subtitle must be passed, though they may be null; the other fields default to
     * null.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
