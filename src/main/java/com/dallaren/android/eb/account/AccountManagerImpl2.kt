/*
 * Implements IAccountManager as a singleton over an account SDK. It reads login state, user id,
 * session key and mobile number from a lazily created account object. It sets up the SDK and token
 * center once in init, and turns SDK account events into callbacks for registered refresh and
 * logout listeners. Each method except getInst first calls PatchProxy.proxy with its own index,
 * and when the result is supported it returns that result or returns early without running its
 * body. Account events only arrive after startPollingAndMonitor. Logout, whether requested here or
 * reported by an event, clears WebView cookies and then notifies logout listeners on the UI
 * thread.
 */
package com.dallaren.android.eb.account

import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.ValueCallback
import com.bytedance.common.utility.Logger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sdk.account.a.a.c
import com.bytedance.sdk.account.a.b_2
import com.bytedance.sdk.account.a.c_2
import com.bytedance.sdk.account.a.e
import com.bytedance.sdk.account.platform.api.b
import com.bytedance.sdk.account.platform.callback.AccountPlatformRegistry
import com.ss.android.ug.bus.ServiceBus
import com.ss.android.ug.bus.login.LoginService
import com.selrirex.android.network.api.HostApiDelegator
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.account.api.IAccountManager
import com.dallaren.android.eb.account.api.listener.AccountRefreshListener
import com.dallaren.android.eb.account.hotfix.AccountHelper
import com.dallaren.android.eb.account.hotfix.AccountHelper.AdminBoeChecker
import com.dallaren.android.eb.account.hotfix.AccountHelper.ThrowableReporter
import com.dallaren.android.executor.uiThread
import com.dallaren.android.log.LogDelegator

object AccountManagerImpl2 : IAccountManager {

    private const val TAG = "AccountManagerImpl"

    /**
     * Passed to each PatchProxy.proxy call made on this object; the nested callback classes keep
     * their own field of the same name.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Each list is guarded by synchronizing on the list itself, and adding a listener that is
     * already present does nothing.
     */
    private val mRefreshListenerList: MutableList<AccountRefreshListener> = ArrayList()
    private val mLogoutListenerList: MutableList<IAccountManager.LogOutListener> = ArrayList()

    /**
     * Holds the listener created in startPollingAndMonitor so this object keeps a reference to it.
     */
    private var accountListener: c_2? = null
    /**
     * In this object it is only read, for the account-event log line.
     */
    var isLoginTm: Boolean? = null

