/*
 * Keeps the signed-in user's profile in memory, backed by a JSON copy in a local store, and
 * fetches it from the network when it is missing or the account refreshes. init registers for
 * account-refresh and logout events and seeds the in-memory value from the stored copy, so
 * getUserInfo returns null until init has run. A fetch runs on an io scheduler; on success the
 * consumer replaces the cached value, saves it, calls the caller's callback and then every
 * registered listener. Logout, a logged-out refresh or an error response clears memory and store
 * and tells listeners null.
 */
package com.dallaren.android.eb.account.user

import com.bytedance.rpc.RpcException
import com.bytedance.rpc.callback.Callback2
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.account.api.IAccountManager
import com.dallaren.android.eb.account.api.listener.AccountRefreshListener
import com.dallaren.android.eb.account.api.listener.UpdateCallback
import com.dallaren.android.eb.account.api.listener.UpdateResponse
import com.dallaren.android.eb.account.api.user.IUserManager
import com.dallaren.android.eb.account.hotfix.UserInfoStore
import com.dallaren.android.eb.account.update.UpdateUserInfoService
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.logic.proto.Pb_Service.GetUserInfoGetRequest
import com.dallaren.android.eb.logic.proto.Pb_Service.GetUserInfoGetResponse
import com.dallaren.android.eb.logic.proto.Pb_Service.UserInfo
import com.dallaren.android.eb.store.api.LocalStoreDelegator
import com.dallaren.android.json.GsonHelper
import com.dallaren.android.json.toJSONString
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler
import io.reactivex.functions.Consumer
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet

object UserManager : AccountRefreshListener, IUserManager {

    private const val TAG = "UserManager"
    @Volatile
    private var isUserInfoLoading: Boolean = false
    @Volatile
    private var currentUserInfo: UserInfo? = null
    /**
     * Copy-on-write lets notifyUserInfoChanged iterate while listeners are added or removed;
     * remove matches the same lambda instance.
     */
    private val userInfoUpdateListeners: CopyOnWriteArraySet<((userInfo: UserInfo?) -> Unit)> =
        CopyOnWriteArraySet()

    @JvmStatic
    fun getInst(): UserManager {
        return this
    }

    override fun init() {
        AccountManagerDelegator.addAccountListener(this)
        AccountManagerDelegator.registerLogOutListener(LogOutObserver())
        // When the stored copy is missing, initUserInfo starts a fetch and returns null, so the
        // value arrives later through the success consumer.
        currentUserInfo = initUserInfo()
    }

    class LogOutObserver : IAccountManager.LogOutListener {
        override fun success() {
            clearUserInfo()
        }

        override fun onLogOutPrepared() {
            // no-op
        }

    }

    override fun getUserInfo(): UserInfo? {
        return currentUserInfo
    }

    /**
     * A cached value is delivered at once; otherwise the callback gets the fetched value, or null
     * on failure or an error response.
     */
    override fun observeUserInfo(userInfoCallback: ((userInfo: UserInfo?) -> Unit)?) {
        val userInfo = currentUserInfo
        if (userInfo != null) {
            userInfoCallback?.invoke(userInfo)
        } else {
            refreshUserInfoFromNet(userInfoCallback)
        }
    }

    override fun refreshUserInfoFromNet(userInfoCallback: ((userInfo: UserInfo?) -> Unit)?) {
        if (isUserInfoLoading) {
            return
        }
        isUserInfoLoading = true
        Pb_Service.getUserInfoGetRxJava(GetUserInfoGetRequest())
            .subscribeOn(PrekScheduler.io())
            .subscribe(
                RefreshSuccessConsumer(userInfoCallback),
                RefreshFailureConsumer(userInfoCallback)
            )
    }

    private fun clearUserInfo() {
        currentUserInfo = null
        // The stored empty string is read back by getUserInfoFromFile as no cached user.
        UserInfoStore.saveUserInfo("")
        notifyUserInfoChanged(currentUserInfo)
    }

