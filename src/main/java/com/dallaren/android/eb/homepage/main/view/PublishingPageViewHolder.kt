/*
 * Holds one pager page. It slices the module's items for its page index and passes them, with
 * blockOrder and its fixed blockNum, to the PublishingPageItemView it wraps.
 */
package com.dallaren.android.eb.homepage.main.view

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.logic.proto.Pb_Service
import kotlin.math.min

internal class PublishingPageViewHolder(
    val pageItemView: PublishingPageItemView,
    val blockNum: Int
) : RecyclerView.ViewHolder(pageItemView) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    /**
     * 取出当前页的条目（每页最多 3 个）并绑定到页面视图
     */
    fun setPublishingList(position: Int, module: Pb_Service.HomePageModule?, blockOrder:Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    position,
                    module,
                    blockOrder
                ), this, changeQuickRedirect, false, 4623
            ).isSupported
        ) return
        if (module == null)
            return

        val itemList = module.items
        // An empty list returns here before the view is cleared, so the view's previous children
        // stay in place.
        if (itemList != null && itemList.isEmpty())
            return
        val fromIndex: Int = position * 3
        // toIndex is capped at the list size, so the last page may be short: page 2 of 7 items
        // takes subList(6, 7).
        var toIndex = min(fromIndex + 3, itemList.size)
        val mChapters: List<Pb_Service.ModuleItem> = itemList.subList(fromIndex, toIndex)
        // The tag holds the page index in the form publishing_view_<position>.
        pageItemView.tag = "publishing_view_$position"
        pageItemView.setPublishingList(module,mChapters, blockOrder,blockNum)
    }
}
