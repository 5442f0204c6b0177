/*
 * Reports block impressions for the ugc_works module and passes each Epoxy visibility change on to
 * a FunnyRecordListView. A state change first goes to HomepageTracker.reportBlockShow with the
 * module id, title and requestId plus the book data's blockOrder; the view is then told the state
 * along with bookData.blockNum.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.homepage.main.bean.BookData
import com.dallaren.android.eb.homepage.main.view.FunnyRecordListView
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service

internal class FunnyRecordVisibilityListener<T : EpoxyModel<V>, V>(
    private val module: Pb_Service.HomePageModule,
    private val bookData: BookData
) : OnModelVisibilityStateChangedListener<T, V> {

    override fun onVisibilityStateChanged(
        model: T,
        view: V,
        visibilityState: Int
    ) {
        if ( PatchProxy.proxy(arrayOf(model, view, visibilityState), this, changeQuickRedirect, false, 3729).isSupported) {
            return
        }

        HomepageTracker.reportBlockShow(
            action = visibilityState,
            blockName = "ugc_works",
            blockId = module.id,
            blockTitle = module.title,
            blockIndex = bookData.blockOrder,
            requestId = module.requestId
        )

        // Views of any other type only get the tracking call; the smart cast lets onModuleVisible
        // be called on the generic V.
        if (view is FunnyRecordListView) {
            view.onModuleVisible(visibilityState, bookData.blockNum)
        }
    }
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
