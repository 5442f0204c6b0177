/*
 * Pairs each FeatureType with an icon resource, a default display name, a default schema path and
 * a login flag. All four entries set needLogin to false.
 */
package com.dallaren.android.eb.mine

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R
import com.dallaren.android.eb.mine.model.data.FeatureType

enum class MineFunctionConfig(
    val featureType: FeatureType,
    val iconResId: Int,
    val defaultName: String,
    val defaultSchema: String,
    val needLogin: Boolean
) {
    FeedBack(FeatureType.FeedBack, R.drawable.ic_mine_feedback, "问题反馈", "//mine/feedback", false),
    Posts(FeatureType.Posts, R.drawable.ic_mine_posts, "我的作品集", "//mine/works", false),
    Settings(FeatureType.Settings, R.drawable.ic_mine_settings, "设置", "//mine/setting", false),
    /**
     * Fallback entry, with icon resource 0 and an empty name and schema.
     */
    Unknown(FeatureType.Unknown, 0, "", "", false);

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
