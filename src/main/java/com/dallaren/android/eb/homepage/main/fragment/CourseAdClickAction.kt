/*
 * Handles a click on a course promotion module: it navigates to the module's link, then sends a
 * card_click event straight to the tracker manager. The event starts from HomepageTracker's common
 * parameters and adds the page, the card name, the module's request id and its id as ad_item_id.
 */
package com.dallaren.android.eb.homepage.main.fragment

import android.webkit.URLUtil
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.router.SmartRouter
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.json.JSONObject

class CourseAdClickAction(private val fragment: BaseChildFragment, private val module: Pb_Service.HomePageModule) : () -> Unit {
    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3723).isSupported) {
            return
        }
        // isNetworkUrl is true only for http and https URLs, which open in full screen inside the
        // web page route; any other string, such as an app route, is opened as a route itself.
        if (URLUtil.isNetworkUrl(module.link)) {
            SmartRouter.buildRoute(fragment.context, "//web/main").withParam("url", module.link)
                .withParam("full_screen", true).open()
        } else {
            SmartRouter.buildRoute(fragment.context, module.link).open()
        }

        val requestId = module.requestId
        val itemId = module.id
        val tracker = HomepageTracker
        // Tracking is skipped when PatchProxy reports the HomepageTracker entry as supported, and
        // also when no tracker manager exists, so a click can navigate without being recorded.
        if (!PatchProxy.proxy(arrayOf<Any?>(requestId, itemId), tracker, HomepageTracker.changeQuickRedirect, false, 5117).isSupported) {
            val trackerManager = getGGLTrackerManagerDelegator()
            if (trackerManager != null) {
                val params = JSONObject(HomepageTracker.commonParams)
                params.put("page_name", "home")
                params.put("card_name", "home_promotion")
                params.put("request_id", requestId)
                params.put("ad_item_id", itemId)
                trackerManager.onEvent("card_click", params)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
