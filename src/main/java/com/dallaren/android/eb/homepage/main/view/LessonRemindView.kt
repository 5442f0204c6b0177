/*
 * A card that shows a lesson reminder's title and time, with an optional click callback. It
 * inflates nothing and relies on children a4f and a4e already being in its layout. Each method
 * returns early when PatchProxy.proxy, passed changeQuickRedirect and its own integer, reports
 * support.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.R
import com.dallaren.android.ui.a.b
import com.dallaren.android.ui.cardview.CardView

class LessonRemindView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    fun setRemindTitle(title: String?) {
        if (PatchProxy.proxy(arrayOf(title), this, changeQuickRedirect, false, 5938).isSupported) {
            return
        }
        findViewById<TextView>(R.id.a4f).text = title
    }

    /**
     * Takes a CharSequence rather than a String, so styled text such as spans reaches the TextView
     * intact.
     */
    fun setRemindTime(str: CharSequence?) {
        if (PatchProxy.proxy(arrayOf(str), this, changeQuickRedirect, false, 5939).isSupported) {
            return
        }
        findViewById<TextView>(R.id.a4e).text = str
    }

    fun setClick(callback: ((View) -> Unit)?) {
        if (PatchProxy.proxy(arrayOf(callback), this, changeQuickRedirect, false, 5940).isSupported) {
            return
        }
        // The lambda's argument goes to the callback unchanged, and a null callback leaves the
        // lambda doing nothing.
        this.b {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 5943).isSupported) {
                return@b
            }
            callback?.invoke(it)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
