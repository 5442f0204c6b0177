/*
 * Tells DiffUtil how two lists of ModuleItem entries differ, treating a null list as empty. Items
 * count as the same when their topic ids are equal. A matched item counts as unchanged when its
 * topic's name, poster URL, read count and picture-book count are all equal. DiffUtil first reads
 * the two sizes, then calls the comparisons with positions within those sizes.
 */
package com.dallaren.android.eb.homepage.main.view

import androidx.recyclerview.widget.DiffUtil

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.logic.proto.Pb_Service

class ReadingSeriesDiffCallback(private val oldList: List<Pb_Service.ModuleItem>?, private val newList: List<Pb_Service.ModuleItem>?) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4638)
        if (result.isSupported) {
            return result.result as Int
        }
        // A null list reports size 0, so DiffUtil asks for no positions in it.
        return oldList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4636)
        if (result.isSupported) {
            return result.result as Int
        }
        return newList?.size ?: 0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val result = PatchProxy.proxy(arrayOf(oldItemPosition, newItemPosition), this, changeQuickRedirect, false, 4637)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Two items whose topics or ids are both null compare equal here, because the safe calls
        // yield null on both sides.
        return this.oldList?.get(oldItemPosition)?.topic?.id == this.newList?.get(newItemPosition)?.topic?.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val result = PatchProxy.proxy(arrayOf(oldItemPosition, newItemPosition), this, changeQuickRedirect, false, 4639)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val oldItem = oldList?.get(oldItemPosition)
        val newItem = newList?.get(newItemPosition)
        // If any one of these fields differs, DiffUtil treats the item as changed and rebinds it.
        return oldItem?.topic?.name == newItem?.topic?.name &&
                oldItem?.topic?.posterUrl == newItem?.topic?.posterUrl &&
                oldItem?.topic?.readCount == newItem?.topic?.readCount &&
                oldItem?.topic?.picBookCount == newItem?.topic?.picBookCount
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
