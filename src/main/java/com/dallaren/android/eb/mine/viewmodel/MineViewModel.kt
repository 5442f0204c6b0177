/*
 * Holds view state for a screen that shows the signed-in user's info and a short reading history
 * list. At construction it subscribes to user info through UserManagerDelegator twice, once by
 * callback and once by a listener object, and starts one history fetch. Every non-null user value
 * flows through setUserInfo into the state. History fetches are throttled to one per ten seconds
 * by lastFetchTime, a success writes readHistoryData, and a failure is only logged. onCleared
 * unregisters the listener object, and each method first checks PatchProxy and returns early when
 * its result isSupported.
 */
package com.dallaren.android.eb.mine.viewmodel

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler
import io.reactivex.functions.Consumer

class MineViewModel(state: MineState) : MvRxViewModel<MineState>(state) {
    /**
     * Wall-clock millis of the last fetch that passed the throttle; starting at 0 lets the first
     * call through.
     */
    private var lastFetchTime: Long = 0L

    /**
     * Kept in a field so the same instance given to add in init can be given to remove in
     * onCleared.
     */
    private val userInfoListener = UserInfoListener()

    init {
        // Null values are skipped, so the state keeps the last non-null user.
        UserManagerDelegator.observeUserInfo {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 7854).isSupported) {
                return@observeUserInfo
            }
            if (it != null) {
                setUserInfo(it)
            }
        }
        UserManagerDelegator.addUserInfoUpdateListener(userInfoListener)

        // Loads history once on creation; any later call within ten seconds of this one is
        // dropped.
        fetchReadHistory()
    }

    fun setUserInfo(userInfo: Pb_Service.UserInfo) {
        if (PatchProxy.proxy(arrayOf(userInfo), this, changeQuickRedirect, false, 7860).isSupported) {
            return
        }

        // setState takes a reducer on the current MineState and replaces only userInfo, leaving
        // readHistoryData as it was.
        setState {
            copy(userInfo = userInfo)
        }
    }

    fun fetchReadHistory() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 7861).isSupported) {
            return
        }
        val currentTimeMills = System.currentTimeMillis()
        // 1_0000 is 10000 ms. Example: last fetch at 100000 and a call at 105000 gives 5000 <
        // 10000, so it returns; a call at 111000 gives 11000 and proceeds.
        if (currentTimeMills - lastFetchTime < 1_0000) {
            return
        }
        // Stamped before the request is sent, so a request that fails still blocks another fetch
        // for ten seconds.
        lastFetchTime = currentTimeMills

        val request = Pb_Service.GetUserHistoryListRequest()
        // Asks for page 1 with four entries.
        request.page = 1
        request.size = 4

        Pb_Service.getUserHistoryListRxJava(request)
            .subscribeOn(PrekScheduler.io())
            .subscribe({
                if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 7856).isSupported) {
                    return@subscribe
                }
                LogDelegator.d("MineViewModel","fetchReadHistory success:${it.data}")
                // Stores it.data as received, replacing the previous history list.
                setState {
                    copy(readHistoryData = it.data)
                }
            }, HistoryErrorLogger.instance)
    }

    override fun onCleared() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 7862).isSupported) {
            return
        }
        super.onCleared()

        // Unregisters the same object added in init.
        UserManagerDelegator.removeUserInfoUpdateListener(userInfoListener)
    }

    /**
     * Implements the function type directly so one object can be passed to both add and remove.
     */
    private inner class UserInfoListener : (Pb_Service.UserInfo?) -> Unit {
        override fun invoke(userInfo: Pb_Service.UserInfo?) {
            if (PatchProxy.proxy(arrayOf(userInfo), this, changeQuickRedirect, false, 7858).isSupported) {
                return
            }
            // a sign-out tells the listeners null: the state keeps the last user, as in init
            userInfo?.let { setUserInfo(it) }
        }
    }

    /**
     * Error consumer for the history request: it logs the message and leaves the state untouched,
     * so readHistoryData keeps its last value. One shared instance serves every fetch.
     */
    class HistoryErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            if (PatchProxy.proxy(arrayOf(t), this, changeQuickRedirect, false, 7857).isSupported) {
                return
            }
            LogDelegator.d("MineViewModel","fetchReadHistory failed:${t.message}")
        }

        companion object {
            val instance = HistoryErrorLogger()
        }
    }

    companion object {
        /**
         * Read by every PatchProxy guard in this class; it starts as null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
