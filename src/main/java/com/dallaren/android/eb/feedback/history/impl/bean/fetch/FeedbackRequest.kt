/*
 * Holds the parameters of a feedback fetch as an immutable value whose paging fields default to -1
 * and whose language defaults to an empty string. Each override first offers the call to
 * PatchProxy with the shared changeQuickRedirect, and runs its own field logic only when the
 * returned result is not supported.
 */
package com.dallaren.android.eb.feedback.history.impl.bean.fetch

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

data class FeedbackRequest(
        val aId: Int,
        val deviceId: String?,
        val iId: String?,
        val appKey: String?,
        val minId: Int? = -1,
        val maxId: Int? = -1,
        val count: Int? = -1,
        val language: String? = "",
) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 1943)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }

        // Equality covers all eight fields, so two requests that differ only in paging, such as
        // minId -1 versus 0, are unequal.
        return this === other || (other is FeedbackRequest
                && this.aId == other.aId && this.deviceId == other.deviceId && this.iId == other.iId && this.appKey == other.appKey
                && this.minId == other.minId && this.maxId == other.maxId && this.count == other.count && this.language == other.language)
    }

    override fun hashCode(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1942)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // Fields are folded in declaration order with the factor 31, and nulls count as 0, so
        // requests that are equal under the local equals also hash alike.
        var result = aId.hashCode()
        result = 31 * result + (deviceId?.hashCode() ?: 0)
        result = 31 * result + (iId?.hashCode() ?: 0)
        result = 31 * result + (appKey?.hashCode() ?: 0)
        result = 31 * result + (minId?.hashCode() ?: 0)
        result = 31 * result + (maxId?.hashCode() ?: 0)
        result = 31 * result + (count?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1945)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "FeedbackRequest(aId=$aId, deviceId=$deviceId, iId=$iId, appKey=$appKey, minId=$minId, maxId=$maxId, count=$count, language=$language)"
    }
}
