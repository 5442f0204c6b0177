/*
 * FrameLayout that inflates a book-cover layout into itself and fills it in renderView. The cover
 * image loads from the URL only when StringUtils.isEmpty returns false, and the name text is
 * always set. A supported PatchProxy result makes renderView return before either step.
 */
package com.dallaren.android.eb.followread.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.common.utility.StringUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R
import com.dallaren.android.image.extension.loadImgFromNetV2

class PortfolioCover @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null // patch_place_holder,please ignore


    }

    init{
        LayoutInflater.from(context).inflate(R.layout.view_portfolio_cover, this)
    }

    fun renderView(bookCoverUrl: String?, bookName: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(bookCoverUrl, bookName), this, changeQuickRedirect, false, 2676).isSupported) {
            return
        }
        // Otherwise no load starts, so the image view keeps what it showed before.
        if (!StringUtils.isEmpty(bookCoverUrl)) {
            findViewById<ImageView>(R.id.book_cover).loadImgFromNetV2(bookCoverUrl)
        }
        // Set even when null, which clears any earlier name.
        findViewById<TextView>(R.id.book_name).text = bookName
    }
}
