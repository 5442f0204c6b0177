/*
 * Handles a tap on the gift bar. It opens the gift detail web page with enter_from=home in a web
 * view that is not full screen, then logs a block_click for gift_book_entry_capsule. The event
 * also carries the section and step ids read from BizSectionInfo at the moment of the tap.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.biz.BizSectionInfo
import com.selrirex.android.monitor.api.tracker.GGLTrackerManagerDelegator
import com.selrirex.android.webview.api.openWebView
import com.dallaren.android.eb.homepage.util.HomePageTracker
import org.json.JSONObject

class GiftBarClick(private val fragment: HomePageFragment) : () -> Unit {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        handleClick()
    }

    private fun handleClick() {
        var patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3016)
        if (patchProxyResult.isSupported) {
            return
        }

        // When the fragment has no context, such as after it detaches, no page opens but the click
        // is still tracked.
        fragment.context?.let {
            it.openWebView("/ebh5/gift-detail?enter_from=home", fullScreen = false)
        }

        val tracker = HomePageTracker
        if (!PatchProxy.proxy(
                arrayOf<Any>(),
                tracker,
                HomePageTracker.changeQuickRedirect,
                false,
                4083
            ).isSupported
        ) {
            val trackerManager = GGLTrackerManagerDelegator
            if (trackerManager != null) {
                val params = JSONObject()
                params.put("page_name", "home")
                params.put("block_name", "gift_book_entry_capsule")
                params.put("section_id", BizSectionInfo.sectionId)
                params.put("step_id", BizSectionInfo.stepId)
                trackerManager.onEvent("block_click", params)
            }
        }
    }
}