    /**
     * Kotlin's default lazy is synchronized, so the account object is created once, on first use
     * by a getter or by startPollingAndMonitor, even across threads. If the proxy result is
     * supported, that value is used instead.
     */
    private val mBDAccount: e by lazy {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 517)
        if (result.isSupported) {
            return@lazy result.result as e
        }
        com.bytedance.sdk.account.c.e.cp(AppConfigDelegate.context)
    }

    override fun getMobile(): String {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 527)
            if (result.isSupported) {
                return result.result as String
            }
            // When session.mobile is null or empty, falls back to the screen name of the platform
            // account stored under "mobile". If that is also missing, the original empty value is
            // returned.
            val session = mBDAccount.II()
            var mobile = session.mobile
            if (TextUtils.isEmpty(mobile)) {
                // Fall back to the number of the account bound as "mobile"
                val platformAccount = session.platformAccounts["mobile"]
                if (platformAccount?.screenName != null) {
                    mobile = platformAccount.screenName
                }
            }
            return mobile
        }

    override fun getSessionKey(): String {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 529)
            if (result.isSupported) {
                return result.result as String
            }
            return mBDAccount.sessionKey
        }

    override fun getUserId(): Long {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 526)
            if (result.isSupported) {
                return result.result as Long
            }
            return mBDAccount.userId
        }

    override fun isLogin(): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 536)
            if (result.isSupported) {
                return result.result as Boolean
            }
            // Read from the account object on every call; nothing is cached here.
            return mBDAccount.isLogin
        }

    @JvmStatic
    fun getInst(): AccountManagerImpl2 {
        // Lets Java callers reach the singleton through a static method.
        return this
    }

    override fun startPollingAndMonitor() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 523).isSupported) {
            return
        }
        // A new listener is created and registered on the account object with each call.
        accountListener = AccountEventListener()
        mBDAccount.a(accountListener)
    }

    override fun init() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 525).isSupported) {
            return
        }

        // The whole SDK setup runs only when AccountHelper's proxy check with index 601 is not
        // supported. The reporter and host config are assigned first because the steps below read
        // drx.
        if (!PatchProxy.proxy(arrayOf<Any?>(), AccountHelper, AccountHelper.changeQuickRedirect, false, 601).isSupported) {
            com.ss.android.account.f.drz = ThrowableReporter
            LogDelegator.d("AccountManagerHelper", "account sdk init")
            com.ss.android.account.f.drx = AccountHostConfig()
            AccountPlatformRegistry.registerPlatform(
                com.bytedance.sdk.account.platform.api.a::class.java,
                com.bytedance.sdk.account.c.f.cq(com.ss.android.account.f.drx.applicationContext)
            )
            // Platform b is registered only when axX() is non-null and nothing is registered yet,
            // so calling init again adds no duplicate.
            if (com.ss.android.account.f.drx.axX() != null
                && AccountPlatformRegistry.getPlatform(b::class.java) == null) {
                AccountPlatformRegistry.registerPlatform(b::class.java, com.ss.android.account.`f$1`())
            }
            // A missing apr() result throws. If truing.apm() is true, its init is skipped with a
            // warning; otherwise a false init() also throws.
            val truing = com.ss.android.account.f.drx.apr()
                ?: throw RuntimeException("please provide IBdTruing implementation")
            com.ss.android.account.d.ayc().a(truing)
            if (!truing.apm()) {
                if (!com.ss.android.account.d.ayc().init()) {
                    throw RuntimeException("please implement IBdTruing interface correctly")
                }
            } else {
                Logger.w("TTAccountInit", "force disable IBdTruing is not recommend")
            }
            // aps() must be provided and its init must return true, or init throws.
            val accountSec = com.ss.android.account.f.drx.aps()
                ?: throw RuntimeException("please provide IAccountSec implementation")
            com.ss.android.account.e.aye().a(accountSec)
            if (!com.ss.android.account.e.aye().init()) {
                throw RuntimeException("please implement IAccountSec interface correctly")
            }
            // This check comes after the platform steps that already tolerated a null axX(), so a
            // null value fails init after part of the setup has run.
            if (com.ss.android.account.f.drx.axX() == null) {
                throw RuntimeException("IMonitor == null")
            }
            com.ss.android.account.f.ayg()
            com.ss.android.account.f.ayh()
            ServiceBus.register(LoginService::class.java, com.ss.android.account.b_2.ayb())
            // Only the main process posts message 2001, delayed by 60000 ms (60 seconds).
            if (com.ss.android.token.g.isMainProcess(com.ss.android.account.f.drx.applicationContext)) {
                com.ss.android.account.f.drw.sendEmptyMessageDelayed(2001, 60000L)
            }
            // The config is fully built with 60000L and AdminBoeChecker before it is stored in
            // dry.
            val pollingConfig = com.ss.android.f()
            pollingConfig.dU(60000L)
            pollingConfig.a(AdminBoeChecker)
            com.ss.android.account.f.dry = pollingConfig
            val tokenConfig = com.ss.android.token.TokenHostManager()
            // 600000 ms is a 10-minute timeout. The token hosts are the shared-cookie hosts from
            // HostApiDelegator.
            tokenConfig.setTimeoutMs(600000L).setForceSync(true).addHosts(HostApiDelegator.shareCookieHosts)
            com.ss.android.token.TokenCenter.init(AppConfigDelegate.application, tokenConfig)
        }
    }

    override fun addAccountListener(listener: AccountRefreshListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 530).isSupported) {
            return
        }
        synchronized(mRefreshListenerList) {
            // contains uses equals, so registering the same listener twice is a no-op.
            if (!mRefreshListenerList.contains(listener)) {
                mRefreshListenerList.add(listener)
            }
        }
    }

    private fun notifyAccountRefresh(success: Boolean) {
        // Booleans are passed to the proxy as bytes 1 or 0.
        if (PatchProxy.proxy(arrayOf<Any?>((if (success) 1 else 0).toByte()), this, changeQuickRedirect, false, 528).isSupported) {
            return
        }
        LogDelegator.d(TAG, "notifyAccountRefresh success $success")
        // Listeners run on the caller's thread while the lock is held, and always receive 0 as the
        // second argument.
        synchronized(mRefreshListenerList) {
            for (listener in mRefreshListenerList) {
                listener.onAccountRefresh(success, 0)
            }
        }
    }

    override fun registerLogOutListener(listener: IAccountManager.LogOutListener): IAccountManager {
        val result = PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 524)
        if (result.isSupported) {
            return result.result as IAccountManager
        }
        synchronized(mLogoutListenerList) {
            if (!mLogoutListenerList.contains(listener)) {
                mLogoutListenerList.add(listener)
            }
        }
        return this
    }

    private fun notifyAccountLogout(isManual: Boolean, isSuccess: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (isManual) 1 else 0).toByte(), (if (isSuccess) 1 else 0).toByte()), this, changeQuickRedirect, false, 522).isSupported) {
            return
        }
        // Cookies are cleared only when the logout succeeded, and before any listener is told.
        // isManual is only logged here.
        if (isSuccess) {
            removeAllCookie()
        }
        LogDelegator.d(TAG, "notifyAccountLogout isManual=" + isManual + ", isSuccess=" + isSuccess +
                ", mLogoutListenerList=" + mLogoutListenerList.size)

        // The UI-thread block has its own proxy check (518), so notification can be skipped even
        // after cookies were cleared.
        uiThread {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 518).isSupported) {
                return@uiThread
            }
            synchronized(mLogoutListenerList) {
                // Iterating over a copy lets a listener unregister itself inside its callback. The
                // lock is reentrant on the same thread, and the removal does not touch the list
                // being iterated.
                for (listener in ArrayList(mLogoutListenerList)) {
                    if (isSuccess) {
                        listener.success()
                    } else {
                        listener.onLogOutPrepared()
                    }
                }
            }
        }
    }

    override fun unRegisterLogOutListener(listener: IAccountManager.LogOutListener): IAccountManager {
        val result = PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 535)
        if (result.isSupported) {
            return result.result as IAccountManager
        }
        // Removing a listener that was never registered changes nothing.
        synchronized(mLogoutListenerList) { mLogoutListenerList.remove(listener) }
        return this
    }

    private fun removeAllCookie() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 533).isSupported) {
            return
        }
        LogDelegator.d(TAG, "start removeAllCookies")
        // Any exception from getting the CookieManager or starting the removal is printed and
        // swallowed, so logout notification still proceeds. The result arrives later in the shared
        // callback.
        try {
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(CookieClearCallback.CLEAR_COOKIE_CALLBACK)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private class CookieClearCallback : ValueCallback<Boolean> {
        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            /**
             * One shared instance serves every cookie clear; it only logs the result.
             */
            val CLEAR_COOKIE_CALLBACK = CookieClearCallback()
        }

        override fun onReceiveValue(value: Boolean?) {
            if (!PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 519).isSupported) {
                LogDelegator.d(TAG, " removeAllCookies result $value")
            }
        }
    }

    override fun logout() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 534).isSupported) {
            return
        }
        // A new callback is made per request named "user_logout". Success and failure both report
        // isManual = true.
        val callback = LogoutCallback()
        val instance = com.bytedance.sdk.account.c.d.co(AppConfigDelegate.context)
        instance.a("user_logout", null, callback)
    }

    private class LogoutCallback : com.bytedance.sdk.account.b_2<c>() {
        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Called on success: listeners get success() after cookies are cleared.
         */
        override fun f(response: c?) {
            if (!PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 515).isSupported) {
                LogDelegator.d(TAG, " logout success")
                notifyAccountLogout(true, true)
            }
        }

        /**
         * Called on failure: cookies are kept and listeners get onLogOutPrepared(), while the
         * error code is only logged.
         */
        override fun a(response: c?, errorCode: Int) {
            if (!PatchProxy.proxy(arrayOf<Any?>(response, errorCode), this, changeQuickRedirect, false, 516).isSupported) {
                LogDelegator.d(TAG, " logout fail error $errorCode")
                notifyAccountLogout(true, false)
            }
        }
    }

    private class AccountEventListener : c_2 {
        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Null events are ignored. The logout test runs first, so type 0 with aSM 2 is treated as
         * a logout, not a refresh. Logouts from events pass isManual = false and isSuccess = true,
         * so cookies are cleared. A type-0 event otherwise notifies refresh listeners with its
         * success flag and then refreshes the Ggl cookie. Other types are ignored.
         */
        override fun a(accountEvent: b_2?) {
            if (!PatchProxy.proxy(arrayOf<Any?>(accountEvent), this, changeQuickRedirect, false, 520).isSupported) {
                if (accountEvent != null) {
                    LogDelegator.d(TAG, "onReceiveAccountEvent type " + accountEvent.type + " logoutScene " + accountEvent.aSM + " isLoginTm " + isLoginTm)
                    if (accountEvent.type == 2 || accountEvent.aSM == 1 || accountEvent.aSM == 2 || accountEvent.aSM == 3) {
                        notifyAccountLogout(false, true)
                    } else if (accountEvent.type == 0) {
                        notifyAccountRefresh(accountEvent.success)
                        GglCookieRefresher.refreshGglCookie()
                    }
                }
            }
        }
    }
}
