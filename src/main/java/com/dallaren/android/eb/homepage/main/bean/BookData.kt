/*
 * Holds one home-page module as a value made of a block number, an order and a nullable protobuf
 * module, and equals, hashes and prints it by all three fields. Each of equals, hashCode and
 * toString first calls PatchProxy.proxy with the shared changeQuickRedirect. When that call
 * reports itself supported, its result is returned as the answer and the body below is skipped.
 */
package com.dallaren.android.eb.homepage.main.bean

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.logic.proto.Pb_Service

class BookData(
    @JvmField val blockNum: Int,
    @JvmField val blockOrder: Int,
    @JvmField val bookData: Pb_Service.HomePageModule?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy_result = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 3627)
        if (proxy_result.isSupported) {
            return proxy_result.result as Boolean
        }
        if (this === other) return true
        if (other !is BookData) return false

        // The fields are checked in a fixed order and the first mismatch returns false. The module
        // check uses the protobuf class's equals, and Kotlin's != counts two null modules as
        // equal.
        if (blockNum != other.blockNum) return false
        if (blockOrder != other.blockOrder) return false
        if (bookData != other.bookData) return false

        return true
    }

    override fun hashCode(): Int {
        val proxy_result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 3625)
        if (proxy_result.isSupported) {
            return proxy_result.result as Int
        }
        var result = blockNum
        result = 31 * result + blockOrder
        // Int arithmetic here wraps silently on overflow. For example, blockNum 2, blockOrder 5
        // and a null module give 2*31+5 = 67, then 67*31+0 = 2077.
        result = 31 * result + (bookData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxy_result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 3628)
        if (proxy_result.isSupported) {
            return proxy_result.result as String
        }
        return "BookData(blockNum=$blockNum, blockOrder=$blockOrder, bookData=$bookData)"
    }
}
