/*
 * Reports impressions for a song module: one block level report, then a video_cover_show event per
 * song in the first columns. An Epoxy visibility change runs both, with the state passed through
 * to the tracker.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.monitor.api.tracker.VisibleEvent
import com.dallaren.android.eb.homepage.main.bean.BookData
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.json.JSONObject

internal class SongVisibilityListener<T : EpoxyModel<V>, V>(
    private val fragment: BaseChildFragment,
    private val bookData: BookData,
    private val module: Pb_Service.HomePageModule
) : OnModelVisibilityStateChangedListener<T, V> {

    override fun onVisibilityStateChanged(
        model: T,
        view: V,
        visibilityState: Int
    ) {
        if ( PatchProxy.proxy(arrayOf(model, view, visibilityState), this, changeQuickRedirect, false, 3739).isSupported) {
            return
        }

        HomepageTracker.reportBlockShow(
            action = visibilityState,
            blockName = "song",
            blockId = module.id,
            blockTitle = module.title,
            blockIndex = bookData.blockOrder,
            requestId = module.requestId
        )

        // return@forEachIndexed acts as continue, so the loop walks all items but only reports
        // indices below columnCount - 1; with columnCount 4, items 0, 1 and 2 can be reported.
        module.items.forEachIndexed { index, item ->
            if (index >= ScreenUtil.columnCount - 1) return@forEachIndexed
            // Items without a song are skipped but still use up their index, so position_index can
            // have gaps.
            item.song?.let {
                val blockId = module.id
                val blockTitle = module.title
                val blockOrder = bookData.blockOrder
                val isVip = if (it.isVip) 1 else 0
                val songId = it.id
                val songName = it.title
                val labelId = it.tagId
                val labelName = it.tagName
                // The PatchProxy check gets the VIP flag as a Byte, while the event param below
                // keeps the Int 1 or 0.
                if (!PatchProxy.proxy(arrayOf(visibilityState, blockId, blockTitle, blockOrder, isVip.toByte(),
                        songId, songName, labelId, labelName, index), HomepageTracker,
                        HomepageTracker.changeQuickRedirect, false, 5104).isSupported) {
                    val params = JSONObject(HomepageTracker.commonParams)
                    params.put("page_name", "home")
                    params.put("block_name", "song")
                    params.put("block_id", blockId)
                    params.put("block_title", blockTitle)
                    // block_order and position_index are sent one based, so blockOrder 0 at index
                    // 2 reports 1 and 3.
                    params.put("block_order", blockOrder + 1)
                    params.put("position_index", index + 1)
                    params.put("song_id", songId)
                    params.put("song_name", songName)
                    params.put("label_id", labelId)
                    params.put("label_name", labelName)
                    params.put("video_cover_name", "song_play")
                    params.put("is_vip_readable", isVip)
                    HomepageTracker.recordEvent(VisibleEvent("video_cover_show", params), visibilityState)
                }
            }
        }
    }
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
