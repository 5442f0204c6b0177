/*
 * Holds the state of one home page tab and keeps it current by calling Pb_Service endpoints
 * through RxJava. The network work runs on PrekScheduler.io(), and most results are delivered on
 * PrekScheduler.main(). Results come back through small nested Consumer classes that either write
 * into the MvRx state with setState or only log. onResume drives the refresh cycle: it refreshes
 * the type 6 module, asks for the mission popup while shouldFetchMissionPopup is set, checks the
 * welfare state, and resends pending ad show records. The two ad maps sit outside the MvRx state
 * and are shared between outside callers and the ad callbacks.
 */
package com.dallaren.android.eb.homepage.main.viewmodel

import androidx.lifecycle.Observer
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.selrirex.android.standard.ui.ExToastUtil
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dallaren.android.eb.homepage.main.state.HomePageChildState
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler
import com.ss.android.ex.network.mvrx.errorMessage
import com.ss.android.ex.network.mvrx.errorNo
import io.reactivex.functions.Consumer

class HomePageChildViewModel(initialChildState: HomePageChildState) : MvRxViewModel<HomePageChildState>(initialChildState) {
    /**
     * Keys are ad ids. On each onResume, postAdShow is called for every key whose value is true,
     * and this map itself is left unchanged.
     */
    val pendingAdShows = mutableMapOf<String, Boolean>() // 等待处理的广告曝光请求
    val adDisplayResults = mutableMapOf<String, Boolean>() // 广告曝光结果
    private var fetchEnabled: Boolean = true
    /**
     * Read by onResume, but cleared by MissionPopupConsumer on the io scheduler thread, because
     * fetchMissionPopup has no observeOn. Once it is false, later resumes stop requesting the
     * popup.
     */
    @Volatile
    private var shouldFetchMissionPopup: Boolean = true // 是否请求继续阅读弹框

    /** Told of each finished module ("moduleFinish"); refreshes the reading module when it was its book. */
    val taskListener = TaskListener(this)

    /**
     * A null list is ignored, so the previous modules and load status stay in place. Load status 2
     * is the same value ModuleRefreshConsumer writes after a refresh.
     */
    fun updateHomeData(data: List<Pb_Service.HomePageModule>?, tabId: String) {
        if (data != null) {
            setState {
                copy(homePageChildData = data as MutableList<Pb_Service.HomePageModule>, homePageChildLoadStatus = 2, tabId = tabId)
            }
        }
    }

    // 上报看过广告
    fun postAdShow(id: String) {
        LogDelegator.d(TAG, "postAdShow, id:$id")
        val request = Pb_Service.PostAdsRecordRequest()
        request.adId = id
        // The result is stored under the ad id taken from the response, not the id sent in the
        // request. Errors are only logged, and adDisplayResults is left as it was.
        Pb_Service.postAdsRecordRxJava(request).subscribeOn(PrekScheduler.io()).observeOn(PrekScheduler.main())
            .subscribe(object : Consumer<Pb_Service.PostAdsRecordResponse> {
                override fun accept(t: Pb_Service.PostAdsRecordResponse) {
                    val canDisplay = t.data.canDisplay
                    LogDelegator.d(TAG, "postAdShow, ${t.data.adId} can display:$canDisplay")
                    adDisplayResults[t.data.adId] = canDisplay
                }
            }, PostAdShowErrorConsumer.instance)
    }

    fun onResume() {
        fetchReadingSeries()

        if (shouldFetchMissionPopup) {
            fetchMissionPopup()
        }

        // The gift state is requested until the state holds hasReceiveGglWelfare as true. An
        // all-expired reply stores false, so the request repeats on every resume.
        withState {
            if (!it.hasReceiveGglWelfare) {
                fetchGglGiftState()
            }
        }

        // 存在待处理请求则尝试上报广告曝光记录
        if (pendingAdShows.isNotEmpty()) {
            for (item in pendingAdShows) {
                val value = item.value
                if (value) {
                    postAdShow(item.key)
                }
            }
        }
    }

    /**
     * filterValues builds a separate map first, so removing from adDisplayResults during forEach
     * does not touch the map being iterated. Entries marked true stay.
     */
    fun clearHiddenAdResults() {
        adDisplayResults.filterValues { !it }.forEach { adDisplayResults.remove(it.key) }
    }

    // 刷新阅读系列模块（类型6）
    private fun fetchReadingSeries() {
        withState {
            // An empty key means no type 6 module is present, and then no request is sent.
            val key = findModuleKey(6, it.homePageChildData)
            LogDelegator.d(TAG, "fetchReadingSeries key $key")
            if (key.isNotEmpty()) {
                refreshModule(key)
            }
        }
    }

