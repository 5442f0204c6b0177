/*
 * Holds MvRx state for a new-user gift: a receive status code, a receive timestamp and an optional
 * error code, defaulting to 0, 0 and null. equals, hashCode and toString each defer to
 * PatchProxy.proxy first, then fall back to comparing, hashing or printing the three fields.
 */
package com.dallaren.android.eb.homepage.main.state

import com.airbnb.mvrx.MvRxState
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

data class NewUserGiftState(
    val receiveStatus: Int = 0,
    val receiveTs: Long = 0,
    val errorCode: Int? = null,
) : MvRxState {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 3919)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is NewUserGiftState) return false

        if (receiveStatus != other.receiveStatus) return false
        if (receiveTs != other.receiveTs) return false
        // errorCode is Int?, so null equals only null and is unequal to 0.
        if (errorCode != other.errorCode) return false

        return true
    }

    override fun hashCode(): Int {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3918)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // Example: receiveStatus 1, receiveTs 0 and errorCode null give 1, then 31*1+0 = 31, then
        // 31*31+0 = 961. Long.hashCode folds the high and low 32 bits together, so a timestamp of
        // 0 adds 0.
        var result = receiveStatus.hashCode()
        result = 31 * result + receiveTs.hashCode()
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3921)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "NewUserGiftState(receiveStatus=$receiveStatus, receiveTs=$receiveTs, errorCode=$errorCode)"
    }
}
