/*
 * Holds MvRx state for recommendations: an integer load status, optional mission rewards and a
 * list of Pb_Service.NewcomerPicBook entries. equals, hashCode and toString each call
 * PatchProxy.proxy first and return its result when it is supported; otherwise they work from the
 * three fields in declaration order.
 */
package com.dallaren.android.eb.homepage.main.state

import com.airbnb.mvrx.MvRxState
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.homepage.main.bean.MissionRewards
import com.dallaren.android.eb.logic.proto.Pb_Service

data class RecommendState(
    val loadStatus: Int = 0,
    val missionRewards: MissionRewards? = null,
    val recommendBooks: List<Pb_Service.NewcomerPicBook>? = mutableListOf()
) : MvRxState {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(other),
            this,
            changeQuickRedirect,
            false,
            3924
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is RecommendState) return false

        if (loadStatus != other.loadStatus) return false
        if (missionRewards != other.missionRewards) return false
        // List equality goes element by element in order, so the same entries in another order
        // make the states differ.
        if (recommendBooks != other.recommendBooks) return false

        return true
    }

    override fun hashCode(): Int {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3923)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // With all defaults this gives 0, then 31*0+0 = 0, then 31*0+1 = 1, since an empty List
        // hashes to 1.
        var result = loadStatus.hashCode()
        result = 31 * result + (missionRewards?.hashCode() ?: 0)
        result = 31 * result + (recommendBooks?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3926)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "RecommendState(loadStatus=$loadStatus, missionRewards=$missionRewards, recommendBooks=$recommendBooks)"
    }
}
