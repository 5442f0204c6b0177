/*
 * A FrameLayout header that, when created with an Activity context, adds top padding equal to the
 * status bar height so its content starts below the bar.
 */
package com.dallaren.android.eb.extension.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.screen.ScreenUtils
import com.dallaren.android.ui.extension.setPaddingTop

class HeaderTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * A context that wraps an activity fails the is-check and gets no padding. The padding is
     * applied once and never updated afterwards.
     */
    init {
        // Push the header content below the status bar when hosted in an activity.
        if (context is Activity) {
            setPaddingTop(ScreenUtils.getStatusBarHeight(context))
        }
    }
}
