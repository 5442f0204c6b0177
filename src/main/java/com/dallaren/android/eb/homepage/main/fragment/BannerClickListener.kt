/*
 * Handles a tap on a home page banner. It opens the banner's URL with banner_config_id added as a
 * query parameter, then logs a banner_click event. The tracking step repeats HomePageTracker's
 * event inline behind its own PatchProxy check, so tracking can be skipped while navigation still
 * happens.
 */
package com.dallaren.android.eb.homepage.main.fragment

import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.tracker.GGLTrackerManagerDelegator
import com.dallaren.android.eb.homepage.util.HomePageTracker
import com.dallaren.android.eb.homepage.util.UrlBuilder
import com.dallaren.android.eb.logic.proto.Pb_Service
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class BannerClickListener(
    private val banner: Pb_Service.Banner,
    private val index: Int,
    private val fragment: HomePageFragment,
    private val bannerInfo: Ref.ObjectRef<*>
) : (View) -> Unit {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(it: View) {
        var patchProxyResult =
            PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 2999)
        if (patchProxyResult.isSupported) {
            return
        }
        // A banner with a null or empty URL does nothing at all, not even tracking.
        if (banner.url.isNullOrEmpty()) {
            return
        }

        var urlParam = mutableMapOf<String, String>().also {
            it["banner_config_id"] = banner.id
        }
        HomePageFragment.openUrl(fragment, UrlBuilder.appendQueryParams(banner.url, urlParam))

        val tracker = HomePageTracker
        val bannerId = banner.id
        // bannerInfo must hold a List when the tap happens, or this cast throws
        // ClassCastException; the list size is reported as the banner count.
        val bannerNumber = (bannerInfo.element as List<*>).size
        // The position is reported one-based, so the first banner, index 0, is logged as
        // banner_index 1.
        val bannerIndex = index + 1
        if (!PatchProxy.proxy(
                arrayOf<Any?>(bannerId, bannerNumber, bannerIndex),
                tracker,
                HomePageTracker.changeQuickRedirect,
                false,
                4053
            ).isSupported
        ) {
            val trackerManager = GGLTrackerManagerDelegator
            if (trackerManager != null) {
                val params = JSONObject()
                params.put("page_name", "home")
                params.put("banner_config_id", bannerId)
                params.put("banner_config_number", bannerNumber)
                params.put("banner_index", bannerIndex)
                trackerManager.onEvent("banner_click", params)
            }
        }
    }
}
