/*
 * Keeps the home page screen state: on creation it loads cached home data into the state, and
 * later remote calls fill it in. The calls run on the io scheduler and deliver on the main
 * scheduler, and most are reduced into HomePageState through MvRx execute. Home page fetches are
 * limited by elapsed time, calendar date and whether data is still missing. onResume is the main
 * trigger. It fans out to the other fetches and re-posts the ads that are flagged as shown.
 * Results for those ads land in a plain map rather than in the state.
 */
package com.dallaren.android.eb.homepage.main.viewmodel

import android.annotation.SuppressLint
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.ExToastUtil
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.eb.homepage.utils.DateFormatter
import com.dallaren.android.eb.homepage.utils.HomePageTracker
import com.dallaren.android.eb.homepage.main.state.HomePageState
import com.dallaren.android.eb.homepage.main.store.HomePageCacheStore
import com.dallaren.android.eb.homepage.main.store.HomePageSharedPs
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.store.api.LocalStoreDelegator
import com.dallaren.android.json.JsonUtils
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler
import com.ss.android.ex.network.mvrx.errorCode
import com.ss.android.ex.network.mvrx.errorMessage

import io.reactivex.functions.Consumer

import org.json.JSONObject

class HomePageViewModel(initialState: HomePageState) : MvRxViewModel<HomePageState>(initialState) {

    /**
     * Set when a fetch starts, not when it succeeds. The initial 0 always passes the time check.
     */
    private var lastRefreshTime: Long = 0

    /**
     * Becomes true only on a successful response, so a failed lookup is retried on the next
     * onResume and the cached isGgkUser is not replayed.
     */
    private var hasFetchGgkUserState = false
    private var isGgkUser = false
    /**
     * Cleared after the first successful postHomeSwitch; nothing here sets it back to true.
     */
    var homeSwitchPending = true
    /**
     * Starts true, so the first shouldRefreshHomePage returns true. Only a Success updates it, so
     * a failure leaves the previous value.
     */
    var homeDataMissing = true
    var loginCity = ""
        private set
    /**
     * Written with DateFormatter.today() on success and compared against format(now,
     * "yyyy-MM-dd"). The two strings must match for the date check to stay quiet within a day.
     */
    var lastRefreshDate = ""

    /**
     * Every key whose value is true gets an ad record posted on each onResume; entries are never
     * cleared here.
     */
    val adShowFlags = mutableMapOf<String, Boolean>()
    /**
     * Filled by postAdShow, keyed by the ad id returned in the response.
     */
    val adDisplayResults = mutableMapOf<String, Boolean>()
    var isCityVisible = false

    init {
        // Runs synchronously during construction and passes setState as the reducer sink, so
        // cached data is in the state before any network call.
        fetchHomepageFromCache(::setState)
    }

