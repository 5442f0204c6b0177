/*
 * Loads homepage data over RPC and folds each result into HomePageStateV2. fetchHomeData builds a
 * request, runs it on the io scheduler, observes on main and lets executeBiz hand every Async
 * emission to a reducer that maps Success, Fail, other states and thrown errors to a load status
 * and data. On success the reducer also writes the package id and title into the tracker's shared
 * parameters through the static applyState helper, and success and failure are both reported to
 * HomepageTracker with the fetch's start time. The companion's AtomicBoolean is shared by all
 * instances, so only one request per process is flagged as a cold boot.
 */
package com.dallaren.android.eb.homepage.main.viewmodel

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.rpc.RpcException
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.eb.homepage.main.state.HomePageStateV2
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler
import com.ss.android.ex.network.mvrx.errorMessage
import com.ss.android.ex.network.mvrx.errorNo
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

class HomePageViewModelV2(initialState: HomePageStateV2) :
    MvRxViewModel<HomePageStateV2>(initialState) {

    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // Only the first homepage fetch of the process is reported as a cold boot
        private val coldBootPending = AtomicBoolean(true)

        /**
         * Passes the view model's current state to function through withState; because function
         * returns Unit it can act only through side effects and never replaces the state, and
         * nothing runs when the proxy reports the call as supported.
         */
        fun applyState(v: HomePageViewModelV2, function: Function1<HomePageStateV2, Unit>) {
            val proxy = PatchProxy.proxy(
                if (changeQuickRedirect == null) arrayOf(v, function) else arrayOf(v, function),
                null,
                changeQuickRedirect,
                true,
                4998
            )
            if (proxy != null && proxy.isSupported) return
            v.withState(function)
        }
    }

    /**
     * 获取首页接口数据
     */
    fun fetchHomeData() {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(),
            (if (changeQuickRedirect == null) this@HomePageViewModelV2 else this@HomePageViewModelV2) as Any,
            changeQuickRedirect,
            false,
            4996
        )
        if (proxy != null && proxy.isSupported) return
        val startTime = System.currentTimeMillis()
        val request = Pb_Service.GetHomeGetV3Request().apply {
            // compareAndSet succeeds only for the first call in the process: the first fetch sends
            // isColdBoot true and clears the flag, and every later fetch, from this or any other
            // instance, sends false.
            isColdBoot = coldBootPending.compareAndSet(true, false)
        }
        // executeBiz calls the reducer below for each Async value of the call with this bound to
        // the current state, and the reducer's return value becomes the new state.
        executeBiz(
            Pb_Service.getHomeGetV3RxJava(request)
                .subscribeOn(PrekScheduler.io())
                .observeOn(PrekScheduler.main())
        ) { async ->
            val it = this
            val proxy = PatchProxy.proxy(
                if (changeQuickRedirect == null) arrayOf(it, async) else arrayOf(it, async),
                (if (changeQuickRedirect == null) this@HomePageViewModelV2 else this@HomePageViewModelV2) as Any,
                changeQuickRedirect,
                false,
                4995
            )
            // A supported proxy result becomes the new state directly; otherwise the try block
            // derives it, and any Throwable falls to the catch.
            return@executeBiz if (proxy != null && proxy.isSupported) proxy.result as HomePageStateV2
            else try {
                when (async) {
                    is Success -> {
                        // The response may be null; a null response or null data still leads to
                        // status 2, with homepageData null and an empty tab list.
                        val response = async.invoke()
                        val homePageData = response?.data
                        // Success is reported with code 0 and no error fields before the tracker
                        // parameters are updated.
                        LogDelegator.d("HomePageViewModel", "fetch home response $homePageData")

                        // 上报请求成功
                        HomepageTracker.reportHomepageRequest(0, startTime, null, null)
                        // The lambda ignores state and uses homePageData captured from the
                        // response; a supported proxy here, or in the tracker's own check below,
                        // skips the write.
                        applyState(this@HomePageViewModelV2) { state ->
                            val pkgProxy = PatchProxy.proxy(
                                arrayOf(state),
                                this@HomePageViewModelV2,
                                changeQuickRedirect,
                                false,
                                4994
                            )
                            if (pkgProxy == null || !pkgProxy.isSupported) {
                                // A missing id or title is written as an empty string, so both
                                // keys are always overwritten rather than left over from an
                                // earlier response.
                                val homepagePackId = homePageData?.homepagePackId ?: ""
                                val homepagePackTitle = homePageData?.homepagePackTitle ?: ""
                                val trackerProxy = PatchProxy.proxy(
                                    arrayOf(homepagePackId, homepagePackTitle),
                                    HomepageTracker,
                                    HomepageTracker.changeQuickRedirect,
                                    false,
                                    5069
                                )
                                // 把首页包信息写入公共埋点参数
                                if (trackerProxy == null || !trackerProxy.isSupported) {
                                    val commonParams = HomepageTracker.commonParams
                                    commonParams["home_pkg_id"] = homepagePackId
                                    commonParams["home_pkg_name"] = homepagePackTitle
                                }
                            }
                        }

                        //if no data, return state with empty items
                        val items = homePageData?.tabs ?: arrayListOf()
                        // 2: 加载成功
                        it.copy(
                            homepageLoadStatus = 2,
                            homepageData = homePageData,
                            tabListData = items,
                        )
                    }
                    is Fail -> {
                        // When the Fail carries no errorNo and its error is an RpcException, that
                        // exception's code and toString replace both values; for example an
                        // RpcException with code 7 yields errorNo 7.
                        var errorNo: Int? = async.errorNo
                        var errorMsg: String? = async.errorMessage
                        val thr = async.error
                        if (errorNo == null && thr is RpcException) {
                            errorNo = thr.code
                            errorMsg = thr.toString()
                        }
                        LogDelegator.d("HomePageViewModel", "fetchHomePage throw $errorMsg, error code:$errorNo")
                        // Failure is reported with code 1; the copy below appends a random UUID so
                        // each failure gives a distinct errorMessage even when the text repeats,
                        // and a null errorMsg becomes the text null followed by the UUID.
                        HomepageTracker.reportHomepageRequest(1, startTime, errorNo, errorMsg)
                        // 已加载成功时保持状态，否则置为 3: 加载失败
                        it.copy(
                            homepageLoadStatus = if (it.homepageLoadStatus == 2) {
                                // A status of 2 is kept so a failed refresh does not replace
                                // loaded content with the failure status; any other previous value
                                // becomes 3.
                                it.homepageLoadStatus
                            } else {
                                3
                            },
                            errorMessage = errorMsg + UUID.randomUUID().toString(),
                        )
                    }
                    else -> {
                        // Uninitialized and Loading leave every field unchanged.
                        it.copy()
                    }
                }
            } catch (e: Throwable) {
                // A Throwable in the branches above sets status 3 even when it was 2, leaving
                // errorMessage and the other fields as they were.
                it.copy(
                    homepageLoadStatus = 3,
                )
            }
        }
    }

    /**
     * Returns true at the first item of a type 14 module whose banner has isImmerse set, else
     * false; null lists, items or banners are skipped. For modules [type 3, type 14 with banners
     * immerse false then true] it returns true on the second banner.
     */
    fun hasImmerseBanner(list: List<Pb_Service.HomePageModule>?): Boolean {
        val proxy = PatchProxy.proxy(
            if (changeQuickRedirect == null) arrayOf(list) else arrayOf(list),
            this,
            changeQuickRedirect,
            false,
            4997
        )
        return if (proxy != null && proxy.isSupported) proxy.result as Boolean
        else {
            if (list != null) {
                for (data in list) {
                    // 14: 横幅模块
                    if (data.type == 14) {
                        val bannerList = data.items
                        if (null != bannerList) {
                            for (item in bannerList) {
                                val banner = item?.banner
                                if (banner != null && banner.isImmerse) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }
            false
        }
    }
}
