/*
 * Shows a rounded banner image loaded from a URL and passes taps on to an action the caller
 * supplies. Each public method first calls PatchProxy with the shared changeQuickRedirect field
 * and returns early when it reports the call as supported.
 */
package com.dallaren.android.eb.mine.view

import android.content.Context
import android.util.AttributeSet
import com.selrirex.android.network.api.CDNUrlConvertUtilsDel
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.R
import com.dallaren.android.image.extension.loadUrl
import com.dallaren.android.ui.extension.setDebounceClickListener
import com.dallaren.android.ui.widget.RoundImageView

class MineBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RoundImageView(context, attrs, defStyleAttr) {

    fun setBannerUrl(url: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 7680).isSupported) {
            return
        }

        // A null url returns without loading anything, so the image already shown stays. Otherwise
        // the URL from fetchWholeUrlForImg is loaded into the ivBanner view.
        url?.let {
            findViewById<MineBannerView>(R.id.ivBanner).loadUrl(CDNUrlConvertUtilsDel.fetchWholeUrlForImg(url))
        }
    }

    fun onClick(action: (() -> Unit)?) {
        if (PatchProxy.proxy(arrayOf<Any?>(action), this, changeQuickRedirect, false, 7681).isSupported) {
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
