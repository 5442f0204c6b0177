/*
 * Reports exposure tracking for a song recommendation module shown on the home page. On each
 * visibility change it sends a block-level event through HomePageTracker. It then builds one
 * video_cover_show event for each song item whose index falls below the device's visible-item
 * limit minus one. The module, block order and fragment are fixed at construction, so one listener
 * belongs to one module. Each event is passed the raw visibilityState.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.util.DeviceUtils
import com.selrirex.android.monitor.api.tracker.TrackerEvent
import com.dallaren.android.eb.homepage.main.model.BookData
import com.dallaren.android.eb.homepage.util.HomePageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.json.JSONObject

class SongExposureListener<T : EpoxyModel<V>, V>(
    private val fragment: HomePageFragment,
    private val bookData: BookData,
    private val module: Pb_Service.RecModule
) : OnModelVisibilityStateChangedListener<T, V> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // Reports the song block exposure, then a cover exposure for each song within the visible limit.
    override fun onVisibilityStateChanged(model: T, view: V, visibilityState: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(model, view, visibilityState), this, changeQuickRedirect, false, 3024).isSupported) {
            return
        }
        HomePageTracker.trackBlockShow(
            visibilityState, "song", module.id, module.title, bookData.blockOrder,
            requestId = module.requestId
        )
        module.items.forEachIndexed { index, pack ->
            if (index < DeviceUtils.getMaxVisibleItemCount() - 1) {
                val song = pack.song
                if (song != null) {
                    val id = module.id
                    val title = module.title
                    val blockOrder = bookData.blockOrder
                    // The flag is sent as 1 or 0 and is passed to the proxy as a byte.
                    val isVip = if (song.isVip) 1 else 0
                    // When the tracker's proxy reports supported, this song's event is not built
                    // here.
                    if (!PatchProxy.proxy(
                            arrayOf<Any?>(
                                visibilityState, id, title, blockOrder, isVip.toByte(),
                                song.id, song.title, song.tagId, song.tagName, index
                            ),
                            HomePageTracker, HomePageTracker.changeQuickRedirect, false, 4065
                        ).isSupported
                    ) {
                        val params = JSONObject()
                        params.put("page_name", "home")
                        params.put("block_name", "song")
                        params.put("block_id", id)
                        params.put("block_title", title)
                        // Order and position are sent one-based, so block order 0 and index 2
                        // become block_order 1 and position_index 3.
                        params.put("block_order", blockOrder + 1)
                        params.put("position_index", index + 1)
                        params.put("song_id", song.id)
                        params.put("song_name", song.title)
                        params.put("label_id", song.tagId)
                        params.put("label_name", song.tagName)
                        params.put("video_cover_name", "song_play")
                        params.put("is_vip_readable", isVip)
                        HomePageTracker.trackEvent(TrackerEvent("video_cover_show", params), visibilityState)
                    }
                }
            }
        }
    }
}
