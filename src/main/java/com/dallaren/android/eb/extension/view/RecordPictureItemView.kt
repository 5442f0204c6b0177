/*
 * Fills a record item with a cover image, a title and a user-count line, and routes taps on the
 * whole item to a caller's listener. As in the sibling views, PatchProxy may take over each method
 * through changeQuickRedirect, in which case the local body is skipped.
 */
package com.dallaren.android.eb.extension.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.throttleMutexClick

class RecordPictureItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    fun imgCover(uri: String) {
        if (PatchProxy.proxy(arrayOf(uri), this, changeQuickRedirect, false, 1726).isSupported) {
            return
        }
        // The URI goes to setBookCover as given; ph must exist in the layout because there is no
        // safe call.
        findViewById<BookCoverView2>(R.id.ph).setBookCover(uri)
    }

    fun setTitle(title: CharSequence) {
        if (PatchProxy.proxy(arrayOf(title), this, changeQuickRedirect, false, 1728).isSupported) {
            return
        }
        findViewById<TextView>(R.id.aah).text = title
    }

    fun setBaseUserCount(countText: CharSequence) {
        if (PatchProxy.proxy(arrayOf(countText), this, changeQuickRedirect, false, 1730).isSupported) {
            return
        }
        findViewById<TextView>(R.id.aae).text = countText
    }

    fun recordClickCallback(callback: View.OnClickListener?) {
        if (PatchProxy.proxy(arrayOf(callback), this, changeQuickRedirect, false, 1729).isSupported) {
            return
        }
        // throttleMutexClick is called on this view itself, so the whole item is the click target
        // and is the view passed to callback.
        throttleMutexClick {
            callback?.onClick(it)
        }
    }
}
