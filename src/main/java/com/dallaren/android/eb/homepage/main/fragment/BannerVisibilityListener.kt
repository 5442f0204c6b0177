/*
 * Forwards visibility changes of a banner model in an Epoxy list to the homepage tracker. Each
 * report carries the banner id, the size of the banner list held by bannerInfo, and the banner's
 * one-based position.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.homepage.main.view.banner.BannerView
import com.dallaren.android.eb.homepage.main.view.banner.BannerViewModel
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import kotlin.jvm.internal.Ref

class BannerVisibilityListener<T : EpoxyModel<V>, V>(
    private val banner: Pb_Service.Banner,
    private val index: Int,
    private val fragment: BaseChildFragment,
    private val bannerInfo: Ref.ObjectRef<*>
) : OnModelVisibilityStateChangedListener<BannerViewModel, BannerView> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onVisibilityStateChanged(model: BannerViewModel, view: BannerView, state: Int) {
        if (PatchProxy.proxy(arrayOf(model, view, state), this, changeQuickRedirect, false, 3715).isSupported) return

        // The state is passed on as it arrives, and the position is shifted by one, so index 2 is
        // reported as position 3. The list size is read at each call, so it reflects whatever list
        // bannerInfo holds at that moment.
        HomepageTracker.reportBanner(state, banner.id, (bannerInfo.element as List<*>).size, index + 1)
    }
}
