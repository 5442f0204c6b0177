/*
 * Reports block impressions for the press module and forwards each Epoxy visibility change to a
 * PublishingHouseView. A state change is sent to HomepageTracker.reportBlockShow with the module's
 * id, title and requestId and the book data's blockOrder before the view check.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.homepage.main.bean.BookData
import com.dallaren.android.eb.homepage.main.view.PublishingHouseView
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service

internal class PublishingHouseVisibilityListener<T : EpoxyModel<V>, V>(
    private val module: Pb_Service.HomePageModule,
    private val bookData: BookData
) : OnModelVisibilityStateChangedListener<T, V> {

    override fun onVisibilityStateChanged(
        model: T,
        view: V,
        visibilityState: Int
    ) {
        // If PatchProxy reports the call as supported, neither the report nor the view update
        // happens.
        if ( PatchProxy.proxy(arrayOf(model, view, visibilityState), this, changeQuickRedirect, false, 3736).isSupported) {
            return
        }

        HomepageTracker.reportBlockShow(
            action = visibilityState,
            blockName = "press",
            blockId = module.id,
            blockTitle = module.title,
            blockIndex = bookData.blockOrder,
            requestId = module.requestId
        )

        // Other view types get only the report.
        if (view is PublishingHouseView) {
            view.onModuleVisible(visibilityState)
        }
    }
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
