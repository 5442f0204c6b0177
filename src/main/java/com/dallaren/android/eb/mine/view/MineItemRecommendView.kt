/*
 * Shows one recommendation line in tvCourseRecommend and sends debounced taps on the whole frame
 * to an action the caller supplies. Both methods check PatchProxy first.
 */
package com.dallaren.android.eb.mine.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.setDebounceClickListener

class MineItemRecommendView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun setCourseRecommend(courseRecommend: CharSequence?) {
        if (PatchProxy.proxy(arrayOf<Any?>(courseRecommend), this, changeQuickRedirect, false, 7850).isSupported) {
            return
        }
        findViewById<TextView>(R.id.tvCourseRecommend).text = courseRecommend
    }

    fun onClick(action: (() -> Unit)?) {
        if (PatchProxy.proxy(arrayOf<Any?>(action), this, changeQuickRedirect, false, 7851).isSupported) {
            return
        }
        // The listener is installed even for a null action, in which case a tap runs nothing,
        // because the null check happens at click time.
        setDebounceClickListener {
            action?.invoke()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
