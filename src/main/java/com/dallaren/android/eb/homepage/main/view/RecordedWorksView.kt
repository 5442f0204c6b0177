/*
 * Shows a home page block of recorded works as a horizontal Epoxy list. setRecordedWorks builds a
 * leading spacer, then for each item a cover card followed by a spacer, and hands the whole list
 * to the recycler view in one call. Tapping a card opens the work detail route with the record,
 * and when a tracker exists it logs a card_click event with the block's data and a 1-based
 * position. The click handler reads the block order at click time, so setBlockOrder may run before
 * or after the models are built.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.airbnb.epoxy.EpoxyRecyclerView
import com.bytedance.router.SmartRouter
import com.selrirex.android.common.ui.util.scale
import com.selrirex.android.monitor.api.tracker.IGGLTrackerManager
import com.selrirex.android.monitor.api.tracker.trackerManager
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.view.titlebar.HomePageItemTitle
import com.dallaren.android.eb.logic.proto.Pb_Service

import java.io.Serializable

import org.json.JSONObject

class RecordedWorksView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the 0-based block order, which is reported as order + 1.
     */
    private var order: Int = 0

    private val title: HomePageItemTitle
        get() = findViewById(R.id.a4c)

    private val recordedWorksContent: EpoxyRecyclerView
        get() = findViewById(R.id.vt)

    fun setRecordedWorks(works: Pb_Service.RecModule) {
        val modelList = mutableListOf<com.airbnb.epoxy.EpoxyModel<*>>()
        val recordedWorks = works.items.toList()
        modelList.add(com.selrirex.android.common.ui.modelview.SpaceViewModel_().apply {
            id("recorded_work_start")
            // A 16 dp leading gap; with density 3 and scale 1, 48 + 0.5 becomes 48 px.
            width((scale * (AppConfigDelegate.getContext().resources.displayMetrics.density * 16) + 0.5f).toInt())
        })
        recordedWorks.forEachIndexed { position, item ->
            modelList.add(
                RecordedCoverViewModel_().apply {
                    val record = item.record
                    // Epoxy tells models apart by id, so record ids should be unique within one
                    // module.
                    this.id(record.id)
                    cover(record.videoPosterUrl)
                    title(record.displayName)
                    duration(record.videoDuration)
                    onClickItem(View.OnClickListener {
                        // The record is cast to Serializable for the route parameter, and a record
                        // that is not Serializable throws here.
                        SmartRouter.buildRoute(context, "//ugc_work_detail")
                            .withParam("ugc_record_info", record as Serializable)
                            .open()

                        // 添加点击事件打点
                        val tracker: IGGLTrackerManager? = trackerManager
                        // Without a tracker the click still navigates and only the event is
                        // skipped.
                        if (tracker != null) {
                            val params = JSONObject()
                            params.put("page_name", "home")
                            params.put("block_name", "ugc_works")
                            params.put("card_name", "works")
                            params.put("block_id", works.id)
                            params.put("block_title", works.title)
                            params.put("block_order", order + 1)
                            // For order 0 and position 2, the event sends block_order 1 and
                            // position_index 3.
                            params.put("position_index", position + 1)
                            tracker.onEvent("card_click", params)
                        }
                    })
                }
            )
            modelList.add(
                com.selrirex.android.common.ui.modelview.SpaceViewModel_().apply {
                    // The position makes each spacer id distinct. A spacer follows every card,
                    // including the last one, so the list ends with an 18 dp gap.
                    id("recorded_work_padding${position}")
                    width((scale * (AppConfigDelegate.getContext().resources.displayMetrics.density * 18) + 0.5f).toInt())
                }
            )

        }
        // Each call replaces all earlier models, so calling this again rebuilds the whole list.
        recordedWorksContent.setModels(modelList)
    }

    fun setTitle(titleStr: String?) {
        title.setTitle(titleStr)
    }

    fun setBlockOrder(blockOrder: Int) {
        this.order = blockOrder
    }
}
