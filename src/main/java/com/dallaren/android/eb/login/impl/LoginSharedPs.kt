/*
 * Keeps the login module's persisted settings (the admin toast switch, the one-key pre-fetch aging
 * value and the has-requested-preloading flag) in one LocalStoreDelegator group, with each getter
 * and setter pair sharing one key constant. Getters return PatchProxy's result when it reports the
 * call supported and otherwise read the store; setters return without writing in that case.
 * LoginPlugin reads the toast switch before it shows any toast.
 */
package com.dallaren.android.eb.login.impl

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.login.api.LoginSharedPsApi
import com.dallaren.android.eb.store.api.LocalStoreDelegator

object LoginSharedPs : LoginSharedPsApi {
    /**
     * Every key is stored under this group, which spells out the object's full class name;
     * changing it would leave values saved under the old group unread.
     */
    private const val SP_GROUP = "com.dallaren.android.eb.login.impl.LoginSharedPs"
    private const val SP_ADMIN_ONE_KEY_LOGIN_TOAST = "admin_one_key_login_toast"
    private const val SP_ADMIN_ONE_KEY_LOGIN_AGING = "admin_one_key_login_aging"
    private const val SP_HAS_REQUESTED_PRELOADING = "has_requested_preloading"

    /**
     * Java callers get the single object instance through this, the same one Kotlin code reaches
     * as LoginSharedPs.
     */
    @JvmStatic
    fun getInstance(): LoginSharedPs {
        return LoginSharedPs
    }

    override fun isEnableOneKeyLoginToast(): Boolean {
            val proxy = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                6555
            )
            if (proxy.isSupported) {
                // The redirect's result is cast straight to Boolean, so a result of any other type
                // throws ClassCastException here.
                return proxy.result as Boolean
            }
            return LocalStoreDelegator.getBoolean(
                SP_GROUP,
                SP_ADMIN_ONE_KEY_LOGIN_TOAST
            )
        }

    override fun setEnableOneKeyLoginToast(toast: Boolean) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(toast),
                    this,
                    changeQuickRedirect,
                    false,
                    6559
                ).isSupported
            ) {
                return
            }
            LocalStoreDelegator.save(
                SP_GROUP,
                SP_ADMIN_ONE_KEY_LOGIN_TOAST, toast
            )
        }

    override fun setOneKeyLoginPreGetAging(aging: Int) {
        if (PatchProxy.proxy(
                arrayOf(aging),
                this,
                changeQuickRedirect,
                false,
                6557
            ).isSupported
        ) {
            return
        }
        LocalStoreDelegator.save(
            SP_GROUP,
            SP_ADMIN_ONE_KEY_LOGIN_AGING, aging
        )
    }

    override fun getOneKeyLoginPreGetAging(): Int {
        val proxy = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            6560
        )
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // With nothing saved yet this returns 600; after setOneKeyLoginPreGetAging(300) it returns
        // 300.
        return LocalStoreDelegator.getInt(
            SP_GROUP,
            SP_ADMIN_ONE_KEY_LOGIN_AGING, 600
        )
    }

    override fun getHasRequestedPreloading(): Boolean {
            val proxy = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                6556
            )
            if (proxy.isSupported) {
                return proxy.result as Boolean
            }
            // Unlike the other keys, this flag is read and saved with an extra true argument;
            // reads and writes of it should keep passing the same arguments.
            return LocalStoreDelegator.getBoolean(
                SP_GROUP,
                SP_HAS_REQUESTED_PRELOADING, false, true
            )
        }

    override fun saveHasRequestedPreloading(hasRequestedPreloading: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(hasRequestedPreloading),
                this,
                changeQuickRedirect,
                false,
                6558
            ).isSupported
        ) {
            return
        }
        LocalStoreDelegator.save(
            SP_GROUP,
            SP_HAS_REQUESTED_PRELOADING, hasRequestedPreloading, true
        )
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
