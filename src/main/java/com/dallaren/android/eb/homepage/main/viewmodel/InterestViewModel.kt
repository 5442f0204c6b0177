/*
 * Keeps InterestState in step with the signed-in user, the interest tag catalogue and the result
 * of saving the user's chosen tags. Construction registers a user-info observer whose non-null
 * values reach userInfo through setUserInfo, then starts fetchInterestTags, whose reducer turns
 * each Async emission into status 1, 2 or 3 plus response data. updateInterestTag sends the chosen
 * tag ids to UserManagerDelegator and, from its callback, stores Success or Fail in
 * submitUserInfoAsync through the static applyState helper. Each of these steps first consults the
 * shared changeQuickRedirect through PatchProxy and, when the proxy reports the call as supported,
 * skips its own work or uses the proxy's result.
 */
package com.dallaren.android.eb.homepage.main.viewmodel

import android.os.SystemClock
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.rpc.RpcException
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.account.api.listener.UpdateCallback
import com.dallaren.android.eb.account.api.listener.UpdateResponse
import com.dallaren.android.eb.homepage.main.state.InterestState
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.json.toJSONString
import com.dallaren.android.threadpool.PrekScheduler

class InterestViewModel constructor(state: InterestState) :
    MvRxViewModel<InterestState>(state) {

    companion object {
        private const val TAG = "InterestViewModel"

        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Writes info into userInfo through setState after a static check and an instance check on
         * model; a supported result at either skips the update, while a supported result inside
         * the reducer supplies the new state instead.
         */
        fun setUserInfo(model: InterestViewModel, info: Pb_Service.UserInfo) {
            val proxy = PatchProxy.proxy(
                if (changeQuickRedirect == null) arrayOf(model, info) else arrayOf(model, info),
                null,
                changeQuickRedirect,
                true,
                5008
            )
            if (proxy == null || !proxy.isSupported) {
                val proxy2 = PatchProxy.proxy(
                    if (changeQuickRedirect == null) arrayOf(info) else arrayOf(info),
                    (if (changeQuickRedirect == null) model else model) as Any,
                    changeQuickRedirect,
                    false,
                    5007
                )
                if (proxy2 == null || !proxy2.isSupported) {
                    model.setState {
                        val reducerProxy = PatchProxy.proxy(
                            arrayOf(this),
                            model,
                            changeQuickRedirect,
                            false,
                            5002
                        )
                        if (reducerProxy != null && reducerProxy.isSupported) reducerProxy.result as InterestState
                        else copy(userInfo = info)
                    }
                }
            }
        }

        /**
         * Forwards function unchanged to model.setState; a supported proxy drops the update.
         */
        fun applyState(model: InterestViewModel, function: Function1<InterestState, InterestState>) {
            val proxy = PatchProxy.proxy(
                if (changeQuickRedirect == null) arrayOf(model, function) else arrayOf(
                    model,
                    function
                ),
                null,
                changeQuickRedirect,
                true,
                5010
            )
            if (proxy == null || !proxy.isSupported) {
                model.setState(function)
            }
        }
    }

    init {
        // Registered once per instance at construction, before the first fetch starts; the lambda
        // may receive a null info.
        UserManagerDelegator.observeUserInfo {
            val proxy = PatchProxy.proxy(
                if (changeQuickRedirect == null) arrayOf(it) else arrayOf(it),
                this,
                changeQuickRedirect,
                false,
                4999
            )
            if (proxy == null || !proxy.isSupported) {
                // A null emission is ignored, leaving the previous userInfo in state.
                it?.let { setUserInfo(this@InterestViewModel, it) }
            }
        }
        // The tag fetch starts as soon as the model is created, so no caller has to trigger the
        // first load.
        fetchInterestTags()
    }

    fun fetchInterestTags() {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(),
            (if (changeQuickRedirect == null) this@InterestViewModel else this@InterestViewModel) as Any,
            changeQuickRedirect,
            false,
            5011
        )
        if (proxy == null || !proxy.isSupported) {
            // executeBiz runs the reducer below for each Async value of an empty tag-list request,
            // with this bound to the current InterestState, and the returned copy becomes the new
            // state.
            executeBiz(
                Pb_Service
                    .getInterestTagListRxJava(Pb_Service.GetInterestTagListRequest())
                    .subscribeOn(PrekScheduler.io())
                    .observeOn(PrekScheduler.main())
            ) { sync ->
                val it = this
                val proxy = PatchProxy.proxy(
                    if (changeQuickRedirect == null) arrayOf(it, sync) else arrayOf(it, sync),
                    (if (changeQuickRedirect == null) this@InterestViewModel else this@InterestViewModel) as Any,
                    changeQuickRedirect,
                    false,
                    5001
                )
                // fetchInterestState: 1 加载中, 2 加载成功, 3 加载失败
                return@executeBiz if (proxy == null || !proxy.isSupported) {
                    // The when covers all four Async subtypes, so it needs no else branch and each
                    // emission maps to exactly one status.
                    when (sync) {
                        is Success -> {
                            // A null response still yields status 2, with data null.
                            it.copy(
                                status = 2,
                                data = sync.invoke()?.data,
                            )
                        }
                        is Uninitialized, is Loading -> {
                            it.copy(
                                status = 1,
                            )

                        }
                        is Fail -> {
                            // A failed fetch keeps whatever data an earlier success stored.
                            it.copy(
                                status = 3,
                            )
                        }
                    }
                } else proxy.result as InterestState
            }

        }
    }

    /**
     * Submits list as the user's tag ids and records the outcome in submitUserInfoAsync once the
     * callback runs; the list is passed on as given, including empty or repeated ids.
     */
    fun updateInterestTag(list: List<Int>) {
        val proxy = PatchProxy.proxy(
            if (changeQuickRedirect == null) arrayOf(list) else arrayOf(list),
            this,
            changeQuickRedirect,
            false,
            5009
        )
        if (proxy == null || !proxy.isSupported) {
            // The request depends on list alone; the state read here is used only for the proxy
            // check.
            withState {
                val proxy = PatchProxy.proxy(
                    if (changeQuickRedirect == null) arrayOf(it) else arrayOf(it),
                    this,
                    changeQuickRedirect,
                    false,
                    5006
                )
                if (proxy == null || !proxy.isSupported) {
                    //数据
                    val reqData = HashMap<String, Any>()
                    reqData["tag_ids"] = list

                    UserManagerDelegator.updateUserInfo(reqData, object : UpdateCallback {
                        override fun onResult(info: UpdateResponse?, e: RpcException?) {
                            // Inside the callback this is the anonymous UpdateCallback, so it, not
                            // the view model, is what this proxy and the two reducers' proxies
                            // below receive.
                            val proxy = PatchProxy.proxy(
                                if (changeQuickRedirect == null) arrayOf(info, e) else arrayOf(
                                    info,
                                    e
                                ),
                                this,
                                changeQuickRedirect,
                                false,
                                5005
                            )
                            if (proxy == null || !proxy.isSupported) {
                                // Success needs both a non-null info and err_no 0; for example
                                // info with err_no 1 and e null goes to the failure branch.
                                if (info != null && info.err_no == 0) {
                                    // The stored Success wraps a new UpdateResponse rather than
                                    // info, its first field being the calling thread's CPU time in
                                    // milliseconds as text.
                                    val updateResponse = UpdateResponse(
                                        SystemClock.currentThreadTimeMillis().toString(),
                                        "",
                                        0
                                    )
                                    applyState(this@InterestViewModel) { state ->
                                        val successProxy = PatchProxy.proxy(
                                            arrayOf(state),
                                            this,
                                            changeQuickRedirect,
                                            false,
                                            5003
                                        )
                                        if (successProxy != null && successProxy.isSupported) successProxy.result as InterestState
                                        else state.copy(
                                            submitUserInfoAsync = Success(updateResponse)
                                        )
                                    }
                                } else {
                                    // The failure keeps e when the callback supplied one,
                                    // otherwise it wraps info's JSON text in an
                                    // IllegalArgumentException.
                                    applyState(this@InterestViewModel) { state ->
                                        val failProxy = PatchProxy.proxy(
                                            arrayOf(state),
                                            this,
                                            changeQuickRedirect,
                                            false,
                                            5004
                                        )
                                        if (failProxy != null && failProxy.isSupported) failProxy.result as InterestState
                                        else state.copy(
                                            submitUserInfoAsync = Fail(
                                                e ?: IllegalArgumentException(info.toJSONString())
                                            )
                                        )
                                    }
                                }

                            }
                        }
                    })
                }
            }
        }
    }
}
