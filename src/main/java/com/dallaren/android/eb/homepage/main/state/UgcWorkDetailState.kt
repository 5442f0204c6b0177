/*
 * Holds MvRx state with only an integer load status, default 0. Two states are equal exactly when
 * their load statuses match.
 */
package com.dallaren.android.eb.homepage.main.state

import com.airbnb.mvrx.MvRxState
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

data class UgcWorkDetailState(
    val loadStatus: Int = 0
) : MvRxState {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is UgcWorkDetailState) return false

        if (loadStatus != other.loadStatus) return false

        return true
    }

    override fun hashCode(): Int {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            3928
        )
        // Without proxy support, the hash is just loadStatus, for example 2 for loadStatus 2.
        return if (patchProxyResult.isSupported) patchProxyResult.result as Int else loadStatus.hashCode()
    }

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            3929
        )
        // Without proxy support, this prints, for example, UgcWorkDetailState(loadStatus=2).
        return if (patchProxyResult.isSupported) patchProxyResult.result as String else "UgcWorkDetailState(loadStatus=$loadStatus)"
    }
}
