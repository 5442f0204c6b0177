/*
 * Keeps the level screen's state: the current user info, the level page data and the recommend
 * config, each with its own status. The init block subscribes to user info changes, and
 * getUserInfoFromLocalOrNet fills user info, from the local copy or else from the net, before
 * loading the level page. updateLevel sends the new level through the user manager, stores the
 * outcome in updateUserInfoAsync and, only on success, calls fetchRecommendConfig. Every request
 * runs on the io scheduler and delivers on main, where execute folds each Async step into a state
 * copy.
 */
package com.dallaren.android.eb.homepage.main.viewmodel

import android.os.SystemClock
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.bytedance.rpc.RpcException
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.account.api.listener.UpdateCallback
import com.dallaren.android.eb.account.api.listener.UpdateResponse
import com.dallaren.android.eb.homepage.main.state.LevelDataState
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.json.toJSONString
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler
import com.ss.android.ex.network.mvrx.errorMessage
import com.ss.android.ex.network.mvrx.errorNo

class LevelViewModel(state: LevelDataState) : MvRxViewModel<LevelDataState>(state) {

    init {
        // A null user info is skipped, so the last known value stays in state rather than being
        // cleared.
        UserManagerDelegator.observeUserInfo { userInfo ->
            if (userInfo != null) {
                setUserInfo(userInfo)
            }
        }
    }

    companion object

    /**
     * Internal so UserInfoCallback in the same module can forward values here. Every user info
     * path in this class ends in this reducer.
     */
    internal fun setUserInfo(userInfo: Pb_Service.UserInfo) {
        setState {
            copy(userInfo = userInfo)
        }
    }

    /** The user's info, from the local copy or else from the net, and the level list. */
    fun getUserInfoFromLocalOrNet() {
        val local = UserManagerDelegator.getUserInfo()
        // fetchData below runs in both branches without waiting for the net refresh, so user info
        // and the level page load side by side.
        if (local != null) {
            setUserInfo(local)
        } else {
            // A null result from the net leaves state unchanged.
            UserManagerDelegator.refreshUserInfoFromNet { it?.let { info -> setUserInfo(info) } }
        }
        fetchData()
    }

    fun fetchData() {
        Pb_Service.getUserLevelPageRxJava(Pb_Service.GetUserLevelPageRequest())
            .subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main()).execute { levelPageAyc ->
            val state = this
            // Each Async step maps to a status. Loading or Uninitialized gives 1, Success gives 2
            // and Fail gives 3.
            when (levelPageAyc) {
                is Loading -> {
                    state.copy(status = 1)
                }
                is Fail -> {
                    // Only the status changes here, so data from an earlier success is kept.
                    state.copy(status = 3)
                }
                is Success -> {
                    // Data is the response's data field, and it becomes null if that field is
                    // null.
                    state.copy(status = 2, data = levelPageAyc()?.data)
                }
                is Uninitialized -> {
                    state.copy(status = 1)
                }
            }
        }
    }

    fun updateLevel(level: Int) {
        withState { state ->
            val params = HashMap<String, Any>().apply {
                // Only the level key is sent, so the other user fields are not in this update.
                put("level", level)
            }
            UserManagerDelegator.updateUserInfo(map = params, callback = object :
                UpdateCallback {
                override fun onResult(data: UpdateResponse?, exception: RpcException?) {
                    with(data) {
                        // A null response or any nonzero err_no counts as failure. The RPC
                        // exception is used when present. Otherwise an IllegalArgumentException
                        // carries the response as JSON, which may be of a null value.
                        if (this == null || err_no != 0) {
                            setState {
                                copy(
                                    updateUserInfoAsync = Fail(
                                        exception ?: IllegalArgumentException(
                                            data.toJSONString()
                                        )
                                    )
                                )
                            }
                            // This return leaves onResult, because with is inline, so
                            // fetchRecommendConfig is not reached on failure.
                            return
                        }
                        // The Success value is built here and not taken from the server. Its first
                        // field is the calling thread's CPU time in milliseconds as text, then an
                        // empty string, then 0.
                        val successData = UpdateResponse(
                            SystemClock.currentThreadTimeMillis().toString(),
                            "",
                            0
                        )
                        setState { copy(updateUserInfoAsync = Success(successData)) }
                        // the level changed, so the recommend config is loaded again
                        fetchRecommendConfig()
                    }

                }
            })
        }

    }

    ////////////////// RECOMMEND
    fun fetchRecommendConfig() {
        Pb_Service.getNewcomerConfRxJava(Pb_Service.GetNewcomerConfRequest())
            .subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main()).execute { levelPageAyc ->
            val state = this
            // A Fail is logged and gives configStatus 3. A Success gives 2 and stores the config.
            // Loading, Uninitialized or any other step gives 1.
            when (levelPageAyc) {
                is Fail -> {
                    LogDelegator.d(
                        "LevelViewModel",
                        "fetchRecommendConfig throw ${levelPageAyc.errorMessage}, error code:${levelPageAyc.errorNo}"
                    )
                    // The previous config is kept on failure.
                    state.copy(configStatus = 3)
                }
                is Success -> {
                    val conf = levelPageAyc()?.data
                    LogDelegator.d(
                        "LevelViewModel",
                        "fetchRecommendConfig:${conf?.recBookDisplayType}}, profileViewModel.recommendConfig:${conf?.recBookMethod}\n"
                    )
                    state.copy(configStatus = 2, config = conf)
                }
                else -> {
                    state.copy(configStatus = 1)
                }
            }
        }
    }

}
