/*
 * Feeds a horizontal RecyclerView with record cards from one recommendation module. It sizes each
 * card from the screen width, binds the cover, title and duration, and on a click opens a detail
 * route and sends a show event and then a click event. The adapter and its holders share
 * fullVisibleItems, a list of item indices. Holders add or drop their own index as their
 * visibility changes, and onModuleVisible seeds the list with the leading indices and reports
 * every tracked index when the whole module changes state.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.lighten.core.ScaleType
import com.bytedance.minddance.android.common.device.DeviceTypeHelper
import com.bytedance.router.SmartRouter
import com.selrirex.android.common.ui.image.RoundedImageView
import com.selrirex.android.common.ui.util.DensityUtil
import com.selrirex.android.common.ui.util.DeviceUtils
import com.selrirex.android.common.ui.widget.bouncy.BouncyViewHolder
import com.selrirex.android.monitor.api.tracker.IGGLTrackerManager
import com.selrirex.android.monitor.api.tracker.TrackerEvent
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.tracker.HomePageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible
import java.io.Serializable
import kotlin.ranges.coerceAtMost
import org.json.JSONObject

/**
 * blockOrder and blockNum describe where this module sits on the home page and are passed into
 * every tracking payload.
 */
class FunnyRecordAdapter(
    val context: Context,
    private val module: Pb_Service.RecModule,
    val blockOrder: Int,
    val blockNum: Int,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var inflater = LayoutInflater.from(context)
    /**
     * Takes the screen width, subtracts a 31dp margin and a 12dp gap for each of getColumnCount()
     * - 1 cards, and divides the rest by that card count. With a 1080px screen, density 3, scale 1
     * and 4 columns, that is 1080 - 93 - 3 * 36 = 879, and 879 / 3 = 293px.
     */
    private val itemWidth =
        (DeviceUtils.getScreenWidth() - (DensityUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 31) + 0.5f).toInt() - ((DensityUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 12) + 0.5f).toInt() * (DeviceUtils.getColumnCount() - 1))) / (
                DeviceUtils.getColumnCount() - 1)

    /**
     * Holds item indices with no duplicates, because holders check contains before adding.
     */
    val fullVisibleItems: MutableList<Int> = mutableListOf()

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        bindItemView(viewHolder as BouncyViewHolder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    private fun createItemHolder(parent: ViewGroup, viewType: Int): BouncyViewHolder {
        val view = inflater.inflate(R.layout.co, parent, false)
        // Card height is 1.25 times the width, so a 293px card is 366px tall after truncation.
        view.findViewById<View>(R.id.y5)?.let { cardContainer ->
            val layoutParams = cardContainer.layoutParams
            layoutParams?.apply {
                width = itemWidth
                height = (itemWidth * 1.25).toInt()
            }
            cardContainer.layoutParams = layoutParams
        }

        return FunnyRecordHolder(view)
    }

    override fun getItemCount(): Int {
        return module.items.size
    }

    private fun bindItemView(viewHolder: BouncyViewHolder, position: Int) {

        when (viewHolder) {
            is FunnyRecordHolder -> {
                // A single-item list takes only this first branch, so it shows the leading space
                // and hides the trailing one.
                if (position == 0) {
                    viewHolder.apply {
                        leadingSpace.visible()
                        trailingSpace.gone()
                    }
                } else if (position == module.items.size - 1) {
                    viewHolder.apply {
                        leadingSpace.gone()
                        trailingSpace.visible()
                    }
                } else {
                    viewHolder.apply {
                        leadingSpace.gone()
                        trailingSpace.gone()
                    }
                }

                val item = module.items[position]
                val record = item.record
                viewHolder.apply {
                    // The holder stores the position it was last bound to, so visibility callbacks
                    // report the current item after the holder is recycled.
                    this.itemIndex = position
                    coverImage.loadImgFromNet(
                        record.videoPosterUrl,
                        logicWidth = itemWidth,
                        scaleType = ScaleType.CENTER_CROP
                    )
                    titleView.text = record.displayName
                    durationView.setDuration(record.videoDuration)
                    // The click opens the detail route and then sends card_show followed by
                    // card_click. The show event has to come first because it returns the id that
                    // the click payload carries.
                    cardContainer.throttleClick {
                        SmartRouter.buildRoute(context, "//ugc_work_detail")
                            .withParam("ugc_record_info", record as Serializable).open()

                        val showParams = JSONObject().apply {
                            put("page_name", "home")
                            put("block_name", "ugc_works")
                            put("card_name", "works")
                            put("block_id", module.id)
                            put("block_title", module.title)
                            // Order and position are sent 1-based, so the first card in the first
                            // block reports 1 and 1.
                            put("block_order", blockOrder + 1)
                            put("position_index", position + 1)
                            put("request_id", module.requestId ?: "")
                            put("block_num", blockNum)
                            put("card_num", module.items.size)
                        }
                        // When the tracker returns no id, the click payload carries an empty
                        // show_id.
                        val showId = HomePageTracker.sendEvent(TrackerEvent("card_show", showParams)) ?: ""

                        // When no tracker manager is available, the route still opens and only the
                        // click event is skipped.
                        val trackerManager: IGGLTrackerManager? = getGGLTrackerManagerDelegator()
                        if (trackerManager != null) {
                            val clickParams = JSONObject().apply {
                                put("page_name", "home")
                                put("block_name", "ugc_works")
                                put("card_name", "works")
                                put("block_id", module.id)
                                put("block_title", module.title)
                                put("block_order", blockOrder + 1)
                                put("position_index", position + 1)
                                put("request_id", module.requestId ?: "")
                                put("show_id", showId)
                            }
                            trackerManager.onEvent("card_click", clickParams)
                        }
                    }
                }
            }
        }

    }

    /**
     * The blockNum parameter shadows the constructor property, so visibility reports use the value
     * passed here.
     */
    fun onModuleVisible(visibilityState: Int, blockNum: Int) {
        // state 0: the module is fully visible
        if (visibilityState == 0 && fullVisibleItems.isEmpty()) {
            // Tablets assume four cards are visible at first and other devices assume three.
            val initVisibleItemCount = if (DeviceTypeHelper.isTablet(context)) {
                4
            } else {
                3
            }
            // Seeding is capped at the item count, so a two-item module on a phone seeds only
            // indices 0 and 1.
            val takeCount = initVisibleItemCount.coerceAtMost(module.items.size)
            for (i in 0 until takeCount) {
                fullVisibleItems.add(i)
            }
        }
        // Each tracked index is reported with the module-level state, whether the list was just
        // seeded or built up by earlier holder callbacks.
        fullVisibleItems.forEach {
            HomePageTracker.trackCardVisibility(
                visibilityState,
                module.id,
                module.title,
                blockOrder,
                it,
                module.requestId,
                blockNum,
                module.items.size
            )
        }
    }

    /**
     * This is an inner class, so its callbacks can read module, blockOrder, blockNum and
     * fullVisibleItems from the adapter.
     */
    inner class FunnyRecordHolder(view: View) : BouncyViewHolder(view) {

        val leadingSpace: Space = view.findViewById(R.id.a1z)
        val coverImage: RoundedImageView = view.findViewById(R.id.pd)
        val titleView: TextView = view.findViewById(R.id.a75)
        val durationView: RecordTimeView = view.findViewById(R.id.y6)
        val cardContainer: ConstraintLayout = view.findViewById(R.id.y5)
        val trailingSpace: Space = view.findViewById(R.id.iq)

        var itemIndex: Int = 0

        /**
         * Every state change is reported first, and only states 0 and 1 then update the shared
         * index list.
         */
        override fun visibilityStateChanged(visibilityState: Int) {
            super.visibilityStateChanged(visibilityState)
            HomePageTracker.trackCardVisibility(
                visibilityState,
                module.id,
                module.title,
                blockOrder,
                itemIndex,
                module.requestId,
                blockNum,
                module.items.size
            )

            // The index is copied once so that the add and remove steps below both use the same
            // position.
            val currentIndex = itemIndex
            // state 0 marks the item fully visible, state 1 hidden
            if (visibilityState == 0) {
                if (!fullVisibleItems.contains(currentIndex)) {
                    fullVisibleItems.add(currentIndex)
                }
            } else if (visibilityState == 1) {
                if (fullVisibleItems.contains(currentIndex)) {
                    // The element is removed by value, so index 2 removes the entry 2 wherever it
                    // sits in the list.
                    fullVisibleItems.remove(currentIndex)
                }
            }
        }

    }


}
