/*
 * Shows the items of one HomePageModule as book-series cards in a RecyclerView and logs show and
 * click events for them. createHolder inflates each card and sets its poster width to a column
 * width computed once from the screen width. bindHolder fills the card from the item's topic and
 * wires a click that opens the series route and logs a click carrying a show id. topicPositions is
 * shared by the adapter and its holders: holders add or remove their topic as their visibility
 * state changes, onModuleVisible seeds it with the first few items, and then it re-reports every
 * entry.
 */
package com.dallaren.android.eb.homepage.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.minddance.android.common.ui.UiThreadUtils
import com.bytedance.router.SmartRouter
import com.selrirex.android.common.ui.image.RoundedImageView
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.common.ui.widget.bouncy.BouncyViewHolder
import com.selrirex.android.monitor.api.tracker.VisibleEvent
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service.HomePageModule
import com.dallaren.android.eb.logic.proto.Pb_Service.ModuleItemTopic
import com.dallaren.android.ui.extension.dp2px
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible
import org.json.JSONObject
import java.util.HashMap

class FamousSeriesAdapter(
    val context: Context,
    val module: HomePageModule,
    val blockOrder: Int,
    val blockNum: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Tablets fit three columns and phones two, after subtracting fixed dp margins; for example a
     * 1080 px phone at 3x density gives (1080 - 165) / 2 = 457 px by integer division, while the
     * tablet branch computes in Double and truncates.
     */
    private val columnWidth = if (UiThreadUtils.isTablet(context)) {
        ((ScreenUtil.screenWidth - 31.dp2px() * 1.5 - 54.dp2px()) / 3).toInt()
    } else {
        (ScreenUtil.screenWidth - 55.dp2px()) / 2
    }
    /**
     * Maps each topic currently counted as shown to its adapter position; a topic is keyed once,
     * so repeated adds keep the first position.
     */
    val topicPositions = HashMap<ModuleItemTopic, Int>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createHolder only ever returns a FamousHolder.
        bindHolder(holder as BouncyViewHolder, position)
    }

    override fun getItemViewType(position: Int): Int {
        return 101
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): BouncyViewHolder {
        val rootView = inflater.inflate(R.layout.dc, parent, false)
        // Only the poster view is resized; if the layout lacks that id, the card keeps its
        // inflated width.
        rootView.findViewById<View>(R.id.po)?.let {
            val imageLayoutParams = it.layoutParams
            imageLayoutParams?.width = columnWidth
            it.layoutParams = imageLayoutParams
        }
        return FamousHolder(rootView)
    }

    override fun getItemCount(): Int {
        return module.items.size
    }

    fun bindHolder(holder: BouncyViewHolder, index: Int) {
        if (holder is FamousHolder) {
            holder.index = index

            // The first card shows only the leading space and the last only the trailing one; with
            // a single item, index 0 takes the first branch, so its trailing space stays hidden.
            if (index == 0) {
                holder.leadingSpace?.visible()
                holder.trailingSpace?.gone()
            } else if (index == module.items.size - 1) {
                holder.leadingSpace?.gone()
                holder.trailingSpace?.visible()
            } else {
                holder.leadingSpace?.gone()
                holder.trailingSpace?.gone()
            }

            // Guards the list lookup so a position beyond the item list leaves the card with its
            // spacing only.
            if (index < module.items.size) {
                val topic = module.items[index].topic
                holder.topic = topic
                holder.posterImage?.loadImgFromNetV2(topic?.posterUrl ?: "", columnWidth)
                holder.labelImage?.loadImgFromNetV2(topic?.labelImageUrl ?: "")
                holder.countText?.text = "${topic?.picBookCount}本"
                holder.titleText?.text = topic?.name ?: ""
                // The click handler captures this bind's topic and index, so it reports the
                // position the card had when bound.
                holder.posterImage?.throttleClick {
                    SmartRouter.buildRoute(context, "//book_series")
                        .withParam("id", topic?.id)
                        .withParam("type", module.type)
                        .withParam("request_id", topic?.requestId)
                        .withParam("enter_from", "home_${module.title}")
                        .open()

                    // The show id of the card is attached to the click event
                    val showId = HomepageTracker.getShowId(VisibleEvent("card_show", JSONObject().apply {
                        put("page_name", "home")
                        put("card_name", "booklist")
                        put("block_name", "booklist")
                        put("block_id", module.id)
                        put("block_title", module.title)
                        // Order and position are sent one-based, so block 0 and card 0 are
                        // reported as 1 and 1.
                        put("block_order", blockOrder + 1)
                        put("position_index", index + 1)
                        put("booklist_id", topic?.id ?: "")
                        put("booklist_name", topic?.name ?: "")
                        put("request_id", topic?.requestId ?: "")
                        put("block_num", blockNum)
                        put("card_num", module.items.size)
                    })) ?: ""
                    // The click payload starts from HomepageTracker.commonParams and adds the show
                    // id of the matching card_show event, so clicks can be joined to shows.
                    getGGLTrackerManagerDelegator()?.onEvent("card_click", JSONObject(HomepageTracker.commonParams).apply {
                        put("page_name", "home")
                        put("block_name", "booklist")
                        put("block_id", module.id)
                        put("card_name", "booklist")
                        put("block_title", module.title)
                        put("block_order", blockOrder + 1)
                        put("booklist_id", topic?.id ?: "")
                        put("booklist_name", topic?.name ?: "")
                        put("position_index", index + 1)
                        put("request_id", topic?.requestId ?: "")
                        put("show_id", showId)
                    })
                }
            }
        }
    }

    fun onModuleVisible(moduleVisibilityState: Int) {
        // Seeding runs only on state 0 while nothing is tracked, covering min(4 on tablets or 3 on
        // phones, item count) cards; a phone module with 2 items seeds positions 0 and 1.
        if (moduleVisibilityState == 0 && topicPositions.isEmpty()) {
            (if (UiThreadUtils.isTablet(context)) 4 else 3).coerceAtMost(module.items.size).let {
                for (i in 0 until it) {
                    // Items without a topic are keyed by a placeholder id built from the position
                    val topic = module.items[i].topic ?: ModuleItemTopic().apply {
                        // A topicless item gets a placeholder id such as "0null" for position 0,
                        // the same form the holder builds, so both paths produce matching keys.
                        id = "$i" + "null"
                    }
                    topicPositions[topic] = i
                }
            }
        }
        // Every tracked entry is reported with the module's new state, whatever that state is;
        // unlike the holder path, requestId is passed without a fallback.
        topicPositions.forEach { (topic, index) ->
            HomepageTracker.reportBooklistCardShow(
                moduleVisibilityState,
                module.id,
                module.title,
                blockOrder,
                index,
                topic.id ?: "",
                topic.name ?: "",
                topic.requestId,
                blockNum,
                module.items.size
            )
        }
    }

    /**
     * Inner so each holder can read the adapter's module, block fields and topicPositions.
     */
    inner class FamousHolder(view: View) : BouncyViewHolder(view) {
        var leadingSpace = view.findViewById<Space>(R.id.a4c)
        var posterImage = view.findViewById<RoundedImageView>(R.id.po)
        var trailingSpace = view.findViewById<Space>(R.id.jj)
        var labelImage = view.findViewById<RoundedImageView>(R.id.q_)
        var countText = view.findViewById<TextView>(R.id.a8j)
        var titleText = view.findViewById<TextView>(R.id.a8_)
        /**
         * topic and index are set by bindHolder and read when visibility changes, so a holder
         * reports the item it was last bound to.
         */
        var topic: ModuleItemTopic? = null
        var index = 0

        override fun visibilityStateChanged(visibilityState: Int) {
            super.visibilityStateChanged(visibilityState)

            // The event is sent first, so the report happens whether or not the map changes below.
            HomepageTracker.reportBooklistCardShow(
                visibilityState,
                module.id,
                module.title,
                blockOrder,
                index,
                topic?.id ?: "",
                topic?.name ?: "",
                topic?.requestId ?: "",
                blockNum,
                module.items.size
            )

            val cachedTopic = topic ?: ModuleItemTopic().also {
                it.id = "$index" + "null"
            }
            // State 0 adds the key only if absent, so an existing position is kept; state 1
            // removes it; any other state leaves the map unchanged.
            if (visibilityState == 0) {
                if (!topicPositions.containsKey(cachedTopic)) {
                    topicPositions[cachedTopic] = index
                }
            } else if (visibilityState == 1) {
                if (topicPositions.containsKey(cachedTopic)) {
                    topicPositions.remove(cachedTopic)
                }
            }
        }
    }
}
