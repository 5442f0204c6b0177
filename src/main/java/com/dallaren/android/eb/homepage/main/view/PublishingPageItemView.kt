/*
 * Shows one page of a publishing module as a vertical column. Each call clears the column and adds
 * a PublishingItemView for every item that has a topic. A tap opens the book series route with the
 * topic and block parameters. It then builds a card_show event to get a show id from
 * HomepageTracker and reports card_click with that id. Items with a null topic get no view, but
 * their index still counts toward position_index.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.router.SmartRouter
import com.selrirex.android.monitor.api.tracker.VisibleEvent
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.extension.throttleClick
import org.json.JSONObject

class PublishingPageItemView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {
    init {
        // The column fills its parent in both directions.
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        orientation = VERTICAL
    }

    fun setPublishingList(
        module: Pb_Service.HomePageModule,
        publishingList: List<Pb_Service.ModuleItem>,
        blockOrder: Int,
        blockNum: Int,
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    module,
                    publishingList,
                    Integer.valueOf(blockOrder),
                    Integer.valueOf(blockNum)
                ),
                this,
                changeQuickRedirect,
                false,
                4617
            ).isSupported
        )
            return
        // Clearing first lets a recycled holder be rebound without stacking the views of an
        // earlier page.
        removeAllViews()
        publishingList.forEachIndexed { index, bookWrapper ->
            bookWrapper.topic?.let { topic ->
                val bookView = PublishingItemView(context)
                bookView.setPublishingInfo(topic)
                // The handler captures index, topic, module and blockOrder at bind time, so a tap
                // reports the values of the page it was bound with.
                bookView.throttleClick {
                    // A null topic id becomes an empty string for the route, and enter_from joins
                    // "home_" with the module title.
                    SmartRouter.buildRoute(
                        bookView.context,
                        "//book_series"
                    ).withParam("id", topic.id ?: "").withParam("type", module.type)
                        .withParam("block_title", module.title).withParam("block_order", blockOrder)
                        .withParam("block_id", module.id).withParam("request_id", topic.requestId)
                        .withParam("enter_from", "home_${module.title}")
                        .open()

                    // 取卡片曝光对应的 show_id，再上报点击
                    val showIdResult = PatchProxy.proxy(
                        arrayOf<Any?>(
                            module.id,
                            module.title,
                            blockOrder,
                            topic.id,
                            topic.name,
                            index,
                            topic.requestId,
                            blockNum,
                            module.items.size
                        ),
                        HomepageTracker,
                        HomepageTracker.changeQuickRedirect,
                        false,
                        5081
                    )
                    // When isSupported is set, the proxied id replaces the locally built one. A
                    // null from either branch becomes an empty string, so show_id is never null.
                    val showId = (if (showIdResult.isSupported) {
                        showIdResult.result as String?
                    } else {
                        val showParams = JSONObject()
                        showParams.put("page_name", "home")
                        showParams.put("block_name", "press")
                        showParams.put("block_id", module.id)
                        showParams.put("card_name", "press")
                        showParams.put("block_title", module.title)
                        // block_order and position_index are one-based here: blockOrder 0 and
                        // index 2 are sent as 1 and 3.
                        showParams.put("block_order", blockOrder + 1)
                        showParams.put("booklist_id", topic.id)
                        showParams.put("booklist_name", topic.name)
                        showParams.put("position_index", index + 1)
                        showParams.put("request_id", topic.requestId ?: "")
                        showParams.put("block_num", blockNum)
                        showParams.put("card_num", module.items.size)
                        // The event is built only to be passed to getShowId, which gives the id
                        // used in the click report below.
                        HomepageTracker.getShowId(VisibleEvent("card_show", showParams))
                    }) ?: ""

                    // When the proxy handles the click report, the whole local card_click block is
                    // skipped.
                    if (!PatchProxy.proxy(
                            arrayOf<Any?>(
                                module.id,
                                module.title,
                                blockOrder,
                                topic.id,
                                topic.name,
                                index,
                                topic.requestId,
                                showId
                            ),
                            HomepageTracker,
                            HomepageTracker.changeQuickRedirect,
                            false,
                            5094
                        ).isSupported
                    ) {
                        // If no tracker manager is returned, the click goes unreported. The click
                        // parameters start from HomepageTracker.commonParams and add the card
                        // fields.
                        getGGLTrackerManagerDelegator()?.let { trackerManager ->
                            val clickParams = JSONObject(HomepageTracker.commonParams)
                            clickParams.put("page_name", "home")
                            clickParams.put("block_name", "press")
                            clickParams.put("block_id", module.id)
                            clickParams.put("card_name", "press")
                            clickParams.put("block_title", module.title)
                            clickParams.put("block_order", blockOrder + 1)
                            clickParams.put("booklist_id", topic.id)
                            clickParams.put("booklist_name", topic.name)
                            clickParams.put("position_index", index + 1)
                            clickParams.put("request_id", topic.requestId ?: "")
                            clickParams.put("show_id", showId)
                            trackerManager.onEvent("card_click", clickParams)
                        }
                    }
                }
                // Views are added in list order, so the on-screen order follows the item index.
                addView(bookView)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
