/*
 * Reports block impressions for the on_reading module and forwards each Epoxy visibility change to
 * a ReadingSeriesView. The report uses the module's id and requestId, but takes its title from the
 * seriesTitle given at construction and its index from the reading series data's blockOrder rather
 * than from the module.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.homepage.main.bean.ReadingSeriesData
import com.dallaren.android.eb.homepage.main.view.ReadingSeriesView
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service

internal class ReadingSeriesVisibilityListener<T : EpoxyModel<V>, V>(
    private val seriesTitle: String,
    private val readingSeries: ReadingSeriesData,
    private val module: Pb_Service.HomePageModule
) : OnModelVisibilityStateChangedListener<T, V> {

    override fun onVisibilityStateChanged(
        model: T,
        view: V,
        visibilityState: Int
    ) {
        if ( PatchProxy.proxy(arrayOf(model, view, visibilityState), this, changeQuickRedirect, false, 3737).isSupported) {
            return
        }

        HomepageTracker.reportBlockShow(
            action = visibilityState,
            blockName = "on_reading",
            blockId = module.id,
            blockTitle = seriesTitle,
            blockIndex = readingSeries.blockOrder,
            requestId = module.requestId
        )

        // Other view types receive only the tracking call; the check smart casts the generic V so
        // onModuleVisible can be called.
        if (view is ReadingSeriesView) {
            view.onModuleVisible(visibilityState)
        }
    }
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
