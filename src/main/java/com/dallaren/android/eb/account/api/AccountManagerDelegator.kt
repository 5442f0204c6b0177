/*
 * Exposes IAccountManager as a single object that forwards each call unchanged to the
 * implementation that impl resolves for that interface. Callers get one fixed entry point instead
 * of looking the service up at each use.
 */
package com.dallaren.android.eb.account.api

import com.bytedance.news.common.service.manager.ext.impl
import com.dallaren.android.eb.account.api.listener.AccountRefreshListener

object AccountManagerDelegator : IAccountManager{
    /**
     * Resolved once, when the object is first accessed. If no implementation is registered, !!
     * throws and the object fails to initialize.
     */
    private val delegate: IAccountManager = impl(IAccountManager::class)!!

    override fun init() {
        delegate.init()
    }

    /**
     * This returns whatever the delegate returns, not this object, so chained calls continue on
     * the delegate.
     */
    override fun registerLogOutListener(listener: IAccountManager.LogOutListener): IAccountManager {
        return delegate.registerLogOutListener(listener)
    }

    override fun startPollingAndMonitor() {
        delegate.startPollingAndMonitor()
    }

    override fun getUserId(): Long {
        return delegate.getUserId()
    }

    override fun getMobile(): String {
        return delegate.getMobile()
    }

    override fun logout() {
        delegate.logout()
    }

    /**
     * Like the register call, it returns the delegate's result rather than this object.
     */
    override fun unRegisterLogOutListener(listener: IAccountManager.LogOutListener): IAccountManager {
        return delegate.unRegisterLogOutListener(listener)
    }

    override fun getSessionKey(): String {
        return delegate.getSessionKey()
    }

    override fun isLogin(): Boolean {
        return delegate.isLogin()
    }

    /**
     * The listener is stored by the delegate; nothing is kept here.
     */
    override fun addAccountListener(listener: AccountRefreshListener) {
        delegate.addAccountListener(listener)
    }

}
