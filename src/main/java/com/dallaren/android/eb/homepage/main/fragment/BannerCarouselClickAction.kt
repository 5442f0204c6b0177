/*
 * Handles a click on a carousel banner. If the banner has a URL, the action opens it with the
 * banner id passed for appending under banner_config_id. It then sends a banner_click event with
 * the banner id, the size of the banner list held by bannerInfo, and the banner's one-based
 * position.
 */
package com.dallaren.android.eb.homepage.main.fragment

import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.tracker.gGLTrackerManagerDelegator
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.homepage.utils.UrlParamAppender
import com.dallaren.android.eb.logic.proto.Pb_Service
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class BannerCarouselClickAction(
    private val banner: Pb_Service.Banner,
    private val index: Int,
    private val fragment: BaseChildFragment,
    private val bannerInfo: Ref.ObjectRef<*>
) : (View) -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 3714).isSupported) return

        // A null or empty URL makes the click do nothing, and no tracking is sent either.
        if (!banner.url.isNullOrEmpty()) {
            val url = UrlParamAppender.appendQueryParams(
                banner.url,
                linkedMapOf("banner_config_id" to banner.id)
            )
            fragment.openUrl(url)

            val tracker = HomepageTracker
            val id = banner.id
            // bannerInfo must hold a List when the click happens. For example, a click at index 0
            // in a list of three banners gives number 3 and banner_index 1.
            val size = (bannerInfo.element as List<*>).size
            val position = index + 1
            // The event is sent only when the tracker's own patch check does not take over and a
            // tracker delegator exists.
            if (!PatchProxy.proxy(arrayOf<Any?>(id, size, position), tracker, HomepageTracker.changeQuickRedirect, false, 5089).isSupported) {
                val trackerManager = gGLTrackerManagerDelegator
                if (trackerManager != null) {
                    val params = JSONObject(HomepageTracker.commonParams)
                    params.put("page_name", "home")
                    params.put("banner_config_id", id)
                    params.put("banner_config_number", size)
                    params.put("banner_index", position)
                    trackerManager.onEvent("banner_click", params)
                }
            }
        }
    }
}