    //获取首页数据
    @SuppressLint("CheckResult")
    fun fetchHomePage(force: Boolean = false) {

        // force skips the throttle check entirely.
        if (!force && !shouldRefreshHomePage()) {
            return
        }
        LogDelegator.d(TAG, "fetch homepage, last refresh:$lastRefreshTime")
        val fetchHomepageTime = System.currentTimeMillis()
        // Because homeDataMissing stays true until a response with data arrives, repeated calls
        // before then are not suppressed by this timestamp.
        lastRefreshTime = fetchHomepageTime

        val request = Pb_Service.GetHomeGetV2Request()

        // execute calls the reducer for Loading as well; that case falls through to the unchanged
        // copy() below.
        Pb_Service.getHomeGetV2RxJava(request)
            .subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main())
            .execute {
                try {
                    if (it is Success) {
                        val response = it()
                        val homeData = response?.data
                        LogDelegator.d(TAG, "fetch home response $homeData")
                        // Null data marks the home data as missing, which makes the next onResume
                        // refetch regardless of the time.
                        homeDataMissing = response?.data == null
                        // cache the latest home data locally
                        if (homeData != null) {
                            LocalStoreDelegator.save(
                                "com.melbelor.android.ey.homepage",
                                "get_home_page_v2",
                                JsonUtils.toJSONString(homeData),
                                true
                            )
                        }
                        // The tracker receives 0 for success and 1 for failure along with the
                        // request start time.
                        HomePageTracker.trackFetchResult(0, fetchHomepageTime)
                        lastRefreshDate = DateFormatter.today()
                        // A null homeData still replaces any cached data in the state.
                        return@execute copy(
                            homepageLoadStatus = 2,
                            homepageData = homeData
                        )
                    }

                    if (it is Fail) {
                        LogDelegator.d(
                            TAG,
                            "fetchHomePage throw ${it.errorMessage()}, error code:" + it.errorCode().toString()
                        )
                        HomePageTracker.trackFetchResult(1, fetchHomepageTime, it.errorCode(), it.errorMessage())
                        return@execute copy(
                            homepageLoadStatus = if (homepageLoadStatus == 2) homepageLoadStatus else 3
                        )
                    }

                    copy()
                } catch (e: Throwable) {
                    // An exception from the save, serialization or tracking steps above turns the
                    // result into status 3.
                    copy(homepageLoadStatus = 3)
                }
            }
    }

    /**
     * 通过评估避免频繁刷新
     */
    private fun shouldRefreshHomePage(): Boolean {
        val now = System.currentTimeMillis()
        val nowDate = DateFormatter.format(now, "yyyy-MM-dd")

        // Example: last fetch at 10:00, data present. At 10:05 on the same day this returns false,
        // at 10:11 it returns true, and just after midnight the date mismatch returns true.
        return now - lastRefreshTime > ONE_TEN_MINUTE_MILLS || lastRefreshDate != nowDate || homeDataMissing
    }

    /**
     * prefetch home page info from cache
     */
    private fun fetchHomepageFromCache(updateState: (HomePageState.() -> HomePageState) -> Unit) {
        val before = System.currentTimeMillis()
        val homePage = HomePageCacheStore.getCachedHomePage()
        // The tracker reports 1 for a cache miss and 0 for a hit.
        val status = if (homePage == null) 1 else 0

        val after = System.currentTimeMillis()
        getGGLTrackerManagerDelegator()?.let { tracker ->
            val params = JSONObject()
            params.put("status", status)
            params.put("start_time", before)
            params.put("end_time", after)
            params.put("load_time", after - before)
            tracker.onEvent("dev_homepage_cache_request", params)
        }

        // On a miss both fields keep their current values, so the state is left as it was.
        updateState {
            copy(
                homepageLoadStatus = if (homePage != null) 2 else homepageLoadStatus,
                homepageData = homePage ?: homepageData
            )
        }
    }

    /**
     * 判断运营弹窗今天是否已弹出
     * true: 今天还未弹出
     */
    fun shouldShowOperationDialog(): Boolean {

        val lastDate = HomePageSharedPs.lastShowOperationDialogDate()
        val today = DateFormatter.today()
        // Any stored value other than today's date, including none, counts as not shown yet.
        return today != lastDate
    }

    @SuppressLint("CheckResult")
    fun postAdShow(id: String) {
        LogDelegator.d(TAG, "postAdShow, id:$id")
        val request = Pb_Service.PostAdsRecordRequest()
        request.adId = id
        Pb_Service.postAdsRecordRxJava(request)
            .subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main())
            .subscribe(Consumer<Pb_Service.PostAdsRecordResponse> {
                // The map key comes from the response's adId, not from the id argument.
                val canDisplay = it.data.canDisplay
                LogDelegator.d(TAG, "postAdShow, ${it.data.adId} can display:$canDisplay")
                adDisplayResults[it.data.adId] = canDisplay
            }, Consumer<Throwable> {
                // Failures are only logged; nothing is retried until the next onResume posts the
                // flag again.
                LogDelegator.d(TAG, "postAdShow error, ${it.message}")
            })
    }

    fun onResume() {
        fetchHomePage()

        fetchEyBuyStatus()
        fetchReadingSeries()
        // Reads the current state, so the gift state is fetched only while hasReceiveGglWelfare is
        // false.
        withState {
            if (!it.hasReceiveGglWelfare) {
                fetchGglGiftState()
            }
        }
        if (!hasFetchGgkUserState) {
            fetchGgkUserState()
        } else {
            HomePageTracker.trackGgkUser(isGgkUser)
        }

        //uniform send ad show tracker
        adShowFlags.forEach {
            if (it.value) {
                postAdShow(it.key)
            }
        }
    }

    /**
     * load ggk user state
     */
    @SuppressLint("CheckResult")
    private fun fetchGgkUserState() {
        Pb_Service.getUserIsGgkUserRxJava(Pb_Service.GetUserIsGgkUserRequest()).subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main())
            .execute {
                if (it is Success) {
                    val data = it()
                    hasFetchGgkUserState = true
                    isGgkUser = data?.data?.isGgk == true
                    LogDelegator.d(TAG, "fetchGgkUserState:$isGgkUser}")
                    HomePageTracker.trackGgkUser(isGgkUser)
                } else if (it is Fail) {
                    LogDelegator.d(
                        TAG,
                        "fetchGgkUserState throw ${it.errorMessage()}, error code:" + it.errorCode().toString()
                    )
                }

                // The ggk lookup only touches the view model fields, so the state passes through
                // unchanged.
                copy()
            }
    }

    @SuppressLint("CheckResult")
    fun fetchReadingSeries() {
        Pb_Service.getRecReadingListRxJava(Pb_Service.GetRecReadingListRequest()).subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main())
            .execute {
                if (it is Success) {
                    val data = it()?.data

                    LogDelegator.d(TAG, "fetchReadingSeries:$data}")
                    // A null or empty list keeps the previously loaded readingSeries.
                    if (data.isNullOrEmpty()) {
                        return@execute copy()
                    }
                    return@execute copy(readingSeries = data)
                }

                if (it is Fail) {
                    LogDelegator.d(
                        TAG,
                        "fetchReadingSeries throw ${it.errorMessage()}, error code:" + it.errorCode().toString()
                    )
                }

                copy()
            }
    }

    /**
     * load ggl gift state
     */
    @SuppressLint("CheckResult")
    private fun fetchGglGiftState() {
        Pb_Service.getIntroductionRecordStateRxJava(Pb_Service.GetIntroductionRecordStateRequest())
            .subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main())
            .execute {

                if (it is Success) {
                    val data = it()
                    val hasReceiveGglWelfare = data?.data?.hasReceiveGglWelfare ?: false
                    val isAllExpired = data?.data?.isAllExpired ?: false
                    LogDelegator.d(
                        TAG,
                        "fetchGglGiftState:$hasReceiveGglWelfare, $isAllExpired"
                    )
                    // The welfare counts as received only if it is not all expired. A false result
                    // makes each onResume fetch again.
                    return@execute copy(
                        hasReceiveGglWelfare = hasReceiveGglWelfare && !isAllExpired
                    )
                }

                if (it is Fail) {
                    LogDelegator.d(
                        TAG,
                        "fetchGglGiftState throw ${it.errorMessage()}, error code:" + it.errorCode().toString()
                    )
                }
                copy()
            }
    }

    @SuppressLint("CheckResult")
    private fun fetchEyBuyStatus() {

        Pb_Service.getUserIsEyBuyerRxJava(Pb_Service.GetUserIsEyBuyerRequest())
            .subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main())
            .execute {
                if (it is Success) {
                    return@execute copy(
                        isEyBuyer = it()?.data?.isEyBuyer ?: return@execute copy()
                    )
                }
                copy()
            }
    }

    @SuppressLint("CheckResult")
    fun fetchPopup() {
        Pb_Service.getPopupGetRxJava(Pb_Service.GetPopupGetRequest())
            .subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main())
            .subscribe(Consumer<Pb_Service.GetPopupGetResponse> { response ->
                LogDelegator.d(TAG, "fetch popup ${response.data?.posterUrl}, ${response.data?.url}")
                // A null data field clears any previously stored popup.
                setState {
                    copy(popup = response.data)
                }
            }, Consumer<Throwable> { throwable ->
                LogDelegator.d(TAG, "fetch popup error, ${throwable.message}")
            })
    }

    @SuppressLint("CheckResult")
    fun postHomeSwitch(switchKey: String) {

        val request = Pb_Service.PostHomeSwitchRequest()
        request.recModuleId = switchKey
        Pb_Service.postHomeSwitchRxJava(request)
            .subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main())
            .subscribe(Consumer<Pb_Service.PostHomeSwitchResponse> { response ->
                LogDelegator.d(TAG, "switch response ${response.data}")
                // Only a success clears the pending flag; an error shows a toast and leaves it
                // set.
                homeSwitchPending = false
                setState {
                    // The map is copied so the previous state object is not mutated, and replies
                    // for different switch keys accumulate side by side.
                    val switchResponse = homeSwitchResponse.toMutableMap()
                    switchResponse[switchKey] = response.data
                    copy(
                        homeSwitchStatus = 2,
                        homeSwitchResponse = switchResponse
                    )
                }
            }, Consumer<Throwable> { throwable ->
                ExToastUtil.showToast("网络异常")
                LogDelegator.d(TAG, "throw ${throwable.message}")
            })

    }

    companion object {
        private const val TAG = "HomePageViewModel"
        /**
         * 600,000 ms is ten minutes, the minimum gap between unforced home page fetches.
         */
        private const val ONE_TEN_MINUTE_MILLS = 600_000L
    }
}
