/*
 * Holds the immutable home page screen state as an MvRx state: load and switch statuses, fetched
 * home data, per-key switch modules, the popup, the reading series and user flags. Copies that
 * hold the same field values compare equal and hash alike. equals, hashCode and toString each
 * first defer to PatchProxy; otherwise they compare, hash or print every field in declaration
 * order.
 */
package com.dallaren.android.eb.homepage.main.state

import com.airbnb.mvrx.MvRxState
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.logic.proto.Pb_Service

data class HomePageState(
    val homepageLoadStatus: Int = 0,
    val homepageData: Pb_Service.HomeDataV2? = null,
    val homeSwitchStatus: Int = 0,
    val homeSwitchResponse: Map<String, Pb_Service.RecModule>? = LinkedHashMap(),
    val hasRating: Boolean = false,
    val popup: Pb_Service.Popup? = null,
    val readingSeries: List<Pb_Service.RecModuleItemPack>? = ArrayList(),
    val eyBuyStatus: Boolean = UserManagerDelegator.getUserInfo()?.isEyBuyer ?: false,
    val hasReceiveGglWelfare: Boolean = false
) : MvRxState {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 3110)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is HomePageState) {
            return false
        }
        // A null collection and an empty one are unequal, so the default empty map or list differs
        // from null.
        return homepageLoadStatus == other.homepageLoadStatus && homepageData == other.homepageData &&
            homeSwitchStatus == other.homeSwitchStatus && homeSwitchResponse == other.homeSwitchResponse &&
            hasRating == other.hasRating && popup == other.popup && readingSeries == other.readingSeries &&
            eyBuyStatus == other.eyBuyStatus && hasReceiveGglWelfare == other.hasReceiveGglWelfare
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3109)
        if (result.isSupported) {
            return result.result as Int
        }
        // Each step multiplies by 31 and adds the next field, with booleans adding 1 or 0 and
        // nulls adding 0. With all defaults and eyBuyStatus false, the empty map adds 0 and the
        // empty list adds 1, so the hash becomes 1, then 31, then 961.
        var hash = homepageLoadStatus.hashCode()
        hash = hash * 31 + (homepageData?.hashCode() ?: 0)
        hash = hash * 31 + homeSwitchStatus.hashCode()
        hash = hash * 31 + (homeSwitchResponse?.hashCode() ?: 0)
        hash = hash * 31 + (if (hasRating) 1 else 0)
        hash = hash * 31 + (popup?.hashCode() ?: 0)
        hash = hash * 31 + (readingSeries?.hashCode() ?: 0)
        hash = hash * 31 + (if (eyBuyStatus) 1 else 0)
        return hash * 31 + (if (hasReceiveGglWelfare) 1 else 0)
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3111)
        if (result.isSupported) {
            return result.result as String
        }
        return "HomePageState(homepageLoadStatus=$homepageLoadStatus, homepageData=$homepageData" +
            ", homeSwitchStatus=$homeSwitchStatus, homeSwitchResponse=$homeSwitchResponse" +
            ", hasRating=$hasRating, popup=$popup, readingSeries=$readingSeries" +
            ", eyBuyStatus=$eyBuyStatus, hasReceiveGglWelfare=$hasReceiveGglWelfare)"
    }
}
