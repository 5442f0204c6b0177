/*
 * Logs ad impressions and keeps the view model's per-ad show flags in step with Epoxy visibility
 * changes for one home page ad module. A change records ad_send and card_show events with the
 * module's requestId and id, then updates pendingAdShows and, on invisibility, adDisplayResults in
 * the fragment's view model.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.tracker.VisibleEvent
import com.dallaren.android.eb.homepage.main.viewmodel.HomePageChildViewModel
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.json.JSONObject

internal class AdVisibilityListener<T : EpoxyModel<V>, V>(
    private val fragment: BaseChildFragment,
    private val module: Pb_Service.HomePageModule
) : OnModelVisibilityStateChangedListener<T, V> {

    override fun onVisibilityStateChanged(
        model: T,
        view: V,
        visibilityState: Int
    ) {
        // When PatchProxy reports this call as supported, none of the tracking or view model
        // updates below run.
        if ( PatchProxy.proxy(arrayOf(model, view, visibilityState), this, changeQuickRedirect, false, 3724).isSupported) {
            return
        }

        val sendRequestId = module.requestId
        val sendAdId = module.id
        // Both events are recorded for every state, not just visible ones; the state itself goes
        // to recordEvent alongside the params.
        if (!PatchProxy.proxy(arrayOf(visibilityState, sendRequestId, sendAdId), HomepageTracker, HomepageTracker.changeQuickRedirect, false, 5111).isSupported) {
            val params = JSONObject(HomepageTracker.commonParams)
            params.put("request_id", sendRequestId)
            params.put("ad_item_id", sendAdId)
            HomepageTracker.recordEvent(VisibleEvent("ad_send", params), visibilityState)
        }

        val showRequestId = module.requestId
        val showAdId = module.id
        if (!PatchProxy.proxy(arrayOf(visibilityState, showRequestId, showAdId), HomepageTracker, HomepageTracker.changeQuickRedirect, false, 5086).isSupported) {
            val params = JSONObject(HomepageTracker.commonParams)
            params.put("page_name", "home")
            params.put("card_name", "home_promotion")
            params.put("request_id", showRequestId)
            params.put("ad_item_id", showAdId)
            HomepageTracker.recordEvent(VisibleEvent("card_show", params), visibilityState)
        }

        val adId = module.id

        // let is inline, so the return inside it leaves onVisibilityStateChanged and skips both
        // map updates.
        fragment.viewModel.let { viewModel ->
            if ( PatchProxy.proxy(arrayOf(adId, visibilityState), viewModel, HomePageChildViewModel.changeQuickRedirect, false, 4987).isSupported) {
                return
            }

            // 4: Epoxy FULL_IMPRESSION_VISIBLE, 1: INVISIBLE
            when(visibilityState) {
                4 -> {
                    viewModel.postAdShow(adId)
                    // 记录上次展示结果
                    viewModel.pendingAdShows[adId] = true
                }

                else -> {
                    // Only a stored false is dropped, and only on state 1: with adDisplayResults
                    // {7: false}, state 1 removes key 7, while state 0 or a stored true leaves the
                    // map as it is.
                    if (visibilityState == 1 && viewModel.adDisplayResults[adId] == false) {
                        viewModel.adDisplayResults.remove(adId)
                    }
                    // 记录上次展示结果
                    viewModel.pendingAdShows[adId] = false
                }
            }
        }
    }
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
