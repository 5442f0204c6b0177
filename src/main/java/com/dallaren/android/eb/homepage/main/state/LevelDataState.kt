/*
 * Holds MvRx state for a level page: a level-page list, user info, the async result of a user-info
 * update, a newcomer config and two integer status codes. equals, hashCode and toString each first
 * call PatchProxy.proxy with this instance and the shared changeQuickRedirect. They return the
 * proxy's result when it reports isSupported, and otherwise work field by field.
 */
package com.dallaren.android.eb.homepage.main.state

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.account.api.listener.UpdateResponse
import com.dallaren.android.eb.logic.proto.Pb_Service

data class LevelDataState(
    val data: List<Pb_Service.LevelPage>? = null,
    val userInfo: Pb_Service.UserInfo? = null,
    val updateUserInfoAsync: Async<UpdateResponse>? = Uninitialized,
    val status: Int = 0,
    val config: Pb_Service.NewcomerConf? = null,
    val configStatus: Int = 0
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
            3915
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is LevelDataState) return false

        // Fields are compared in declaration order with ==, so two nullable fields count as equal
        // when both are null.
        if (data != other.data) return false
        if (userInfo != other.userInfo) return false
        if (updateUserInfoAsync != other.updateUserInfoAsync) return false
        if (status != other.status) return false
        if (config != other.config) return false
        if (configStatus != other.configStatus) return false

        return true
    }

    override fun hashCode(): Int {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3913)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // Each null adds 0, and each step multiplies by 31 before adding the next field; with
        // every nullable field null, status 1 and configStatus 0, the result goes 0, 0, 0, 1, 31,
        // 961.
        var result = data?.hashCode() ?: 0
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        result = 31 * result + (updateUserInfoAsync?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + (config?.hashCode() ?: 0)
        result = 31 * result + configStatus.hashCode()
        return result
    }

    override fun toString(): String {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3916)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "LevelDataState(data=$data, userInfo=$userInfo, updateUserInfoAsync=$updateUserInfoAsync, status=$status, config=$config, configStatus=$configStatus)"
    }
}