    // 请求继续阅读弹窗接口
    private fun fetchMissionPopup() {
        LogDelegator.d(TAG, "fetchMissionPopup call")
        // There is no observeOn here, so MissionPopupConsumer runs its callback off the main
        // thread.
        Pb_Service.getUserInteractionGetRxJava(Pb_Service.GetUserInteractionGetRequest()).subscribeOn(PrekScheduler.io())
            .subscribe(MissionPopupConsumer(this),
                MissionPopupErrorConsumer.instance)
    }


    // 请求模块数据刷新接口
    fun refreshModuleByType(type: Int) {

        // Works like fetchReadingSeries but for any module type, and it reuses that method's log
        // text.
        withState {
            val key = findModuleKey(type, it.homePageChildData)
            LogDelegator.d(TAG, "fetchReadingSeries key $key")
            if (key.isNotEmpty()) {
                refreshModule(key)
            }
        }
    }
    // 请求模块数据刷新接口
    fun refreshModule(key: String) {
        refreshModule(listOf(key))
    }

    // 请求模块数据刷新接口
    private fun refreshModule(keys: List<String>) {
        // One request carries every key, and ModuleRefreshConsumer swaps in each returned module
        // by matching key.
        val request = Pb_Service.PostHomeModuleRefreshRequest()
        request.keys = keys
        Pb_Service.postHomeModuleRefreshRxJava(request).subscribeOn(PrekScheduler.io()).observeOn(PrekScheduler.main())
            .subscribe(ModuleRefreshConsumer(this), ModuleRefreshErrorConsumer.instance)
    }

    // 根据类型获取所请求模块的key
    private fun findModuleKey(type: Int, data: List<Pb_Service.HomePageModule>?): String {
        // Returns the key of the first non-null module whose type matches. It returns "" when the
        // data is null, empty or has no match. For example, with module types [3, 6, 6] and type
        // 6, the key of the second module is returned.
        var moduleKey = ""
        if (data?.isEmpty() == false) {
            for (module in data) {
                if (module != null && type == module.type) {
                    return module.key
                }
            }
        }
        return moduleKey
    }