    private fun initUserInfo(): UserInfo? {
        // Logged out at startup: wipe any stored copy left over and notify listeners with null.
        if (!AccountManagerDelegator.isLogin()) {
            clearUserInfo()
            return null
        }
        val userInfoFromFile = getUserInfoFromFile()
        LogDelegator.d(TAG, "userInfoFromFile=$userInfoFromFile")
        if (userInfoFromFile == null) {
            refreshUserInfoFromNet()
        }
        return userInfoFromFile
    }

    private fun getUserInfoFromFile(): UserInfo? {
        // cached user info is stored as JSON in the local store
        val jsonStr = LocalStoreDelegator.getString("ey.sp.userinfo", "user_info2")
        if (jsonStr != null) {
            if (jsonStr.isEmpty()) {
                return null
            }
            // Malformed JSON is treated like an absent copy, so initUserInfo falls back to a
            // network fetch.
            return try {
                val userInfo = GsonHelper.GSON.fromJson(jsonStr, UserInfo::class.java)
                userInfo
            } catch (e: Exception) {
                null
            }
        }
        return null
    }

    private fun saveUserInfoToFile(userInfo: UserInfo?) {
        if (userInfo == null) {
            return
        }
        val jsonStr = GsonHelper.GSON.toJson(userInfo)
        UserInfoStore.saveUserInfo(jsonStr)
    }

    private fun notifyUserInfoChanged(userInfo: UserInfo?) {
        for (listener in userInfoUpdateListeners) {
            listener.invoke(userInfo)
        }
    }

    override fun onAccountRefresh(success: Boolean, resId: Int) {
        val login = AccountManagerDelegator.isLogin()
        LogDelegator.d(TAG, "onAccountRefresh login $login")
        if (login) {
            // The empty callback is passed because listeners already receive the result through
            // notifyUserInfoChanged.
            refreshUserInfoFromNet {
            }
        } else {
            clearUserInfo()
        }
    }

    override fun addUserInfoUpdateListener(listener: (userInfo: UserInfo?) -> Unit) {
        userInfoUpdateListeners.add(listener)
    }

    override fun removeUserInfoUpdateListener(listener: (userInfo: UserInfo?) -> Unit) {
        userInfoUpdateListeners.remove(listener)
    }

    override fun updateUserInfo(map: HashMap<String, Any>, listener: UpdateCallback) {
        UpdateUserInfoService.updateUserInfo(map, UpdateCallbackAdapter(listener))
    }

    class UpdateCallbackAdapter(private val listener: UpdateCallback?) :
        Callback2<UpdateResponse> {
        override fun onSuccess(response: UpdateResponse?) {
            listener?.onResult(response, null)
            // The caller hears the result first; only when err_no is 0 is the profile fetched
            // again so the cache picks up the change.
            if (response != null && response.err_no == 0) {
                refreshUserInfoFromNet()
            }
        }

        override fun onFailure(error: RpcException?) {
            listener?.onResult(null, error)
        }

    }

    class RefreshSuccessConsumer(private val callback: ((userInfo: UserInfo?) -> Unit)?) :
        Consumer<GetUserInfoGetResponse?> {
        override fun accept(t: GetUserInfoGetResponse?) {
            LogDelegator.d(TAG, "refreshUserInfoFromNet=${t.toJSONString()}")

            // Success needs both errNo 0 and non-null data; for example errNo 0 with null data
            // clears the cache just like an error code.
            if (t != null && t.errNo == 0 && t.data != null) {
                currentUserInfo = t.data
                saveUserInfoToFile(currentUserInfo)
                // The per-call callback runs before the registered listeners.
                callback?.invoke(currentUserInfo)
                notifyUserInfoChanged(currentUserInfo)
            } else {
                clearUserInfo()
                callback?.invoke(null)
            }
            // Reset only after notifications, so a refresh requested from inside a callback or
            // listener is ignored.
            isUserInfoLoading = false
        }
    }

    class RefreshFailureConsumer(private val callback: ((userInfo: UserInfo?) -> Unit)?) :
        Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            LogDelegator.d(TAG, "refreshUserInfoFromNet=$t")
            // Unlike an error response, a transport failure leaves the cached value and stored
            // copy unchanged.
            isUserInfoLoading = false
            callback?.invoke(null)
        }

    }
}
