/*
 * Shows a block of user works from module.items as fixed-size poster cards, opens a work's detail
 * page on tap, and reports card visibility. The poster width is computed once from the screen
 * width and column count, and every inflated card is sized from it. Binding toggles the top and
 * bottom spacers by position and fills in the poster, title and duration. Each holder's
 * visibilityStateChanged reports the card and keeps the shared fullVisibleItems list in step.
 * onModuleVisible then reports every position in that list, first seeding it with the leading
 * columns when the module is fully visible and the list is empty.
 */
package com.dallaren.android.eb.homepage.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.lighten.core.ScaleType
import com.bytedance.minddance.android.common.ui.UiThreadUtils
import com.bytedance.router.SmartRouter
import com.selrirex.android.common.ui.image.RoundedImageView
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.common.ui.widget.bouncy.BouncyViewHolder
import com.selrirex.android.monitor.api.tracker.VisibleEvent
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.view.RecordTimeView
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible
import org.json.JSONObject

class FunnyRecordAdapter constructor(
    private val context: Context,
    private val module: Pb_Service.HomePageModule,
    private val blockOrder: Int,
    private val blockNum: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Subtracts c and one ab gap per column after the first, then divides by columnCount - 1. For
     * example, 1080 - 40 - 20 × 3 = 980 with four columns gives 980 / 3 = 326.
     */
    private val posterWidth =
        (((ScreenUtil.screenWidth - context.resources.getDimension(R.dimen.c) - (context.resources.getDimension(R.dimen.ab) * (ScreenUtil.columnCount -1)))) / (ScreenUtil.columnCount -1)).toInt()

    /**
     * Positions recorded as fully visible. Holders and onModuleVisible share this list, and the
     * contains checks keep each position in it at most once.
     */
    val fullVisibleItems = mutableListOf<Int>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createRecordHolder only returns FunnyRecordHolder, a
        // BouncyViewHolder.
        bindRecordHolder(holder as BouncyViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createRecordHolder(parent, viewType)
    }

    /**
     * Inflates without attaching to parent; viewType is ignored.
     */
    fun createRecordHolder(parent: ViewGroup?, viewType: Int): BouncyViewHolder {
        val view = layoutInflater.inflate(R.layout.dh, parent, false)
        val cardLayout = view.findViewById<View?>(R.id.a04)
        // Resized only when the a04 view exists. Height is 1.25 × width, so 326 gives 407.
        cardLayout?.layoutParams = cardLayout?.layoutParams?.apply {
            width = posterWidth
            height = (posterWidth * 1.25).toInt()
        }
        return FunnyRecordHolder(view)
    }

    override fun getItemCount(): Int = module.items.size

    override fun getItemViewType(position: Int): Int {
        return 105
    }

    fun bindRecordHolder(holder: BouncyViewHolder, position: Int) {
        if (holder is FunnyRecordHolder) {
            // The first card gets the top spacer and the last gets the bottom one. With a single
            // item, position 0 takes the first branch, so only the top spacer shows.
            if (position == 0) {
                holder.topSpace.visible()
                holder.bottomSpace.gone()
            } else if (position == module.items.size - 1) {
                holder.topSpace.gone()
                holder.bottomSpace.visible()
            } else {
                holder.topSpace.gone()
                holder.bottomSpace.gone()

            }
            val record = module.items[position].record
            // Stored because visibility callbacks receive no position of their own.
            holder.itemPosition = position
            holder.posterImage.loadImgFromNetV2(record.videoPosterUrl.orEmpty(), posterWidth, actualScaleType = ScaleType.CENTER_CROP)
            holder.titleText.setText(record.displayName)
            holder.durationView.setDuration(record.videoDuration)
            holder.durationView.setBur(record.videoPosterUrl, posterWidth)
            // The card_show event is sent from the click itself so its returned id can tag the
            // click.
            holder.cardLayout.throttleClick {
                SmartRouter.buildRoute(context, "//ugc_work_detail")
                    .withParam("ugc_record_info", record)
                    .open()
                // The card show event yields the id that is attached to the card click
                val showParams = JSONObject(HomepageTracker.commonParams)
                showParams.put("page_name", "home")
                showParams.put("block_name", "ugc_works")
                showParams.put("card_name", "works")
                showParams.put("block_id", module.id)
                showParams.put("block_title", module.title)
                showParams.put("block_order", blockOrder + 1)
                showParams.put("position_index", position + 1)
                showParams.put("request_id", module.requestId ?: "")
                showParams.put("block_num", blockNum)
                showParams.put("card_num", module.items.size)
                val showId = HomepageTracker.reportShowEvent(VisibleEvent("card_show", showParams)) ?: ""
                // Without a tracker manager, only the show event is sent. The click parameters
                // repeat the show ones, minus block_num and card_num, plus show_id.
                val trackerManager = getGGLTrackerManagerDelegator()
                if (trackerManager != null) {
                    val clickParams = JSONObject(HomepageTracker.commonParams)
                    clickParams.put("page_name", "home")
                    clickParams.put("block_name", "ugc_works")
                    clickParams.put("card_name", "works")
                    clickParams.put("block_id", module.id)
                    clickParams.put("block_title", module.title)
                    clickParams.put("block_order", blockOrder + 1)
                    clickParams.put("position_index", position + 1)
                    clickParams.put("request_id", module.requestId ?: "")
                    clickParams.put("show_id", showId)
                    trackerManager.onEvent("card_click", clickParams)
                }
            }
        }
    }

    /**
     * Inner so that holders can read module, blockOrder, blockNum and fullVisibleItems.
     */
    inner class FunnyRecordHolder(view: View) : BouncyViewHolder(view) {
        /**
         * Stays 0 until bindRecordHolder sets it.
         */
        var itemPosition = 0
        val topSpace = view.findViewById<Space>(R.id.a4c)
        val posterImage = view.findViewById<RoundedImageView>(R.id.qt)
        val titleText = view.findViewById<TextView>(R.id.a9u)
        val durationView = view.findViewById<RecordTimeView>(R.id.a05)
        val cardLayout = view.findViewById<ConstraintLayout>(R.id.a04)
        val bottomSpace = view.findViewById<Space>(R.id.jj)

        /**
         * Every state change is reported with the raw state before the list is updated.
         */
        override fun visibilityStateChanged(visibilityState: Int) {
            super.visibilityStateChanged(visibilityState)
            HomepageTracker.reportUgcWorksCardShow(
                visibilityState,
                module.id,
                module.title,
                blockOrder,
                itemPosition,
                module.requestId, 
                blockNum,
                module.items.size

            )
            // State 0 adds the position and state 1 removes it; any other state is only reported.
            if (visibilityState == 0) {
                // 卡片全部显示后记录数据
                if (!fullVisibleItems.contains(itemPosition)) {
                    fullVisibleItems.add(itemPosition)
                }
            } else if (visibilityState == 1) {
                if (fullVisibleItems.contains(itemPosition)) {
                    fullVisibleItems.remove(itemPosition)
                }
            }
        }

    }

    /**
     * Reports with the blockNum argument, not the constructor's field.
     */
    fun onModuleVisible(moduleVisibilityState: Int, blockNum: Int) {
        // 模块全部展示后，全量上报一下所有的全量展示的item
        if (moduleVisibilityState == 0 && fullVisibleItems.isEmpty()) {
            // Seeds four positions on tablets and three otherwise, capped by the item count. A
            // phone block with 2 items seeds 0 and 1.
            val columnNum = if (UiThreadUtils.isTablet(context)) 4 else 3
            (0 until columnNum.coerceAtMost(module.items.size)).forEach {
                fullVisibleItems.add(it)
            }
        }
        // Each recorded position is reported with the module's state, whatever that state is.
        fullVisibleItems.forEach {
            HomepageTracker.reportUgcWorksCardShow(
                moduleVisibilityState,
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

}