    private fun fetchGglGiftState() {
        Pb_Service.getIntroductionRecordStateRxJava(Pb_Service.GetIntroductionRecordStateRequest())
            .subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main())
            .execute { data ->
                when (data) {
                    is Success -> {
                        // A missing response, data or field counts as false.
                        val hasReceiveGglWelfare = (data.invoke()?.data?.hasReceiveGglWelfare ?: false)
                        val isAllExpired = (data.invoke()?.data?.isAllExpired ?: false)
                        LogDelegator.d(TAG, "fetchGglGiftState:$hasReceiveGglWelfare, $isAllExpired")
                        // The bubble event is posted whenever the welfare was received, even if
                        // everything has expired. The state keeps true only when both hold:
                        // received true with expired true posts the event but stores false.
                        if (hasReceiveGglWelfare) {
                            LogDelegator.d(TAG, "发出气泡消息")
                            LiveEventBus.get<String>("hasReceiveGglWelfare").post("true")
                        }
                        copy(hasReceiveGglWelfare = (hasReceiveGglWelfare && !isAllExpired))
                    }
                    is Fail -> {
                        LogDelegator.d(
                            TAG,
                            "fetchGglGiftState throw ${data.errorMessage}, error code:${data.errorNo}"
                        )
                        // Fail and the other async states leave the state unchanged, through an
                        // empty copy().
                        copy()
                    }
                    else -> {
                        copy()
                    }
                }
            }
    }

    // 首页请求弹框接口Consumer
    class PopupConsumer(private val viewModel: HomePageChildViewModel) : Consumer<Pb_Service.GetHomePopupGetResponse> {
        /**
         * Replaces the whole popups value with the response data.
         */
        override fun accept(t: Pb_Service.GetHomePopupGetResponse) {
            viewModel.setState {
                copy(popups = t.data)
            }
        }
    }

    // 首页请求弹框接口ErrorConsumer
    class PopupErrorConsumer private constructor() : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            LogDelegator.d(TAG, "fetch popup error, ${t.message}")
        }

        companion object {
            val instance = PopupErrorConsumer()
        }
    }

    // 继续阅读任务接口Consumer
    class MissionPopupConsumer(private val viewModel: HomePageChildViewModel) :
        Consumer<Pb_Service.GetUserInteractionGetResponse> {
        override fun accept(t: Pb_Service.GetUserInteractionGetResponse) {
            // The flag is cleared only when the server reports that this is not the first show.
            // The state mirrors the server value either way.
            if (!t.data.isFirstShowReadMissionPopup) {
                viewModel.shouldFetchMissionPopup = false
            }
            viewModel.setState {
                copy(isMissionPopup = t.data.isFirstShowReadMissionPopup)
            }
        }
    }

    // 继续阅读任务接口ErrorConsumer
    class MissionPopupErrorConsumer private constructor() : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            LogDelegator.d(TAG, "fetch mission popup error, ${t.message}")
        }

        companion object {
            val instance = MissionPopupErrorConsumer()
        }
    }

    class PopRefreshSuccessConsumer private constructor() : Consumer<Pb_Service.PostHomePopupRecordResponse> {
        override fun accept(t: Pb_Service.PostHomePopupRecordResponse) {
            LogDelegator.d(TAG, "popRefresh success")
        }

        companion object {
            val instance = PopRefreshSuccessConsumer()
        }
    }

    class PopRefreshFailConsumer private constructor() : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            LogDelegator.d(TAG, "popRefresh fail")
        }

        companion object {
            val instance = PopRefreshFailConsumer()
        }
    }

    class ReadTaskSuccessConsumer private constructor() : Consumer<Pb_Service.PostUserInteractionSendEventResponse> {
        override fun accept(t: Pb_Service.PostUserInteractionSendEventResponse) {
            // The stream itself succeeded here, so a non-zero errNo is the only sign of failure,
            // and it is logged as an error.
            if (t.errNo != 0) {
                LogDelegator.e(TAG, "post read task failed$t")
            } else {
                LogDelegator.d(TAG, "post read task success")
            }
        }

        companion object {
            val instance = ReadTaskSuccessConsumer()
        }
    }

    class ReadTaskErrorConsumer private constructor() : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            LogDelegator.e(TAG, "post read task failed$t")
        }

        companion object {
            val instance = ReadTaskErrorConsumer()
        }
    }

    class TaskListener(private val viewModel: HomePageChildViewModel) : Observer<Any> {
        /**
         * Collects the id of the first item's picBook from modules of type 11. When several type
         * 11 modules exist, each later one overwrites the value, so the last one wins. Comparison
         * with t uses equals. When no such module or id exists, firstBookId stays null and only a
         * null t matches.
         */
        override fun onChanged(t: Any?) {
            var firstBookId: String? = null
            viewModel.withState { state ->
                state.homePageChildData?.forEach { module ->
                    if (module.type == 11) {
                        firstBookId = module.items?.getOrNull(0)?.picBook?.id
                    }

                }
                if (t == firstBookId) {
                    viewModel.setState {
                        copy(isNeedRefreshReading = true)
                    }
                }
            }
        }
    }

    class ModuleRefreshConsumer(private val viewModel: HomePageChildViewModel) :
        Consumer<Pb_Service.PostHomeModuleRefreshResponse> {
        override fun accept(t: Pb_Service.PostHomeModuleRefreshResponse) {
            viewModel.setState {
                // Works on a copy so the previous state list is not changed. A null list stays
                // null and null elements are kept. If the response holds two modules with the same
                // key, the later one is the one kept at that index.
                val mutableHomePageChildData = homePageChildData?.toMutableList()
                mutableHomePageChildData?.forEachIndexed { index, element ->
                    t.data?.forEach {
                        if (element != null && element.key == it.key) {
                            mutableHomePageChildData[index] = it
                        }
                    }
                }
                LogDelegator.d(TAG, "refreshModule success")
                // Status 2 is set even when no key matched and the list is unchanged.
                copy(homePageChildData = mutableHomePageChildData, homePageChildLoadStatus = 2)
            }
        }
    }

    class ModuleRefreshErrorConsumer private constructor() : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            LogDelegator.d(TAG, "refreshModule fail")
        }

        companion object {
            val instance = ModuleRefreshErrorConsumer()
        }
    }

    // 模块切换接口Consumer
    class ModuleSwitchConsumer(private val viewModel: HomePageChildViewModel, private val key: String) :
        Consumer<Pb_Service.PostHomeModuleSwitchV2Response> {
        /**
         * Copies homeSwitchResponse and puts t.data under this consumer's key, leaving entries for
         * other keys as they were.
         */
        override fun accept(t: Pb_Service.PostHomeModuleSwitchV2Response) {
            LogDelegator.d(TAG, "switch response ${t.data}")
            viewModel.setState {
                copy(homeSwitchStatus = 2, homeSwitchResponse = homeSwitchResponse
                    .toMutableMap().apply {
                        this[key] = t.data })
            }
        }
    }

    class ErrorToastConsumer(private val viewModel: HomePageChildViewModel) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Shows the same toast for every kind of error before logging the message.
            ExToastUtil.showToast("网络异常")
            LogDelegator.d(
                TAG,
                "throw ${t.message}"
            )
        }
    }

    class PostAdShowErrorConsumer private constructor() : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            LogDelegator.d(TAG, "postAdShow error, ${t.message}")
        }

        companion object {
            val instance = PostAdShowErrorConsumer()
        }
    }

    companion object {
        /**
         * All nested consumers log under this tag because they are declared inside this class.
         */
        private const val TAG = "HomePageViewModel"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
