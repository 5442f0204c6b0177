/*
 * Shows a book cover taken from either a local resource id or a URL, plus a click hook, in a
 * FrameLayout that inflates nothing and depends on an existing child with id ln. Each method does
 * its work only when PatchProxy.proxy, given the shared changeQuickRedirect and a per-method
 * integer, reports no support.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.selrirex.android.common.ui.image.RoundedImageView
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.R
import com.dallaren.android.image.b.a
import com.dallaren.android.ui.a.b

class HomePageBookView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Overload for a resource id; both overloads act on the same child image view.
     */
    fun setBookCover(resId: Int) {
        if (PatchProxy.proxy(arrayOf(resId), this, changeQuickRedirect, false, 5859).isSupported) {
            return
        }
        findViewById<RoundedImageView>(R.id.ln).a(resId)
    }

    fun setBookCover(url: String?) {
        if (PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false, 5860).isSupported) {
            return
        }
        findViewById<RoundedImageView>(R.id.ln).loadImgFromNet(url)
    }

    fun onClickItem(callback: View.OnClickListener?) {
        if (PatchProxy.proxy(arrayOf(callback), this, changeQuickRedirect, false, 5861).isSupported) {
            return
        }
        // The lambda has its own guard before forwarding, and a null callback makes it do nothing.
        this.b {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 5864).isSupported) {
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
