/*
 * Lets DiffUtil compare two lists of DailyReadMission, where a null list counts as empty. Items
 * are the same when their mission.bookId values match. Contents are the same when mission and
 * missionPicBook are both equal. For items that are the same but changed, the payload is a Bundle
 * carrying the new item under "newItem". DiffUtil asks for sizes first, then identity, then
 * contents, then the payload.
 */
package com.dallaren.android.eb.daily_reading.view

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.daily_reading.model.DailyReadMission
import java.io.Serializable

class DiffCallback(
    private val oldList: List<DailyReadMission>?,
    private val newList: List<DailyReadMission>?
) : DiffUtil.Callback() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun getOldListSize(): Int {
        val patchProxyResult =
            PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 846)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        return oldList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        val patchProxyResult =
            PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 844)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        return newList?.size ?: 0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(oldItemPosition, newItemPosition), this, changeQuickRedirect, false, 845)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        // The ?. chain yields null for a null list, and null == null is true, so a missing bookId
        // on both sides counts as the same item.
        return oldList?.get(oldItemPosition)?.mission?.bookId ==
                newList?.get(newItemPosition)?.mission?.bookId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(oldItemPosition, newItemPosition), this, changeQuickRedirect, false, 847)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        val dailyReadMission = oldList?.get(oldItemPosition)
        val dailyReadMission1 = newList?.get(newItemPosition)
        // The result depends on the equals that the mission and missionPicBook types define.
        return dailyReadMission?.mission == dailyReadMission1?.mission &&
                dailyReadMission?.missionPicBook == dailyReadMission1?.missionPicBook
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(oldItemPosition, newItemPosition), this, changeQuickRedirect, false, 848)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result
        }
        val newItem = newList?.get(newItemPosition)
        val diffBundle = Bundle()
        // 对比其它字段，判断对应字段的View是否需要刷新.
        if (areContentsTheSame(oldItemPosition, newItemPosition).not()) {
            // newItem must implement Serializable or this cast throws. A null item is stored as
            // null.
            diffBundle.putSerializable("newItem", newItem as Serializable?)
        }
        return diffBundle
    }
}
