/*
 * Shows a book cover loaded from a URL and forwards throttled clicks on the whole view to a
 * caller's listener. Each public method first calls PatchProxy.proxy and skips its own body when
 * that reports isSupported.
 */
package com.dallaren.android.eb.extension.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.image.RoundedImageView
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.throttleClick

class BookCoverView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private var view: View? = null

    init {
        // With this as root, inflate attaches the layout to this frame and returns the frame
        // itself, so view holds this view and findViewById searches its children.
        view = View.inflate(context, R.layout.bq, this)
    }

    fun setBookCover(url: String?) {
        if (PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false, 1391).isSupported) {
            return
        }
        // A null URL returns early and leaves whatever image is already shown.
        if (url == null) {
            return
        }
        view?.findViewById<RoundedImageView?>(R.id.o4)
            ?.loadImgFromNetV2(url, context.resources.getDimension(R.dimen.ai).toInt(), R.drawable.bu, R.drawable.bu)
    }

    fun onClickItem(callback: View.OnClickListener?) {
        if (PatchProxy.proxy(arrayOf(callback), this, changeQuickRedirect, false, 1393).isSupported) {
            return
        }
        // The listener goes on the frame itself, so any tap on the cover goes to the callback; a
        // null callback keeps the throttled handler, which then does nothing.
        this.throttleClick {
            callback?.onClick(it)
        }
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
