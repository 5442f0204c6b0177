/*
 * Reports block impressions for the book_one_line limited free module and forwards each Epoxy
 * visibility change to a LimitedFreeBookView. A state change goes to
 * HomepageTracker.reportBlockShow with the module's id, title and requestId, the book data's
 * blockOrder and the module's free update time.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.homepage.main.bean.BookData
import com.dallaren.android.eb.homepage.main.view.LimitedFreeBookView
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service

internal class LimitedFreeBookVisibilityListener<T : EpoxyModel<V>, V>(
    private val bookData: BookData,
    private val module: Pb_Service.HomePageModule
) : OnModelVisibilityStateChangedListener<T, V> {

    override fun onVisibilityStateChanged(
        model: T,
        view: V,
        visibilityState: Int
    ) {
        if ( PatchProxy.proxy(arrayOf(model, view, visibilityState), this, changeQuickRedirect, false, 3732).isSupported) {
            return
        }

        // A null tempFree.updateTime is sent as an empty string rather than null.
        HomepageTracker.reportBlockShow(
            action = visibilityState,
            blockName = "book_one_line",
            blockId = module.id,
            blockTitle = module.title,
            blockIndex = bookData.blockOrder,
            bookUpdateTime = module.tempFree.updateTime ?: "",
            requestId = module.requestId
        )

        // Other view types receive only the tracking call above.
        if (view is LimitedFreeBookView) {
            view.onModuleVisible(visibilityState)
        }
    }
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
