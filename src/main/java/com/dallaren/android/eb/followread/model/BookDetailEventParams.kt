/*
 * Holds three nullable strings that describe how a book detail screen was entered and can be
 * passed between components as a Serializable. toString, hashCode and equals are written out by
 * hand, and each first returns PatchProxy.proxy's result when it reports isSupported. bookListId
 * and bookListName default to an empty string only when they are omitted; passing null explicitly
 * keeps null.
 */
package com.dallaren.android.eb.followread.model

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy

import java.io.Serializable

data class BookDetailEventParams(
    val enterFrom: String?,
    val bookListId: String? = "",
    val bookListName: String? = ""
) : Serializable{

    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * For example, enterFrom "home" with the defaults prints BookDetailEventParams(enterFrom=home,
     * bookListId=, bookListName=).
     */
    override fun toString(): String {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 4709)
        if (result.isSupported) {
            return result.result as String
        }
        return BookDetailEventParams::class.java.simpleName +
                "(enterFrom=$enterFrom, bookListId=$bookListId, bookListName=$bookListName)"
    }

    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 4710)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // The nullable hashCode extension yields 0 for null, so three null fields hash to 0, and
        // "a" with two nulls gives 97·31·31.
        var result = enterFrom.hashCode()
        result = 31 * result + bookListId.hashCode()
        result = 31 * result + bookListName.hashCode()
        return result
    }

    /**
     * The comparison uses the same three fields as hashCode, so objects that are equal also hash
     * the same; != on nullable strings treats two nulls as equal.
     */
    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 4711)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return when {
            this === other -> true
            other !is BookDetailEventParams -> false
            this.enterFrom != other.enterFrom -> false
            this.bookListId != other.bookListId -> false
            this.bookListName != other.bookListName -> false
            else -> true
        }
    }
}
