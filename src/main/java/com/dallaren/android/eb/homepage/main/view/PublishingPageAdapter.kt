/*
 * Splits a homepage module's items into pages of three for a pager. The item count is the number
 * of three-item pages. Each holder wraps a new PublishingPageItemView, and binding passes the page
 * index, module and blockOrder to the holder, which slices out its own items. module and
 * blockOrder are set from outside before notifyDataSetChanged, while blockNum is fixed at
 * construction and given to every holder. Each method first calls PatchProxy and returns the
 * proxied result when it reports isSupported.
 */
package com.dallaren.android.eb.homepage.main.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.logic.proto.Pb_Service

internal class PublishingPageAdapter(private val blockNum: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var module: Pb_Service.HomePageModule? = null

    @JvmField
    var blockOrder: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createPageViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every holder comes from createPageViewHolder, whatever the
        // viewType.
        bindPage(holder as PublishingPageViewHolder, position)
    }

    override fun getItemCount(): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4613)
        if (result.isSupported) {
            return result.result as Int
        } else {
            val count = module?.items?.size ?: 0
            // Rounds up so a partial last page still counts: 7 items give ceil(7 / 3) = 3 pages,
            // and a null module or item list gives 0.
            return Math.ceil(count.toDouble() / 3).toInt()
        }
    }

    fun createPageViewHolder(parent: ViewGroup, viewType: Int): PublishingPageViewHolder {
        val result = PatchProxy.proxy(arrayOf<Any>(parent, viewType), this, changeQuickRedirect, false, 4612)
        if (result.isSupported) {
            return result.result as PublishingPageViewHolder
        } else {
            return PublishingPageViewHolder(PublishingPageItemView(parent.context), blockNum)
        }
    }

    fun bindPage(holder: PublishingPageViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 4611).isSupported)
            return
        holder.setPublishingList(position, module, blockOrder)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
