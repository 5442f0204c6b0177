/*
 * Models the reply to a feedback fetch: an optional message, an optional list of FeedbackItem
 * entries, an optional DefaultItem and a required integer err_code. As with the request, equals,
 * hashCode and toString defer to PatchProxy through changeQuickRedirect before falling back to
 * their own field logic.
 */
package com.dallaren.android.eb.feedback.history.impl.bean.fetch

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

data class FeedbackResponse(
        val message: String?,
        val `data`: List<FeedbackItem>?,
        val default_item: DefaultItem?,
        val err_code: Int,
) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 1948)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }

        // data is compared with List equality, so two responses match only when their items are
        // equal element by element and in the same order. Whether items compare by content depends
        // on FeedbackItem's own equals.
        return this === other || (other is FeedbackResponse
                && this.message == other.message && this.data == other.data && this.default_item == other.default_item && this.err_code == other.err_code)
    }

    override fun hashCode(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1947)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        var result = message?.hashCode() ?: 0
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (default_item?.hashCode() ?: 0)
        result = 31 * result + err_code.hashCode()
        return result
    }

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1949)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "FeedbackResponse(message=$message, data=$data, default_item=$default_item, err_code=$err_code)"
    }
}
