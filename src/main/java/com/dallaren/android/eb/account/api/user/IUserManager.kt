/*
 * Declares the user-account service contract: reading the current user info, refreshing it from
 * the network with an optional one-shot callback, adding and removing update listeners, observing
 * changes, and posting field updates from a key-value map whose result arrives through
 * UpdateCallback with a response or an RpcException.
 */
package com.dallaren.android.eb.account.api.user

import com.bytedance.news.common.service.manager.IService
import com.dallaren.android.eb.account.api.listener.UpdateCallback
import com.dallaren.android.eb.logic.proto.Pb_Service
import java.util.HashMap

interface IUserManager: IService {
    fun getUserInfo(): Pb_Service.UserInfo?
    /**
     * 刷新userInfo并更新到用户状态 更新后会收到userInfoCallback回调
     */
    fun refreshUserInfoFromNet(userInfoCallback: ((userInfo: Pb_Service.UserInfo?) -> Unit)? = null)
    fun addUserInfoUpdateListener(listener: (userInfo:Pb_Service.UserInfo?) -> Unit)
    fun removeUserInfoUpdateListener(listener: (userInfo:Pb_Service.UserInfo?) -> Unit)
    fun updateUserInfo(map: HashMap<String, Any>, callback: UpdateCallback)
    fun init()
    fun observeUserInfo(userInfoCallback: ((userInfo: Pb_Service.UserInfo?) -> Unit)?)

}
