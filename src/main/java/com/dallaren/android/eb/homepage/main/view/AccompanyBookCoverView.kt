/*
 * Shows a book cover image. The constructor inflates a fixed layout into this frame. setBookCover
 * hands the URL to a loader that completes it, sizes the request to the view's width, logs it and
 * puts the returned bitmap in the round image child.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bytedance.minddance.android.common.d.b
import com.selrirex.android.common.ui.image.RoundLocalImageView
import com.selrirex.android.network.api.CDNUrlConvertUtilsDel
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.R
import com.dallaren.android.image.a_2
import com.dallaren.android.image.c.a
import com.dallaren.android.log.LogDelegator

class AccompanyBookCoverView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflating with this view as parent attaches the layout's children here, and the load
     * callback relies on that to find the image view by id.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.a2, this)
    }

    fun setBookCover(url: String) {
        if (PatchProxy.proxy(arrayOf<Any>(url), this, changeQuickRedirect, false, 5442).isSupported) {
            return
        }

        loadImageFromNet(url)
    }

    private fun loadImageFromNet(url: String) {
        if (PatchProxy.proxy(arrayOf<Any>(url), this, changeQuickRedirect, false, 5443).isSupported) {
            return
        }
        kotlin.run {
            val uri = url
            // A value that passes the isUrl check is used as is; anything else is expanded by the
            // CDN helper, and the !! throws if the helper yields null.
            val fUrl = if (b.awt.isUrl(uri)) {
                uri
            } else {
                CDNUrlConvertUtilsDel.fetchWholeUrlForImg(uri)!!
            }
            // This uses the view's width at the moment of the call, which Android reports as 0
            // before the first layout pass.
            a.cIH.width(width, fUrl)
        }.let { requestUrl ->
            LogDelegator.d("accompany cover view", "requestUrl=$requestUrl, url=$url")
            a_2.cIx.a(
                requestUrl,
                {
                    if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 5446).isSupported) {
                        return@a
                    }

                    // A null bitmap leaves the current image unchanged.
                    if (it != null) {
                        findViewById<RoundLocalImageView>(R.id.fy).setImageBitmap(it)
                    }
                },
                {})
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
