/*
 * Fills a frame layout's two course text views, tvCourseRemain and tvCourseExtend, and sends
 * debounced taps on the whole item to an action the caller supplies. Each method returns early
 * when PatchProxy, given the companion's changeQuickRedirect, reports the call as supported.
 */
package com.dallaren.android.eb.mine.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.setDebounceClickListener

class MineItemCourseInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun setCourseRemain(courseRemain: CharSequence?) {
        if (PatchProxy.proxy(arrayOf<Any?>(courseRemain), this, changeQuickRedirect, false, 7806).isSupported) {
            return
        }
        // Null only clears the text; this view stays visible, unlike the view that setCourseExtend
        // handles.
        findViewById<TextView>(R.id.tvCourseRemain).text = courseRemain
    }

    fun setCourseExtend(courseExtend: CharSequence?) {
        if (PatchProxy.proxy(arrayOf<Any?>(courseExtend), this, changeQuickRedirect, false, 7807).isSupported) {
            return
        }
        findViewById<TextView>(R.id.tvCourseExtend).text = courseExtend
        // Visibility depends on null alone, so an empty string leaves the view VISIBLE with no
        // text, and a later non-null call shows a hidden view again.
        findViewById<TextView>(R.id.tvCourseExtend).visibility = if (courseExtend == null) View.GONE else View.VISIBLE
    }

    fun onClick(action: (() -> Unit)?) {
        if (PatchProxy.proxy(arrayOf<Any?>(action), this, changeQuickRedirect, false, 7808).isSupported) {
            return
        }
        setDebounceClickListener {
            action?.invoke()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
