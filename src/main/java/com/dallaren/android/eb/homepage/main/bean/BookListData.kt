/*
 * Carries a block number, an order within it and a nullable list of module items, with value
 * equality, hashing and text over all three fields. Each override first asks PatchProxy.proxy
 * through the shared changeQuickRedirect. A supported answer replaces the method's own result.
 */
package com.dallaren.android.eb.homepage.main.bean

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.logic.proto.Pb_Service

class BookListData(
    @JvmField val blockNum: Int,
    @JvmField val blockOrder: Int,
    @JvmField val bookList: List<Pb_Service.ModuleItem>?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy_result = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 3637)
        if (proxy_result.isSupported) {
            return proxy_result.result as Boolean
        }
        if (this === other) return true
        if (other !is BookListData) return false

        if (blockNum != other.blockNum) return false
        if (blockOrder != other.blockOrder) return false
        // List equality goes element by element in order. So two separate list objects holding
        // equal items in the same order make the two BookListData equal.
        if (bookList != other.bookList) return false

        return true
    }

    override fun hashCode(): Int {
        val proxy_result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 3636)
        if (proxy_result.isSupported) {
            return proxy_result.result as Int
        }
        var result = blockNum
        result = 31 * result + blockOrder
        // A null list adds 0, but under the List hashCode contract an empty list adds 1. With
        // blockNum 1 and blockOrder 0, that gives 31*31+0 = 961 for null and 962 for an empty
        // list.
        result = 31 * result + (bookList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxy_result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 3638)
        if (proxy_result.isSupported) {
            return proxy_result.result as String
        }
        return "BookListData(blockNum=$blockNum, blockOrder=$blockOrder, bookList=$bookList)"
    }
}
