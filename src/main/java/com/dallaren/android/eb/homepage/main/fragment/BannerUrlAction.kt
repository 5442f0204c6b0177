/*
 * Opens a banner's URL, when it has one, with the banner id passed for appending under
 * banner_config_id. Unlike the carousel click action, it records no tracking event.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.airbnb.epoxy.EpoxyController
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.homepage.utils.UrlParamAppender
import com.dallaren.android.eb.logic.proto.Pb_Service

class BannerUrlAction(
    private val banner: Pb_Service.Banner,
    private val fragment: BaseChildFragment,
    private val controller: EpoxyController
) : () -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3716).isSupported) return

        // A null or empty URL is ignored, and nothing is opened.
        if (!banner.url.isNullOrEmpty()) {
            val url = UrlParamAppender.appendQueryParams(
                banner.url,
                linkedMapOf("banner_config_id" to banner.id)
            )
            fragment.openUrl(url)
        }
    }
}
