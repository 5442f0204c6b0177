/*
 * Holds a mission number, a private status and a count of days, with defaults -1, 30 and 0, so
 * MissionRewards() builds an instance with no arguments. The overrides compare, hash and print all
 * three fields. hashCode and toString consult PatchProxy.proxy first, while equals always runs its
 * own comparison.
 */
package com.dallaren.android.eb.homepage.main.bean

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

data class MissionRewards(
    val missionNumber: Int = -1,
    private val status: Int = 30,
    @JvmField val rightDays: Int = 0
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MissionRewards) return false

        if (missionNumber != other.missionNumber) return false
        if (status != other.status) return false
        if (rightDays != other.rightDays) return false

        return true
    }

    override fun hashCode(): Int {
        val proxy_result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 3646)
        if (proxy_result.isSupported) {
            return proxy_result.result as Int
        }
        // Int.hashCode is the value itself, and the sums wrap on overflow. With all defaults the
        // steps are -1, then 31*(-1)+30 = -1, then 31*(-1)+0 = -31.
        var result = missionNumber.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + rightDays.hashCode()
        return result
    }

    override fun toString(): String {
        val proxy_result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 3647)
        if (proxy_result.isSupported) {
            return proxy_result.result as String
        }
        return "MissionRewards(missionNumber=$missionNumber, status=$status, rightDays=$rightDays)"
    }
}
