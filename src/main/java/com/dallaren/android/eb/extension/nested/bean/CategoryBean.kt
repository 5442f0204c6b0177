/*
 * Holds an optional list of Brand tabs with value semantics: equality, hash and text all come from
 * tabTitleList alone, and each first asks PatchProxy.
 */
package com.dallaren.android.eb.extension.nested.bean

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.logic.proto.Pb_Service

class CategoryBean(val tabTitleList: List<Pb_Service.Brand>?) {

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1285)
        // A null list hashes to 0; otherwise this is the list's own hash, which combines its
        // elements' hashes in order.
        return if (proxy.isSupported) (proxy.result as Int) else (tabTitleList?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {

        val proxy =
            PatchProxy.proxy(
                arrayOf(other),
                this,
                changeQuickRedirect,
                false,
                1286
            )
        // Two beans are equal when their lists are equal element by element or both are null; null
        // or other types give false.
        return if (proxy.isSupported) (proxy.result as Boolean) else ((this === other) || ((other is CategoryBean) &&
            (tabTitleList == other.tabTitleList)))
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1287)
        return if (proxy.isSupported) (proxy.result as String) else "CategoryBean(tabTitleList=$tabTitleList)"
    }
}
