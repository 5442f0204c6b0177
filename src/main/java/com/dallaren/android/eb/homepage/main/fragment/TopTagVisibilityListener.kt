/*
 * Records tab_show events for the top tags when Epoxy reports a visibility change on the top tab
 * model. The tags come from the list given at construction; a null list records nothing, and each
 * event carries the tag's title, id and one based position.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.tracker.VisibleEvent
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.json.JSONObject

internal class TopTagVisibilityListener<T : EpoxyModel<V>, V>(
    private val fragment: BaseChildFragment,
    private val topTags: List<Pb_Service.TopTag>?
) : OnModelVisibilityStateChangedListener<T, V> {

    override fun onVisibilityStateChanged(
        model: T,
        view: V,
        visibilityState: Int
    ) {
        if ( PatchProxy.proxy(arrayOf(model, view, visibilityState), this, changeQuickRedirect, false, 3731).isSupported) {
            return
        }

        // Three tags produce three events with position_index 1, 2 and 3, all with the same
        // visibilityState.
        topTags?.forEachIndexed { index, topTag ->
            val tabName = topTag.title
            val tagId = topTag.id
            // When PatchProxy reports this call as supported, the event for this tag is skipped
            // but the loop continues with the next.
            if (!PatchProxy.proxy(arrayOf(visibilityState, tabName, tagId, index), HomepageTracker, HomepageTracker.changeQuickRedirect, false, 5084).isSupported) {
                val params = JSONObject(HomepageTracker.commonParams)
                params.put("page_name", "home")
                params.put("block_name", "top_tab")
                params.put("tab_name", tabName)
                params.put("configure_id", tagId)
                params.put("position_index", index + 1)
                HomepageTracker.recordEvent(VisibleEvent("tab_show", params), visibilityState)
            }
        }
    }
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
