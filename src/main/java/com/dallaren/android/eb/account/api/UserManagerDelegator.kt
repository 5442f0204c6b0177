/*
 * Exposes IUserManager as a single object that forwards each call unchanged to the implementation
 * that impl resolves for that interface. Return values, nullable callbacks and listeners pass
 * through as they are.
 */
package com.dallaren.android.eb.account.api

import com.bytedance.news.common.service.manager.ext.impl
import com.dallaren.android.eb.account.api.listener.UpdateCallback
import com.dallaren.android.eb.account.api.user.IUserManager
import com.dallaren.android.eb.logic.proto.Pb_Service

object UserManagerDelegator : IUserManager {
    /**
     * Resolved once, when the object is first accessed. If no implementation is registered, !!
     * throws and the object fails to initialize.
     */
    private val delegate: IUserManager = impl(IUserManager::class)!!

    override fun init() {
        delegate.init()
    }

    /**
     * A null from the delegate is returned as null.
     */
    override fun getUserInfo(): Pb_Service.UserInfo? {
        return delegate.getUserInfo()
    }

    override fun addUserInfoUpdateListener(listener: (Pb_Service.UserInfo?) -> Unit) {
        delegate.addUserInfoUpdateListener(listener)
    }

    /**
     * A null callback is forwarded as null.
     */
    override fun refreshUserInfoFromNet(userInfoCallback: ((Pb_Service.UserInfo?) -> Unit)?) {
        delegate.refreshUserInfoFromNet(userInfoCallback)
    }

    /**
     * Pass the same function object that was given to addUserInfoUpdateListener, because
     * separately written lambda literals are distinct objects.
     */
    override fun removeUserInfoUpdateListener(listener: (Pb_Service.UserInfo?) -> Unit) {
        delegate.removeUserInfoUpdateListener(listener)
    }

    override fun updateUserInfo(map: HashMap<String, Any>, callback: UpdateCallback) {
        delegate.updateUserInfo(map, callback)
    }

    override fun observeUserInfo(userInfoCallback: ((Pb_Service.UserInfo?) -> Unit)?) {
        delegate.observeUserInfo(userInfoCallback)
    }
}
