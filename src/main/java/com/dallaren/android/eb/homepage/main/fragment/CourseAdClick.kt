/*
 * Handles a tap on the course promotion module. It routes to the module's link, then logs a
 * card_click event for home_promotion with the module's request id and id. The tracking step
 * repeats HomePageTracker's event inline behind its own PatchProxy check.
 */
package com.dallaren.android.eb.homepage.main.fragment

import android.webkit.URLUtil
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.router.SmartRouter
import com.selrirex.android.monitor.api.tracker.GGLTrackerManagerDelegator
import com.dallaren.android.eb.homepage.util.HomePageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.json.JSONObject

class CourseAdClick(
    private val fragment: HomePageFragment,
    private val module: Pb_Service.RecModule
) : () -> Unit {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        handleClick()
    }

    private fun handleClick() {
        var patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3006)
        if (patchProxyResult.isSupported) {
            return
        }

        // An http or https link opens in the web screen at //web/main in full screen. Any other
        // string is passed to the router as the route itself.
        if (URLUtil.isNetworkUrl(module.link)) {
            SmartRouter.buildRoute(fragment.context, "//web/main")
                .withParam("url", module.link)
                .withParam("full_screen", true)
                .open()
        } else {
            SmartRouter.buildRoute(fragment.context, module.link).open()
        }

        val tracker = HomePageTracker
        val requestId = module.requestId
        // The module's own id is reported as the ad item id.
        val adItemId = module.id
        if (!PatchProxy.proxy(
                arrayOf<Any?>(requestId, adItemId),
                tracker,
                HomePageTracker.changeQuickRedirect,
                false,
                4073
            ).isSupported
        ) {
            val trackerManager = GGLTrackerManagerDelegator
            if (trackerManager != null) {
                val params = JSONObject()
                params.put("page_name", "home")
                params.put("card_name", "home_promotion")
                params.put("request_id", requestId)
                params.put("ad_item_id", adItemId)
                trackerManager.onEvent("card_click", params)
            }
        }
    }
}
