/*
 * Shows a book's cover and name inside a FrameLayout that inflates nothing itself, so the children
 * it finds by id must already come from a layout supplied elsewhere. Every method first calls
 * PatchProxy.proxy with the shared changeQuickRedirect and its own integer, and returns without
 * doing its work when the result is supported.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.selrirex.android.common.ui.widget.book.MiddleBookCoverView
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.R
import com.dallaren.android.ui.a.b

class HomePageBookCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    fun setBookCover(url: String?) {
        if (PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false, 5822).isSupported) {
            return
        }
        // If no child has this id, findViewById yields null and this call throws a
        // NullPointerException.
        findViewById<MiddleBookCoverView>(R.id.fz).setBookCover(url)
    }

    fun setBookName(name: String?) {
        if (PatchProxy.proxy(arrayOf(name), this, changeQuickRedirect, false, 5823).isSupported) {
            return
        }
        findViewById<TextView>(R.id.cu).text = name
    }

    fun onClickItem(callback: View.OnClickListener?) {
        if (PatchProxy.proxy(arrayOf(callback), this, changeQuickRedirect, false, 5824).isSupported) {
            return
        }
        // The lambda has its own guard, and a null callback leaves it doing nothing.
        this.b {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 5827).isSupported) {
                return@b
            }
            callback?.onClick(it)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
