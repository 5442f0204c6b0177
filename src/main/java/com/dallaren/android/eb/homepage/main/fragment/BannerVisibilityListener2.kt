/*
 * Forwards every Epoxy visibility-state change of a banner model to HomepageTracker.reportBanner,
 * tagged with the id of the banner given at construction. Epoxy calls it once it is attached to a
 * model, and each call first passes the companion's shared static changeQuickRedirect to
 * PatchProxy, returning early when that reports the call as supported.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service

class BannerVisibilityListener2<T : EpoxyModel<V>, V>(private val banner: Pb_Service.Banner, private val fragment: BaseChildFragment, private val controller: EpoxyController) :
    OnModelVisibilityStateChangedListener<T, V> {
    /**
     * The raw visibility state is forwarded without filtering, so this listener reports for every
     * state Epoxy delivers.
     */
    override fun onVisibilityStateChanged(model: T, view: V, visibilityState: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(model, view, visibilityState), this,
                changeQuickRedirect, false, 3717
            ).isSupported
        ) {
            return
        }
        val bannerId = banner.id
        val itemOrder = 1
        val blockOrder = 1
        HomepageTracker.reportBanner(visibilityState, bannerId, itemOrder, blockOrder)

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
