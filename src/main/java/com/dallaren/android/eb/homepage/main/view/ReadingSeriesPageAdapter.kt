/*
 * Feeds a RecyclerView with one ReadingSeriesItemView per module item. The caller sets
 * moduleItems, module and blockOrder; the adapter itself never calls notify, so the caller has to
 * refresh after changing them. Binding passes each item to its view together with its position,
 * the total card count and the fixed blockNum.
 */
package com.dallaren.android.eb.homepage.main.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.logic.proto.Pb_Service

class ReadingSeriesPageAdapter(private val blockNum: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var moduleItems: List<Pb_Service.ModuleItem>? = null
    var module: Pb_Service.HomePageModule? = null
    var blockOrder: Int = 0
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ReadingSeriesPageViewHolder, position)
    }


    /**
     * viewType is ignored, so every row is the same card view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    fun createItemViewHolder(
        parent: ViewGroup,
        type: Int
    ): ReadingSeriesPageViewHolder {
        // A supported proxy result replaces the holder, which must be a
        // ReadingSeriesPageViewHolder or the cast fails.
        val result = PatchProxy.proxy(arrayOf(parent, type), this, changeQuickRedirect, false, 4648)
        if (result.isSupported) {
            return result.result as ReadingSeriesPageViewHolder
        }
        return ReadingSeriesPageViewHolder(
            ReadingSeriesItemView(parent.context)
        )
    }

    /**
     * The casts in onBindViewHolder hold because createItemViewHolder builds only
     * ReadingSeriesPageViewHolder.
     */
    fun bindItem(holder: ReadingSeriesPageViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 4647).isSupported) {
            return
        }
        // getOrNull returns null for a missing list or an out-of-range position, so the view then
        // keeps its old data.
        val item = moduleItems?.getOrNull(position)
        val cardNum = moduleItems?.size ?: 0

        // The tag is set even when there is no item, so views can still be found by position.
        holder.seriesItemView.tag = "reading_series_view_$position"

        if (item != null) {
            holder.seriesItemView.setReadingBookInfo(item, module, blockOrder, position, blockNum, cardNum)
        }
    }

    /**
     * Returns 0 while moduleItems is null, so nothing is bound before data arrives.
     */
    override fun getItemCount(): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4646)
        if (result.isSupported) {
            return result.result as Int
        }
        return moduleItems?.size ?: 0
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
